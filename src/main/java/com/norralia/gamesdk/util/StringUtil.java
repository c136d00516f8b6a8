package com.norralia.gamesdk.util;

public class StringUtil {

	/**
	 * null、空串或 "null" 视为空（也用于 JSONObject 等对象）
	 */
	public static boolean isEmpty(Object o) {
		if (o == null) return true;
		String s = o.toString().trim();
		// For example, " null " and "   " both count as empty.
		return s.length() == 0 || "null".equals(s);
	}
}
