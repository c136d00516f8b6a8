/*
 * Reads and writes single strings in a named private preferences file; a missing key reads as
 * empty, and saves commit synchronously.
 */
package com.norralia.gamesdk.util;

import android.content.Context;

public class SharedPreferencesUtils {

	public static String getString(Context context, String spName, String key) {
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveString(Context context, String spName, String key, String value) {
		context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
