// Stand-in for the vivo ad SDK's splash ad (com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd):
// loadAd() answers onAdReady with a blank View, then onAdShow, on the main thread.
// The ad stays until a test (or the user) calls close() (skip); click() and fail(code, msg) fire
// those paths. `last` is the newest one made.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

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

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdReady(new View(activity));
				listener.onAdShow();
			}
		});
	}

	public void click() { listener.onAdClick(); }

	public void fail(int code, String msg) { listener.onAdFailed(new VivoAdError(code, msg)); }

	public void close() { listener.onAdSkip(); }
}
