/*
 * Static wrappers that resolve resources by name through RHelper, so callers never refer to
 * generated R constants directly. Most methods return the resolved ID; two read the string value
 * behind it.
 */
package com.norralia.gamesdk.util;

import android.content.Context;

public class ResoureUtils {

	/**
	 * 根据resource名称获取对应的字符串
	 */
	public static String getStringFromResoure(Context mContext, String name) {

		return mContext.getResources().getString(RHelper.getStringResIDByName(mContext, name));

	}

	/**
	 * 根据resource名称获取对应的字符串资源ID
	 */
	public static int getStringIdFromResoure(Context mContext, String name) {

		return RHelper.getStringResIDByName(mContext, name);

	}

	/**
	 * 根据resource中定义的字符串值转换成float类型
	 */
	public static float getViewSizeFromResoure(Context mContext, String name) {
		// The string resource must hold a number such as "12.5"; otherwise Float.valueOf throws
		// NumberFormatException.
		String res = mContext.getResources().getString(RHelper.getStringResIDByName(mContext, name));
		return Float.valueOf(res);

	}
	
	/**
	 * Resolves view IDs by name for use with findViewById.
	 */
	public static int getViewIdFromResoure(Context mContext, String name) {
		return RHelper.getIdResIDByName(mContext, name);

	}
	
	public static int getLayoutFromResoure(Context mContext, String name) {
		return RHelper.getLayoutResIDByName(mContext, name);

	}
	public static int getDrawableIdFromResoure(Context mContext, String name) {
		
		return RHelper.getDrawableResIDByName(mContext, name);
		
	}
}
