/*
 * Holds the game's banner, video and interstitial ad ids, which the Show classes pass to
 * AdCallBack in their callbacks. The values live in static fields, so every instance shares them,
 * not just the singleton; an id that was never set is null.
 */
package com.obmebex.sdkall.ad.sdk;

public class AdvConstants {
	private static String Banner_old_advid;
	private static String Video_old_advid;
	private static String Interstitial_old_advid;

	private static AdvConstants instance;

	public static AdvConstants getInstance() {
		if (instance == null)
			instance = new AdvConstants();
		return instance;
	}

	public String getGameBannerId() {
		return Banner_old_advid;
	}

	public void setGameBannerId(String adv) {
		Banner_old_advid = adv;
	}

	public String getGameVideoId() {
		return Video_old_advid;
	}

	public void setGameVideoId(String adv) {
		Video_old_advid = adv;
	}

	public String getGameInterstitialId() {
		return Interstitial_old_advid;
	}

	public void setGameInterstitialId(String adv) {
		Interstitial_old_advid = adv;
	}
}
