// Stand-in for the vivo ad SDK's rewarded video (com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd):
// loadAd() answers onAdReady on the main thread; showAd() answers onAdShow, video start and completion,
// then onRewardVerify. The ad stays open until a test (or the user) calls close(); click() and
// fail(code, msg) fire those paths. `last` is the newest one made.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
	public static UnifiedVivoRewardVideoAd last;
	public final AdParams params;
	private final UnifiedVivoRewardVideoAdListener listener;
	private MediaListener media;

	public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
		this.params = params;
		this.listener = listener;
		last = this;
	}

	public void setMediaListener(MediaListener media) {
		this.media = media;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdReady();
			}
		});
	}

	/**
	 * Fires every callback at once, unlike vivo's SDK, which reports them as the video plays.
	 */
	public void showAd(Activity activity) {
		listener.onAdShow();
		if (media != null) {
			media.onVideoStart();
			media.onVideoCompletion();
		}
		listener.onRewardVerify();
	}

	public void click() { listener.onAdClick(); }

	public void fail(int code, String msg) { listener.onAdFailed(new VivoAdError(code, msg)); }

	public void close() { listener.onAdClose(); }
}
