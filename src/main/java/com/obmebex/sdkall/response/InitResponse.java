package com.obmebex.sdkall.response;

/** 广告接口的返回：要播放的广告（没有 advType 就是没有广告） */
public class InitResponse {
	/**
	 * All fields are Strings because AdJsonCallBack fills every public field with optString.
	 */
	public String advType; // 1 banner，2 激励视频，3 开屏，4 插屏
	public String advId; // 广告位 ID
	public String processId; // 请求 ID
	public String adType; // 插屏：1 图文，2 视频
	public String position; // banner 位置
	public String adv_msg;
}
