package com.norralia.gamesdk.log;

import android.util.Log;

public class Print {
	/**
	 * Shared switch for all callers; only log() checks it, out() always prints.
	 */
	private static boolean isAcceptPint = true;
	
	/**
	 * 是否接受打印
	 * @param acceptPint
	 */
	public  static void setIsAcceptPrint(boolean acceptPint){
		isAcceptPint = acceptPint;
	}
	public static void out(String content){
		System.out.println(content);
	}
	/**
	 * 日志打印
	 * @param level 打印级别 (1 verbose, 2 debug, 3 info, 4 warn, 5 error)
	 * @param tag 打印类名
	 * @param msg 消息
	 */
	public static void log(int level, String tag, String msg) {
		if (isAcceptPint) {
			switch (level) {
			case 2:
				Log.d(tag, msg);
				break;
			case 5:
				Log.e(tag, msg); 
				break; 
			case 3:
				Log.i(tag, msg);
				break; 
			case 1:
				Log.v(tag, msg);
				break;
			case 4:
				Log.w(tag, msg);
				break; 
			// Levels outside 1 to 5 are logged as warnings.
			default:
				Log.w(tag, msg);
				break;
			}
		}
	}
}
