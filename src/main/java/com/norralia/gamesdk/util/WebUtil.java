/*
 * Request helpers that load path settings from an asset properties file, append query parameters
 * to a url, and report device details and the stored server time lag.
 */
package com.norralia.gamesdk.util;

import android.content.Context;
import android.os.Build;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class WebUtil {

	/**
	 * 读取 assets/ppgamesdk_conf.properties（值为不带域名的路径）
	 */
	public Properties getProperties(Context context) {
		Properties properties = new Properties();
		try {
			InputStream in = context.getAssets().open("ppgamesdk_conf.properties");
			// A missing or unreadable asset is printed and yields an empty Properties, so lookups
			// return null rather than throwing.
			properties.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return properties;
	}

	/**
	 * 把参数拼到 url 后面 (?k=v&k=v)
	 */
	public String connectUrl(String url, HashMap<String, Object> params) throws Exception {
		StringBuilder sb = new StringBuilder(url);
		// The separator starts as & when url already holds a query: base?x=1 with key a and value
		// b gives base?x=1&a=b. Keys are appended as they are, and only values are encoded.
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		for (Map.Entry<String, Object> e : params.entrySet()) {
			sb.append(sep).append(e.getKey()).append('=')
					.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			sep = '&';
		}
		return sb.toString();
	}

	public static String read(InputStream is) {
		return StreamUtils.read(is);
	}

	/**
	 * 服务端与本机的时差（秒），由 UserManager.parseCof 存在 cof/lag；0 表示没有
	 */
	public static long getAPISystemTime(Context context) {
		return context.getSharedPreferences("cof", Context.MODE_PRIVATE).getLong("lag", 0);
	}

	public static String getPhoneType() {
		return Build.MODEL;
	}

	public static String getSystemNum() {
		return Build.VERSION.RELEASE;
	}

	public static String getPhoneId(Context context) {
		return DeviceUtils.getPhoneId(context);
	}
}
