/*
 * Builds OAuth2 request paths, appends them to the host string resource, and reads each reply with
 * a plain GET. Every call can throw; a non-2xx reply makes getInputStream throw an IOException
 * before any json is parsed.
 */
package com.norralia.gamesdk.util;

import android.content.Context;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 微信 OAuth2 接口 (sns/oauth2/access_token, sns/auth, sns/oauth2/refresh_token, sns/userinfo)；
 * 接口地址为字符串资源 wechat_api_host，appId/appSecret 为 meta-data
 * com_obmebex_weixin_appId / com_obmebex_weixin_appSecret
 */
public class WeChatUtil {

	public static String getAppid(Context context) {
		return ApplicationHelper.getMetaData(context, "com_obmebex_weixin_appId");
	}

	/** 用授权 code 换 access_token；成功时把令牌 json 存到 SP config，键为 appId */
	public static JSONObject getAccessToken(Context context, String code) throws Exception {
		// Every query value goes through enc, so a missing meta-data value becomes an empty
		// parameter instead of the text null.
		String result = get(context, "sns/oauth2/access_token?appid=" + enc(getAppid(context))
				+ "&secret=" + enc(ApplicationHelper.getMetaData(context, "com_obmebex_weixin_appSecret"))
				+ "&code=" + enc(code) + "&grant_type=authorization_code");
		JSONObject json = new JSONObject(result);
		if (json.has("access_token")) {
			// The raw reply text is stored under the app id only when it carries access_token;
			// error replies are returned but never saved.
			SharedPreferencesUtils.saveString(context, "config", getAppid(context), result);
		}
		return json;
	}

	/** access_token 是否仍有效 */
	public static boolean auth(Context context, String accessToken, String openid) throws Exception {
		String result = get(context, "sns/auth?access_token=" + enc(accessToken) + "&openid=" + enc(openid));
		// A reply without errcode counts as invalid, since the default -1 differs from 0.
		return new JSONObject(result).optInt("errcode", -1) == 0;
	}

	/** 刷新 access_token，返回微信的 json 文本 */
	public static String refreshToken(Context context, String refreshToken) throws Exception {
		return get(context, "sns/oauth2/refresh_token?appid=" + enc(getAppid(context))
				+ "&grant_type=refresh_token&refresh_token=" + enc(refreshToken));
	}

	/** 用户信息 json 文本（失败时带 errcode/errmsg） */
	public static String userinfo(Context context, String accessToken, String openid) throws Exception {
		return get(context, "sns/userinfo?access_token=" + enc(accessToken) + "&openid=" + enc(openid));
	}

	private static String enc(String s) throws Exception {
		return s == null ? "" : URLEncoder.encode(s, "UTF-8");
	}

	private static String get(Context context, String path) throws Exception {
		String host = context.getString(RHelper.getStringResIDByName(context, "wechat_api_host"));
		HttpURLConnection conn = (HttpURLConnection) new URL(host + path).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		// Timeouts are 15 s each; StreamUtils.read closes the stream, and a read failure yields
		// null rather than an exception.
		return StreamUtils.read(conn.getInputStream());
	}
}
