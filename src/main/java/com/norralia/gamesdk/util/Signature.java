package com.norralia.gamesdk.util;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: MD5 over the parameters sorted by key, as "k=v" joined by "&",
 * every key but "sign" itself. The server checks it with the same rule.
 */
public class Signature {

	public static String parse(Context context, Map<String, ?> params) {
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts keys in String order and throws on a null key. Values are not URL-encoded.
		// For example, {b=2, a=1, sign=x} signs "a=1&b=2".
		for (Map.Entry<String, ?> e : new TreeMap<String, Object>(params).entrySet()) {
			if ("sign".equals(e.getKey())) continue;
			if (sb.length() > 0) sb.append('&');
			sb.append(e.getKey()).append('=').append(String.valueOf(e.getValue()));
		}
		return MD5(sb.toString());
	}

	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			// Two lowercase hex digits per byte, 32 characters in all.
			for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
