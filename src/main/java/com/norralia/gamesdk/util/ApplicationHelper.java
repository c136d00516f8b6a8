/*
 * Reads string values from the manifest meta-data of the running package; getMetaData is the
 * shared path used by the id getters here and by WeChatUtil.
 */
package com.norralia.gamesdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取应用信息与 manifest meta-data 中的第三方 appId
 */
public class ApplicationHelper {

	public static ApplicationInfo getAppInfo(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			// On lookup failure the context's own ApplicationInfo is used instead; its metaData
			// may be null, which getMetaData treats as no value.
			return context.getApplicationInfo();
		}
	}

	/** QQ appId：meta-data com_obmebex_qq_appId */
	public static String getQQAppId(Context context) {
		return getMetaData(context, "com_obmebex_qq_appId");
	}

	/** 微博 appKey：meta-data com_obmebex_weibo_appKey */
	public static String getWeiboKey(Context context) {
		return getMetaData(context, "com_obmebex_weibo_appKey");
	}

	/** meta-data 字符串值（纯数字的值会被系统读成数字，这里统一转成字符串），没有返回 null */
	static String getMetaData(Context context, String key) {
		Bundle md = getAppInfo(context).metaData;
		Object v = md == null ? null : md.get(key);
		return v == null ? null : String.valueOf(v);
	}
}
