// Stand-in for the vivo ad SDK's splash listener (com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener).
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoSplashAdListener {
	void onAdReady(View view);

	void onAdShow();

	void onAdClick();

	void onAdFailed(VivoAdError vivoAdError);

	void onAdSkip();
}
