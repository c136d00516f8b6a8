// Stand-in for the vivo ad SDK's banner ad (com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd):
// loadAd() answers onAdReady with a blank View on the main thread (unless destroyed first);
// a test (or the user) fires click(), fail(code, msg) and close(). `last` is the newest one made.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
	public static UnifiedVivoBannerAd last;
	public final AdParams params;
	public boolean destroyed;
	private final Activity activity;
	private final UnifiedVivoBannerAdListener listener;

	public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
		this.activity = activity;
		this.params = params;
		this.listener = listener;
		last = this;
	}

	/**
	 * Never calls onAdShow, which vivo's SDK fires once the banner is on screen.
	 */
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed) listener.onAdReady(new View(activity));
			}
		});
	}

	public void destroy() {
		destroyed = true;
	}

	public void click() { listener.onAdClick(); }

	public void fail(int code, String msg) { listener.onAdFailed(new VivoAdError(code, msg)); }

	public void close() { listener.onAdClose(); }
}
