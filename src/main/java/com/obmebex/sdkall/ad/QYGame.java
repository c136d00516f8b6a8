/*
 * Static ad state shared across the SDK. It holds the banner position and ad message, which
 * AdJsonCallBack overwrites from server replies, and the game's AdCallBack. getParams copies a map
 * into request parameters.
 */
package com.obmebex.sdkall.ad;

import cn.shumaguo.net.http.AjaxParams;

import com.obmebex.sdkall.ad.callback.AdCallBack;
import com.obmebex.sdkall.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/** 游戏侧的广告入口：banner 位置、广告信息、游戏的广告回调 */
public class QYGame {
	public static String position = "1"; // banner 位置："1" 底部，"2" 顶部（服务器返回时更新）
	public static String adv_msg; // 服务器返回的广告信息
	public static AdCallBack adCallBack; // 游戏的广告回调，服务器下发的广告都回调到这里

	public static AjaxParams getParams(HashMap<String, Object> map) {
		AjaxParams params = new AjaxParams();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			// 不在日志中输出访问令牌
			LogUtil.log(e.getKey() + " : " + ("accesstoken".equals(e.getKey()) ? "***" : e.getValue()));
			// Keys and values are converted by string concatenation, so a null value is sent as
			// the text "null".
			params.put(e.getKey() + "", e.getValue() + "");
		}
		return params;
	}
}
