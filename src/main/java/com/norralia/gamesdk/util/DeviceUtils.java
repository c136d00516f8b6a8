/*
 * Device id lookup with a persistent fallback, and a helper that opens a link in an outside
 * activity.
 */
package com.norralia.gamesdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

	/**
	 * 手机标识：ANDROID_ID，取不到时用一次生成并保存在 SP device 中的 UUID
	 */
	public static String getPhoneId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(id)) return id;
		SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
		id = sp.getString("phoneid", "");
		// The UUID is generated once and stored in SP device under phoneid, so later calls on this
		// install return the same value.
		if (id.equals("")) {
			id = UUID.randomUUID().toString();
			sp.edit().putString("phoneid", id).commit();
		}
		return id;
	}

	/**
	 * 用浏览器打开链接
	 */
	public static void openUrlByBrowser(Context context, String url) {
		if (TextUtils.isEmpty(url)) return;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets this start an activity from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
