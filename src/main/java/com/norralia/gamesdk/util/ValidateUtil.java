/*
 * Both checks use the same pattern, require the whole string to match, and treat null as illegal.
 */
package com.norralia.gamesdk.util;

/**
 * 输入校验：用户名、密码均为 6~10 位字母或数字
 */
public class ValidateUtil {

	public static boolean isUsernameLegal(String username) {
		return username != null && username.matches("[\\da-zA-Z]{6,10}");
	}

	public static boolean isPasswordLegal(String password) {
		return password != null && password.matches("[\\da-zA-Z]{6,10}");
	}
}
