// Stand-in for the vivo ad SDK's banner listener (com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener).
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoBannerAdListener {
	void onAdReady(View view);

	void onAdShow();

	void onAdClick();

	void onAdFailed(VivoAdError vivoAdError);

	void onAdClose();
}
