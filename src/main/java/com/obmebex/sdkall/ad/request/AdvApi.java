/*
 * Builds signed request parameters and posts ad-info requests to the IAA server. Each public
 * request method passes the caller's params through getParams or getParamsSplash. Those add game,
 * channel, mobile, phoneid, timestamp, apknum and pvc, plus a sign that MD5Utils.getSortParams
 * computes from a separate map of the same seven fields. The request then goes out through the
 * shared HttpManager with an AdJsonCallBack that parses an InitResponse. The instance is a lazily
 * created singleton obtained through create().
 */
package com.obmebex.sdkall.ad.request;

import android.app.Activity;

import cn.shumaguo.net.HttpManager;
import cn.shumaguo.net.http.AjaxParams;

import com.obmebex.sdkall.ad.callback.AdJsonCallBack;
import com.obmebex.sdkall.request.Api;
import com.obmebex.sdkall.response.InitResponse;
import com.obmebex.sdkall.utils.DeviceUtils;
import com.obmebex.sdkall.utils.MD5Utils;
import com.obmebex.sdkall.utils.Utils;

import java.util.HashMap;

public class AdvApi {
	private static AdvApi api;

	/**
	 * The null check and the assignment are not synchronized.
	 */
	public static AdvApi create() {
		if (api == null)
			api = new AdvApi();
		return api;
	}
	
	/**
	 * Mutable base URL taken from Api.SERVER_IAA_URL at class load. The action fragments below are
	 * appended to it directly, so SERVER_URL + GETADVINFO is the base URL followed by
	 * a=getAdvInfo&.
	 */
	public static String SERVER_URL = Api.SERVER_IAA_URL;
	public static final String GETADVINFO="a=getAdvInfo&"; 
	public static final String SETADVINFO="a=setAdvInfo&";
	private final HttpManager http;

	private AdvApi() {
		http = HttpManager.getInstance();
	}

	/**
	 * Adds the common fields to params, creating it when null, and returns that same object. The
	 * timestamp is taken once, in seconds, so the signed map and the posted params carry the
	 * identical value; for example 1234567890123 ms becomes "1234567890". Only the seven fields in
	 * tree feed the sign, so entries the caller already put in params are sent but are not part of
	 * the signature.
	 */
	public AjaxParams getParams(Activity ctx, AjaxParams params) {

		if (null == params) {
			params = new AjaxParams();
		}

		String timestamp = ""+System.currentTimeMillis()/1000;
		HashMap<String, Object> tree = new HashMap<String, Object>();
		tree.put("game", Utils.getNOXMeTaData(ctx, "com_game_name"));
		tree.put("channel", Utils.getMeTaData(ctx,"com_game_channel"));
		tree.put("mobile",   "android");
		tree.put("phoneid", DeviceUtils.getPhoneId(ctx));
		tree.put("timestamp", timestamp);
		tree.put("apknum", Utils.getNOXMeTaData(ctx, "com_pakage_num"));
		tree.put("pvc", Utils.getMeTaData(ctx, "com_game_pvc"));
		
		params.put("game", Utils.getNOXMeTaData(ctx, "com_game_name"));
		params.put("channel", Utils.getMeTaData(ctx,"com_game_channel"));
		params.put("mobile",   "android");
		params.put("phoneid", DeviceUtils.getPhoneId(ctx));
		params.put("timestamp", timestamp);
		params.put("apknum", Utils.getNOXMeTaData(ctx, "com_pakage_num"));
		params.put("pvc", Utils.getMeTaData(ctx, "com_game_pvc"));
		params.put("sign", MD5Utils.getSortParams(ctx, tree));
		
		System.out.println("Api.params===>>>" + params.toString());

		return params;
	}
	
	// Same as getParams, but with a fixed placeholder phone id
	private AjaxParams getParamsSplash(Activity ctx, AjaxParams params) {

		if (null == params) {
			params = new AjaxParams();
		}

		String timestamp = ""+System.currentTimeMillis()/1000;
		HashMap<String, Object> tree = new HashMap<String, Object>();
		tree.put("game", Utils.getNOXMeTaData(ctx, "com_game_name"));
		tree.put("channel", Utils.getMeTaData(ctx,"com_game_channel"));
		tree.put("mobile",   "android");
		// The fixed phone id replaces DeviceUtils.getPhoneId in both the signed map and the posted
		// params, so the sign still matches what is sent.
		tree.put("phoneid","00000000-0000-0000-0000-000000000000");
		tree.put("timestamp", timestamp);
		tree.put("apknum", Utils.getNOXMeTaData(ctx, "com_pakage_num"));
		tree.put("pvc", Utils.getMeTaData(ctx, "com_game_pvc"));
		
		params.put("game", Utils.getNOXMeTaData(ctx, "com_game_name"));
		params.put("channel", Utils.getMeTaData(ctx,"com_game_channel"));
		params.put("mobile",   "android");
		params.put("phoneid", "00000000-0000-0000-0000-000000000000");
		params.put("timestamp", timestamp);
		params.put("apknum", Utils.getNOXMeTaData(ctx, "com_pakage_num"));
		params.put("pvc", Utils.getMeTaData(ctx, "com_game_pvc"));
		params.put("sign", MD5Utils.getSortParams(ctx, tree));
		
		System.out.println("Api.params===>>>" + params.toString());

		return params;
	}

	/**
	 * Posts to the getAdvInfo action. callbackType is handed unchanged to AdJsonCallBack, which
	 * receives the response.
	 */
	public void getAdvInfo(Activity ctx, AjaxParams params, int callbackType) {

		http.post(SERVER_URL+GETADVINFO,
				getParams(ctx, params), new AdJsonCallBack(ctx,
						InitResponse.class, callbackType));
	}
	
	/**
	 * Same as getAdvInfo but for the setAdvInfo action. AdvQYRequest.SetAdvInfo calls it with
	 * callbackType 9 to report ad events.
	 */
	public void setAdvInfo(Activity ctx, AjaxParams params, int callbackType) {

		http.post(SERVER_URL+SETADVINFO,
				getParams(ctx, params), new AdJsonCallBack(ctx,
						InitResponse.class, callbackType));
	}
	
	/**
	 * getAdvInfo variant whose parameters come from getParamsSplash, signed with the fixed phone
	 * id.
	 */
	public void getAdvInfoSplash(Activity ctx, AjaxParams params, int callbackType) {

		http.post(SERVER_URL+GETADVINFO,
				getParamsSplash(ctx, params), new AdJsonCallBack(ctx,
						InitResponse.class, callbackType));
	}
	
}
