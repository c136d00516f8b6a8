// Stand-in for the vivo ad SDK's interstitial listener (com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener).
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {
	void onAdReady();

	void onAdClick();

	void onAdShow();

	void onAdClose();

	void onAdFailed(VivoAdError vivoAdError);
}
