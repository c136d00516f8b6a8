/*
 * Loads a vivo reward video ad and plays it as soon as it is ready. Reward, close and failure go
 * to the game's AdCallBack, and events are reported to the server. loadAd stores the activity, ids
 * and callback statically and starts a fresh ad on each call. rewardVideoAdListener shows the ad
 * from onAdReady, while videoAdListener reports video start (3) and completion (4); click sends 2
 * and close sends 5. onRewardVerify sets the static flag canGetReward, and onVideoAdComplete
 * clears both flags on close or failure.
 */
package com.obmebex.sdkall.ad.sdk;

import android.app.Activity;

import com.obmebex.sdkall.ad.callback.AdCallBack;
import com.obmebex.sdkall.utils.LogUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**************************** 广告类型：激励视频 ********************************/
public class ShowVideo{

    public   static Activity mActivity;
    public   static AdCallBack CallBack;
    public   static String adid;
    public   static String ProcessId;
    public   static boolean isVideoPlaying;
    public   static boolean canGetReward;

    private static AdParams.Builder builder;
    public static UnifiedVivoRewardVideoAd vivoRewardVideoAd;

    /*********************************加载广告**********************************/

    public static void loadAd(Activity ctx,String preload, String ADID,String TRACEID,AdCallBack callBack) {

        mActivity = ctx;

        CallBack = callBack;
        adid = ADID;
        ProcessId = TRACEID;
        // Each call builds a new ad from ADID and replaces vivoRewardVideoAd. The media listener
        // is attached before loadAd starts.
        builder = new AdParams.Builder(ADID);
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(mActivity,builder.build(), rewardVideoAdListener);
        vivoRewardVideoAd.setMediaListener(videoAdListener);
        vivoRewardVideoAd.loadAd();
    }

    /********************** 视频播放 ******************************/
    public static void showVideoAd() {
        // Shows in the activity stored by the last loadAd, and does nothing if no ad has been
        // built.
        if (vivoRewardVideoAd != null) {

            vivoRewardVideoAd.showAd(mActivity);
        }
    }

    /**
     * Called with "0" from onAdClose and with "-1" from onAdFailed; in either case both flags end
     * up false.
     */
    public static void onVideoAdComplete(String s) {
        if (canGetReward) {
            canGetReward = false;
        }
        isVideoPlaying = false;

    }

    /********************************监听器***********************************/
    public static MediaListener videoAdListener = new MediaListener() {

        @Override
        public void onVideoStart() {

            LogUtil.log("video start");

            // Event 3 is sent when playback starts.
            AdvQYRequest.SetAdvInfo(mActivity,adid,ProcessId,"3");
        }


        @Override
        public void onVideoPause() {
            LogUtil.log("onVideoPause");
        }

        @Override
        public void onVideoPlay() {
            LogUtil.log("onVideoPlay");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            LogUtil.log("onVideoError");
        }

        @Override
        public void onVideoCompletion() {
            LogUtil.log("onVideoCompletion");
            // Completion only reports event 4; the reward itself is signalled in onRewardVerify.
            AdvQYRequest.SetAdvInfo(mActivity,adid,ProcessId,"4");

        }

        @Override
        public void onVideoCached() {

            LogUtil.log("onVideoCompletion");
        }
    };

    private static final UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {

            LogUtil.log("onAdReady");

            // Showing straight from onAdReady means a successful load goes directly to playback,
            // with no separate show call.
            showVideoAd();
        }

        @Override
        public void onAdShow() {

            LogUtil.log("onAdShow");
        }

        @Override
        public void onAdClose() {
            LogUtil.log("onAdClose");
            // The flags are reset before event 5 and onClose, so the callback already sees them
            // cleared.
            onVideoAdComplete("0"); //播放完成回调
            AdvQYRequest.SetAdvInfo(mActivity,adid,ProcessId,"5");

            CallBack.onClose(AdvConstants.getInstance().getGameVideoId());
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtil.log("video onVideoError = " + vivoAdError);

            // Here onError runs before the flags are reset, the reverse of the order in onAdClose.
            CallBack.onError(AdvConstants.getInstance().getGameVideoId());
            onVideoAdComplete("-1"); //播放完成回调


        }

        @Override
        public void onAdClick() {
            LogUtil.log("onAdClick");
            AdvQYRequest.SetAdvInfo(mActivity,adid,ProcessId,"2");

        }

        @Override
        public void onRewardVerify() {

            LogUtil.log("video onRewardVerify");
            // canGetReward is set before onReward, so it reads true inside the callback until
            // onVideoAdComplete clears it.
            canGetReward = true;

            CallBack.onReward(AdvConstants.getInstance().getGameVideoId());

        }

    };

}
