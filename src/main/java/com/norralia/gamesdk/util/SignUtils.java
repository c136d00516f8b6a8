/*
 * Delegates to Signature.parse, so both names produce the same MD5 signature.
 */
package com.norralia.gamesdk.util;

import android.content.Context;

import java.util.HashMap;

public class SignUtils {

	/**
	 * 请求签名，与 Signature.parse 相同
	 */
	public static String getSign(Context context, HashMap<String, Object> params) {
		return Signature.parse(context, params);
	}
}
