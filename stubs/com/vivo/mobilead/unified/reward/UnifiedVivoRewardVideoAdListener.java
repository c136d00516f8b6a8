// Stand-in for the vivo ad SDK's rewarded video listener (com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener).
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
	void onAdReady();

	void onAdShow();

	void onAdClose();

	void onAdFailed(VivoAdError vivoAdError);

	void onAdClick();

	void onRewardVerify();
}
