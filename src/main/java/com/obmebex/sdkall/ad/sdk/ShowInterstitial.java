/*
 * Loads a vivo unified interstitial ad, as either an image-and-text ad or a video ad, and shows it
 * once it is ready. loadAd stores the activity, ids, display type and callback in static fields
 * that both listeners read later; initAdParams then builds the ad for the chosen type. Image ads
 * are shown from onAdReady and video ads from onVideoCached. Show, click, video start, video
 * completion and close are reported through AdvQYRequest.SetAdvInfo as event codes 1, 2, 3, 4 and
 * 6.
 */
package com.obmebex.sdkall.ad.sdk;

import android.app.Activity;

import com.obmebex.sdkall.ad.callback.AdCallBack;
import com.obmebex.sdkall.utils.LogUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/******************************   广告类型：插屏*********************************/
public class ShowInterstitial{

    public   static Activity mActivity;
    public   static AdCallBack CallBack;
    public   static String adid;
    public   static String ProcessId;
    public   static String advType;

    private static UnifiedVivoInterstitialAd vivoInterstitialAd;

    private static AdParams imageAdParams;
    private static AdParams videoAdParams;

    /****************************加载广告*****************************/
    public static void loadAd(Activity a,String preload,String advId,String TRACEID, String AdType,AdCallBack callBack) {
        mActivity = a;
        adid = advId;
        ProcessId = TRACEID;
        // advType has to be stored before initAdParams runs, because onAdReady reads it to decide
        // whether to show the ad immediately.
        advType = AdType;
        CallBack = callBack;

        LogUtil.log("插屏广告初始化");
        initAdParams(advId, advType);

    }
    /**
     * adShowType 1 builds an image ad and calls loadAd. Type 2 builds a video ad, attaches
     * mediaListener and calls loadVideoAd. Any other number builds nothing and leaves the previous
     * vivoInterstitialAd in place. A non-numeric value throws NumberFormatException.
     */
    protected static void initAdParams(String advId, String adShowType) {

        LogUtil.log("advShowType = "+adShowType);

        if (Integer.parseInt(adShowType) == 1) {
            AdParams.Builder imgBuilder = new AdParams.Builder(advId);
            imageAdParams = imgBuilder.build();
            vivoInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, imageAdParams, interstitialAdListener);
            //加载插屏图文广告
            vivoInterstitialAd.loadAd();
        }else if (Integer.parseInt(adShowType) == 2) {
            AdParams.Builder videoBuilder = new AdParams.Builder(advId);
            videoAdParams = videoBuilder.build();
            vivoInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, videoAdParams, interstitialAdListener);
            // Only video ads get mediaListener, so its callbacks, including the show in
            // onVideoCached, apply only to type 2.
            vivoInterstitialAd.setMediaListener(mediaListener);
            //加载插屏视频广告
            vivoInterstitialAd.loadVideoAd();
        }

    }
    /**
     * The null check covers a call made before any ad was built.
     */
    private static void showImgAd() {
        if (vivoInterstitialAd != null) {
            //展示图文插屏广告
            vivoInterstitialAd.showAd();
        }
    }
    /**
     * A video interstitial is shown in the activity stored by the last loadAd.
     */
    private static void showVideoAd() {
        if (vivoInterstitialAd != null) {
            //展示视频插屏广告
            vivoInterstitialAd.showVideoAd(mActivity);
        }
    }
    /***********************************广告监听器***********************/
    private static final UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady() {

            LogUtil.log("Interstitial-onAdReady");
            if (Integer.parseInt(advType) == 1) //视频插屏在 onVideoCached 里展示
                showImgAd();
        }

        @Override
        public void onAdClick() {
            LogUtil.log("Interstitial-onAdClick");
            // The callback receives the game's interstitial id from AdvConstants, not the ad id
            // used for loading.
            CallBack.onClick(AdvConstants.getInstance().getGameInterstitialId());
            AdvQYRequest.SetAdvInfo(mActivity,adid,ProcessId,"2");
        }

        @Override
        public void onAdShow() {
            LogUtil.log("Interstitial-onAdShow");
            // Here event 1 is sent on show, whereas ShowBanner sends it on ready.
            AdvQYRequest.SetAdvInfo(mActivity,adid,ProcessId,"1");
        }

        @Override
        public void onAdClose() {
            LogUtil.log("Interstitial-onAdClose");
            CallBack.onClose(AdvConstants.getInstance().getGameInterstitialId());
            AdvQYRequest.SetAdvInfo(mActivity,adid,ProcessId,"6");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {

            LogUtil.log("Interstitial-onAdFailed: "+vivoAdError.toString());

            // A load failure reaches only the callback; nothing is reported to the server.
            CallBack.onError(AdvConstants.getInstance().getGameInterstitialId());
        }
    };
    /***************************监听视频播放************************************/
    private static final MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            LogUtil.log("Interstitial-onVideoStart");
            AdvQYRequest.SetAdvInfo(mActivity,adid,ProcessId,"3");
        }
        @Override
        public void onVideoPause() {
            LogUtil.log("Interstitial-onVideoPause");
        }
        @Override
        public void onVideoPlay() {
            LogUtil.log("Interstitial-onVideoPlay");
        }

        @Override
        public void onVideoCompletion() {
            LogUtil.log("Interstitial-onVideoCompletion");
            // Finishing an interstitial video triggers onReward on the callback as well as event
            // 4.
            CallBack.onReward(AdvConstants.getInstance().getGameInterstitialId());
            AdvQYRequest.SetAdvInfo(mActivity,adid,ProcessId,"4");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            LogUtil.log("Interstitial-onVideoError: "+vivoAdError.toString());
            // A video error goes to onError, like a load failure, and sends no server event.
            CallBack.onError(AdvConstants.getInstance().getGameInterstitialId());
        }
        @Override
        public void onVideoCached() {
            LogUtil.log("Interstitial-onVideoCached");
            showVideoAd();
        }
    };

}
