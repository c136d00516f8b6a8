/*
 * Sends the heartbeat request. The server URL is read from a string resource on first use, and
 * AdvApi adds the same common parameters and signature used for ad requests. The reply goes to
 * JsonCallBack. create hands out one lazily built instance.
 */
package com.obmebex.sdkall.request;

import android.app.Activity;
import android.content.Context;

import cn.shumaguo.net.HttpManager;
import cn.shumaguo.net.http.AjaxParams;

import com.obmebex.sdkall.ad.request.AdvApi;
import com.obmebex.sdkall.utils.ResourceIdUtil;

/** 非广告接口（心跳）；服务器地址来自字符串资源 iaa_server_url */
public class Api {
	private static Api api;

	public static Api create() {
		if (api == null)
			api = new Api();
		return api;
	}

	public static String SERVER_IAA_URL; // 以 ? 结尾，后面直接拼 "a=xxx&"
	public static final String HEARTBEAT = "a=heartbeat&";
	private final HttpManager http = HttpManager.getInstance();

	// 从应用资源读一次地址；要在 AdvApi 第一次使用前调用（AdvApi 加载时拷贝这个值）
	public static void init(Context ctx) {
		// Only a call made while the URL is still null reads the resource; later calls keep the
		// first value.
		if (SERVER_IAA_URL == null)
			SERVER_IAA_URL = ctx.getString(ResourceIdUtil.getIdByType(ctx, "string", "iaa_server_url"));
	}

	public void setheartbeat(Activity ctx, AjaxParams params, int callbackType) {
		init(ctx);
		AdvApi.create().getParams(ctx, params); // 与广告接口相同的公共参数和签名
		// The URL is the resource value with a=heartbeat& appended directly, which relies on the
		// resource ending in ?.
		http.post(SERVER_IAA_URL + HEARTBEAT, params, new JsonCallBack(callbackType));
	}
}
