package com.obmebex.sdkall.request;

import android.app.Activity;
import android.content.Context;

import cn.shumaguo.net.HttpManager;
import cn.shumaguo.net.http.AjaxParams;

import com.obmebex.sdkall.utils.DeviceUtils;
import com.obmebex.sdkall.utils.MD5Utils;
import com.obmebex.sdkall.utils.ResourceIdUtil;
import com.obmebex.sdkall.utils.Utils;

import java.util.HashMap;
import java.util.Map;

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
		if (SERVER_IAA_URL == null)
			SERVER_IAA_URL = ctx.getString(ResourceIdUtil.getIdByType(ctx, "string", "iaa_server_url"));
	}

	public void setheartbeat(Activity ctx, AjaxParams params, int callbackType) {
		init(ctx);
		HashMap<String, Object> tree = new HashMap<String, Object>();
		tree.put("game", Utils.getNOXMeTaData(ctx, "com_game_name"));
		tree.put("channel", Utils.getMeTaData(ctx, "com_game_channel"));
		tree.put("mobile", "android");
		tree.put("phoneid", DeviceUtils.getPhoneId(ctx));
		tree.put("timestamp", "" + System.currentTimeMillis() / 1000);
		tree.put("apknum", Utils.getNOXMeTaData(ctx, "com_pakage_num"));
		tree.put("pvc", Utils.getMeTaData(ctx, "com_game_pvc"));
		for (Map.Entry<String, Object> e : tree.entrySet())
			params.put(e.getKey(), (String) e.getValue());
		params.put("sign", MD5Utils.getSortParams(ctx, tree));
		http.post(SERVER_IAA_URL + HEARTBEAT, params, new JsonCallBack(callbackType));
	}
}
