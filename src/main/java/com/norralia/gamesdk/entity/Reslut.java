/*
 * Holds a server status code and message, read from JSON or given directly.
 */
package com.norralia.gamesdk.entity;

import org.json.JSONObject;

/**
 * 服务器返回的状态：code 和 message
 */
public class Reslut {

	private String code;
	private String message;

	/** json为null时code、message为null */
	public Reslut(JSONObject json) {
		if (json != null) {
			// optString turns an absent key into an empty string, so only a null json leaves these
			// null.
			code = json.optString("code");
			message = json.optString("message");
		}
	}

	public Reslut(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
