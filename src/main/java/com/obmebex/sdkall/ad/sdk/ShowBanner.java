/*
 * Loads a vivo unified banner ad into an overlay container on the current activity and forwards
 * its events to the game's AdCallBack and to the server. loadAd stores the activity, callback, ad
 * id and process id in static fields. It makes sure a full-screen RelativeLayout is attached to
 * that activity, destroys any previous banner and starts a new load. adListener then adds the
 * returned view to the container and reports ready, click and close through
 * AdvQYRequest.SetAdvInfo. All state is static, so only one banner is tracked at a time.
 */
package com.obmebex.sdkall.ad.sdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obmebex.sdkall.ad.QYGame;
import com.obmebex.sdkall.ad.callback.AdCallBack;
import com.obmebex.sdkall.utils.LogUtil;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/****************************** 广告类型：banner *****************************************/
public class  ShowBanner{

    public   static RelativeLayout flContainer; //banner依赖的容器
    public   static Activity mActivity;
    public   static AdCallBack CallBack; //回调
    public   static String adid; //广告位ID
    public   static String ProcessId; //请求ID
    public   static View adView; //banner对象
    public static UnifiedVivoBannerAd vivoBannerAd;
    public static AdParams adParams;

    /**************************** 加载广告 *****************************/
    public static void loadAd(Activity activity,String preload,String adId ,String TRACEID,AdCallBack callBack) {
        mActivity = activity;
        CallBack = callBack;
        adid = adId;
        ProcessId = TRACEID;
        // A new container is created when none exists or when the stored one belongs to a
        // different activity. Otherwise the existing one is reused, so repeated loads in the same
        // activity do not stack overlays.
        if (flContainer == null || flContainer.getContext() != mActivity) { //每个页面用自己的容器
            flContainer = new RelativeLayout(mActivity);
            mActivity.addContentView(flContainer,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // QYGame.position 1 pins the banner to the bottom and 2 to the top. Any other number
            // keeps the default vertical gravity, and a non-numeric value throws
            // NumberFormatException.
            if (Integer.parseInt(QYGame.position)==1)
                flContainer.setVerticalGravity(Gravity.BOTTOM);
            else if (Integer.parseInt(QYGame.position)==2)
                flContainer.setVerticalGravity(Gravity.TOP);
            flContainer.setHorizontalGravity(Gravity.CENTER);
        }

        AdParams.Builder builder = new AdParams.Builder(adId);
        builder.setRefreshIntervalSeconds(30); //广告展示刷新间隔
        adParams = builder.build();

        // The earlier banner is destroyed before the field is overwritten, since afterwards
        // nothing here would still reference it.
        if (null != vivoBannerAd) {
            vivoBannerAd.destroy();
        }

        vivoBannerAd = new UnifiedVivoBannerAd(mActivity, adParams, adListener);

        vivoBannerAd.loadAd();

        // Removes views left from earlier banners; the new banner's view is added in onAdReady.
        flContainer.removeAllViews();

    }
    public static UnifiedVivoBannerAdListener adListener = new UnifiedVivoBannerAdListener() {
        @Override
        public void onAdReady(final View view) {
            // Stores the view, shows the container, then reports event code 1.
            adView = view;
            flContainer.addView(adView);
            LogUtil.log("onAdReady");
            flContainer.setVisibility(View.VISIBLE);
            AdvQYRequest.SetAdvInfo(mActivity,adid,ProcessId,"1");
        }
        @Override
        public void onAdShow() {

            LogUtil.log("onAdShow");
        }
        @Override
        public void onAdClick() {
            LogUtil.log("onAdClick");
            // The callback receives the game's banner id from AdvConstants, not the ad id used for
            // loading; event 2 follows.
            CallBack.onClick(AdvConstants.getInstance().getGameBannerId());
            AdvQYRequest.SetAdvInfo(mActivity,adid,ProcessId,"2");
        }
        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtil.log("onAdFailed："+vivoAdError.toString());
            // A failure reaches only the callback; no event is sent to the server.
            CallBack.onError(AdvConstants.getInstance().getGameBannerId());

        }
        @Override
        public void onAdClose() {
            LogUtil.log("onAdClosed");
            // Hides the container rather than removing it, so a later loadAd in the same activity
            // reuses it. Event 6 is reported after onClose.
            flContainer.setVisibility(View.GONE);
            CallBack.onClose(AdvConstants.getInstance().getGameBannerId());
            AdvQYRequest.SetAdvInfo(mActivity,adid,ProcessId,"6");
        }
    };
    /************************** 清除广告 *************************************/
    public static void AdClose() {
        if (null != vivoBannerAd) {
            vivoBannerAd.destroy();
        }

    }

}
