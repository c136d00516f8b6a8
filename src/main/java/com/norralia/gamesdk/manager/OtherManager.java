/*
 * Static helpers over the private preferences file autoname, which keeps the remembered user name
 * and the auto-login flag under separate keys, plus a normal exit that stops the heartbeat.
 */
package com.norralia.gamesdk.manager;

import android.content.Context;

/**
 * 当前账号记录、自动登录开关、正常退出游戏
 */
public class OtherManager {

	/**
	 * 记录当前登录的账号（UserManager.getCurrentName 读取）
	 */
	public static void rememberCurrentUserName(Context context, String username) {
		context.getSharedPreferences("autoname", Context.MODE_PRIVATE).edit()
				.putString("autoname", username).commit();
	}

	/**
	 * 下次是否自动登录
	 */
	public static void setAuto(Context context, boolean isAuto) {
		context.getSharedPreferences("autoname", Context.MODE_PRIVATE).edit()
				.putBoolean("isAuto", isAuto).commit();
	}

	/**
	 * 正常退出游戏：结束心跳（上报logout）
	 */
	public static void exitGameNormal(Context context) {
		HeartManager.getHeartManager(context).stopHeartbeat(context);
	}
}
