/*
 * Debug logging that sends everything to one fixed Logcat tag and places the caller's tag inside
 * the message text. Both methods do nothing when DEBUG is false.
 */
package com.norralia.gamesdk.util;

import android.util.Log;

import java.lang.reflect.Array;

/**
 * 日志等级控制
 * */
public class Logger {
	private static final String TAG = "qianyou_sdk";
	/**
	 * Public and mutable, so callers can switch all logging off at runtime.
	 */
	public static boolean DEBUG  = true;

	@SuppressWarnings("rawtypes")
	public static void d(String tag, Object obj) {

		if (DEBUG) {
			String s = null;
			if (obj == null) {
				s = "null";
			} else {
				// Arrays are printed one element per line after a "[ tag ]" prefix, and Array.get
				// boxes primitive elements.
				Class clz = obj.getClass();
				if (clz.isArray()) {
					StringBuilder sb = new StringBuilder("[ ");
					sb.append(tag).append(" ]").append("  ");

					int len = Array.getLength(obj);
					for (int i = 0; i < len; i++) {
						if (i != 0) {
							sb.append("\n");
						}

						Object tmp = Array.get(obj, i);
						sb.append(tmp);
					}
					s = sb.toString();
				} else if (obj instanceof Exception) {
					((Exception) obj).printStackTrace();
					// Exceptions go to printStackTrace rather than Log.d, and the tag is dropped.
					return;
				} else {
					s = "[ " + tag + " ]" + "  " + obj;
				}
			}

			Log.d(TAG, s);
		}
	}

	/**
	 * With a null throwable this delegates to the tagged form; otherwise msg is logged without the
	 * tag.
	 */
	public static void d(String tag, String msg, Throwable throwable) {
		if (DEBUG) {
			if (throwable == null) {
				d(tag, msg);
			} else {
				Log.d(TAG, msg, throwable);
			}
		}
	}
}
