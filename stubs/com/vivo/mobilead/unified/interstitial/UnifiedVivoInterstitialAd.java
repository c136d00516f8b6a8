// Stand-in for the vivo ad SDK's interstitial (com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd):
// loadAd() answers onAdReady on the main thread; loadVideoAd() answers onAdReady, then onVideoCached.
// showAd() answers onAdShow; showVideoAd() answers onAdShow, video start and completion.
// The ad stays open until a test (or the user) calls close(); click() and fail(code, msg) fire those paths.
// `last` is the newest one made.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
	public static UnifiedVivoInterstitialAd last;
	public final AdParams params;
	private final UnifiedVivoInterstitialAdListener listener;
	private MediaListener media;

	public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
		this.params = params;
		this.listener = listener;
		last = this;
	}

	public void setMediaListener(MediaListener media) {
		this.media = media;
	}

	public void loadAd() {
		load(false);
	}

	public void loadVideoAd() {
		load(true);
	}

	private void load(final boolean video) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdReady();
				if (video && media != null) media.onVideoCached();
			}
		});
	}

	public void showAd() {
		listener.onAdShow();
	}

	public void showVideoAd(Activity activity) {
		listener.onAdShow();
		if (media != null) {
			media.onVideoStart();
			media.onVideoCompletion();
		}
	}

	public void click() { listener.onAdClick(); }

	public void fail(int code, String msg) { listener.onAdFailed(new VivoAdError(code, msg)); }

	public void close() { listener.onAdClose(); }
}
