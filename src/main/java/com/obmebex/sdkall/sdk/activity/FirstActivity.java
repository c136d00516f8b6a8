/*
 * Launch screen that asks for privacy consent unless the isagree key is already stored, then
 * requests a splash ad and waits. A message 1 on the static mHandler shows the splash using
 * AdvQYRequest's stored ID and process ID. Message 2, queued 3 seconds after the request, finishes
 * the screen if no ad arrived. Splash show, click and skip are reported through SetAdvInfo with
 * codes 1, 2 and 6. A failed load, a skip and the timeout all end in finish().
 */
package com.obmebex.sdkall.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import cn.shumaguo.net.http.AjaxParams;

import com.obmebex.sdkall.ad.request.AdvApi;
import com.obmebex.sdkall.ad.sdk.AdvQYRequest;
import com.obmebex.sdkall.frame.PrivacyDialog;
import com.obmebex.sdkall.request.Api;
import com.obmebex.sdkall.utils.LogUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/** sdkall 首屏：隐私授权 → 请求开屏广告 → 展示 → 回到游戏 */
public class FirstActivity extends Activity {
    public static Handler mHandler; // 1：展示开屏广告（AdvQYRequest.SplashAdv_id），2：回到游戏
    static final String AGREEMENT_URL = "http://www.game-pages.example/pages/2639";
    static final String PRIVACY_URL = "http://www.game-pages.example/pages/2638";
    private FrameLayout container;
    private Handler handler; // 本页的 mHandler

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        Api.init(this); // 在 AdvApi 第一次使用之前
        // The static field and the private copy point to one handler. The copy lets onDestroy tell
        // whether mHandler still belongs to this screen.
        mHandler = handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Drops late messages once the screen is finishing, for example a show message
                // that arrives after the 3-second timeout already called finish().
                if (isFinishing()) return;
                if (msg.what == 1) {
                    // Cancels the pending timeout so the splash is not closed while it loads or
                    // plays.
                    removeMessages(2);
                    showSplash();
                } else if (msg.what == 2) {
                    finish();
                }
            }
        };
        // Only the presence of the key is checked, not its value. The preferences file is named
        // after the package.
        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).contains("isagree")) {
            getSplash();
        } else {
            new PrivacyDialog(this, AGREEMENT_URL, PRIVACY_URL, new PrivacyDialog.PrivacyCallback() {
                @Override
                public void ExitGame() {
                    // Refusing finishes this activity and those below it in the task with the same
                    // affinity, so the game is never reached.
                    finishAffinity();
                }

                @Override
                public void Agree() {
                    getSplash();
                }
            }).show();
        }
    }

    private void getSplash() {
        AjaxParams params = new AjaxParams();
        // Type 3 is the splash type, matching InitResponse's 3 for splash.
        params.put("advType", "3"); // 开屏
        AdvApi.create().getAdvInfoSplash(this, params, 3);
        mHandler.sendEmptyMessageDelayed(2, 3000); // 3 秒内没有开屏广告就回到游戏
    }

    private void showSplash() {
        // Both IDs are read once, so every later report for this ad uses the values it was loaded
        // with, even if AdvQYRequest's static fields change.
        final String id = AdvQYRequest.SplashAdv_id, processId = AdvQYRequest.SplashAdv_ProcessId;
        new UnifiedVivoSplashAd(this, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View view) {
                // The ready ad view fills the bare FrameLayout that is this screen's whole
                // content.
                container.addView(view);
            }

            @Override
            public void onAdShow() {
                AdvQYRequest.SetAdvInfo(FirstActivity.this, id, processId, "1");
            }

            @Override
            public void onAdClick() {
                AdvQYRequest.SetAdvInfo(FirstActivity.this, id, processId, "2");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtil.log("Splash-onAdFailed: " + vivoAdError);
                // A failed load returns to the game at once and sends no SetAdvInfo report.
                finish();
            }

            @Override
            public void onAdSkip() {
                AdvQYRequest.SetAdvInfo(FirstActivity.this, id, processId, "6");
                finish();
            }
        }, new AdParams.Builder(id).build()).loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still holds this screen's handler, so a newer
        // FirstActivity's handler is kept.
        if (mHandler == handler)
            mHandler = null; // 不再持有已结束的首屏
    }
}
