/*
 * Handles the ad endpoint's HTTP reply. onSuccess parses the JSON body into an InitResponse by
 * reflection and copies a non-empty position and a non-null adv_msg into QYGame's static fields.
 * When advType is present, it passes the ad fields and QYGame.adCallBack to
 * AdvQYRequest.Start_Adv. Parse errors and HTTP failures are only logged, so no ad starts and
 * QYGame keeps its old values.
 */
package com.obmebex.sdkall.ad.callback;

import android.app.Activity;
import android.text.TextUtils;

import cn.shumaguo.net.http.AjaxCallBack;

import com.obmebex.sdkall.ad.QYGame;
import com.obmebex.sdkall.ad.sdk.AdvQYRequest;
import com.obmebex.sdkall.response.InitResponse;
import com.obmebex.sdkall.utils.LogUtil;

import org.json.JSONObject;

import java.lang.reflect.Field;

/** 广告接口（AdvApi）的回调：返回内容转成 InitResponse，返回里有广告就开始播放 */
public class AdJsonCallBack extends AjaxCallBack {
	private final Activity ctx;
	private final Class<InitResponse> cls;
	private final int callbackType;

	public AdJsonCallBack(Activity ctx, Class<InitResponse> cls, int callbackType) {
		this.ctx = ctx;
		this.cls = cls;
		this.callbackType = callbackType;
	}

	@Override
	public void onSuccess(String t) {
		LogUtil.log("AdJsonCallBack(" + callbackType + ") = " + t);
		InitResponse r;
		try {
			r = parse(t);
		} catch (Exception e) {
			LogUtil.log("AdJsonCallBack parse error: " + e);
			return;
		}
		// An empty or missing position leaves the previous value, so the default "1" holds until
		// the server sends one.
		if (!TextUtils.isEmpty(r.position))
			QYGame.position = r.position;
		if (r.adv_msg != null)
			QYGame.adv_msg = r.adv_msg;
		if (!TextUtils.isEmpty(r.advType))
			AdvQYRequest.Start_Adv(ctx, r.advType, r.advId, r.processId, r.adType, QYGame.adCallBack);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		LogUtil.log("AdJsonCallBack(" + callbackType + ") failed: " + errorNo + " " + strMsg);
	}

	// 字段按名字取值，先找顶层，再找 data 里
	private InitResponse parse(String t) throws Exception {
		JSONObject json = new JSONObject(t);
		JSONObject data = json.optJSONObject("data");
		InitResponse r = cls.getDeclaredConstructor().newInstance();
		for (Field f : cls.getFields()) {
			// The top level wins. The data object is used only when the top level lacks the field
			// and data exists. For example, {"advType":"2","data":{"advType":"3","advId":"a1"}}
			// gives advType "2" and advId "a1".
			JSONObject src = json.has(f.getName()) || data == null ? json : data;
			if (src.has(f.getName()))
				f.set(r, src.optString(f.getName()));
		}
		return r;
	}
}
