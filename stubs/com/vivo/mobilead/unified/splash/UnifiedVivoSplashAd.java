// Stand-in for the vivo ad SDK's splash ad (com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd):
// loadAd() answers onAdReady with a teal screen that says "开屏广告", then onAdShow, on the main thread.
// The ad stays until a test (or the user) calls close() (skip); click() and fail(code, msg) fire
// those paths. `last` is the newest one made.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {
	public static UnifiedVivoSplashAd last;
	public final AdParams params;
	private final Activity activity;
	private final UnifiedVivoSplashAdListener listener;

	public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
		this.activity = activity;
		this.listener = listener;
		this.params = params;
		last = this;
	}

	/**
	 * Nothing is fetched, so readiness is certain here, unlike vivo's SDK, which loads over the
	 * network.
	 */
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdReady(creative());
				listener.onAdShow();
			}
		});
	}

	/** the ad's picture: a teal screen with a word */
	private View creative() {
		TextView ad = new TextView(activity);
		ad.setText("开屏广告");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(0xFF000000);
		ad.setBackgroundColor(0xFF26A69A);
		return ad;
	}

	public void click() { listener.onAdClick(); }

	public void fail(int code, String msg) { listener.onAdFailed(new VivoAdError(code, msg)); }

	public void close() { listener.onAdSkip(); }
}
