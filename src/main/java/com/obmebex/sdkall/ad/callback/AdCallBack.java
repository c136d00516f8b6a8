/*
 * Four game-side hooks, one for each ad event: click, error, close and reward.
 */
package com.obmebex.sdkall.ad.callback;

/** 游戏的广告回调，参数是游戏自己的广告位 ID（AdvConstants） */
public interface AdCallBack {
	void onClick(String adId);

	void onError(String adId);

	void onClose(String adId);

	void onReward(String adId);
}
