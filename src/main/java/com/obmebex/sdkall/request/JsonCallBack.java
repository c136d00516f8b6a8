/*
 * Processes the heartbeat reply, keeping the server's data.heartbeat in the public static
 * heartbeat field. Bad JSON and HTTP failures are only logged and leave the old interval.
 */
package com.obmebex.sdkall.request;

import cn.shumaguo.net.http.AjaxCallBack;

import com.obmebex.sdkall.utils.LogUtil;

import org.json.JSONObject;

/** Api 的回调：服务器返回 data.heartbeat 时更新心跳间隔 */
public class JsonCallBack extends AjaxCallBack {
	public static String heartbeat = "60"; // 心跳间隔（秒），服务器返回前用 60
	private final int callbackType;

	public JsonCallBack(int callbackType) {
		this.callbackType = callbackType;
	}

	@Override
	public void onSuccess(String t) {
		LogUtil.log("JsonCallBack(" + callbackType + ") = " + t);
		try {
			JSONObject data = new JSONObject(t).optJSONObject("data");
			String s = data == null ? "" : data.optString("heartbeat");
			// Only a positive integer without leading zeros is accepted. "30" replaces the
			// interval, while "0", "030", "-5", "" or a missing data object keep the previous
			// value.
			if (s.matches("[1-9][0-9]*"))
				heartbeat = s;
		} catch (Exception e) {
			LogUtil.log("JsonCallBack parse error: " + e);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		LogUtil.log("JsonCallBack(" + callbackType + ") failed: " + errorNo + " " + strMsg);
	}
}
