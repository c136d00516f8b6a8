/*
 * Each getInstance call builds a new logger for the tag; d prints only while Logger.DEBUG is true
 * at call time.
 */
package com.norralia.gamesdk.util;

import android.util.Log;

/**
 * 带 tag 的调试日志，受 Logger.DEBUG 控制
 */
public class LogUtil {
	private String tag;

	private LogUtil(String tag) {
		this.tag = tag;
	}

	public static LogUtil getInstance(String tag) {
		return new LogUtil(tag);
	}

	public void d(String msg) {
		if (Logger.DEBUG) Log.d(tag, msg);
	}
}
