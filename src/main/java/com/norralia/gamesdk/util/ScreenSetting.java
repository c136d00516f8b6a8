/*
 * Applies no-title and fullscreen window settings only when handed an Activity; any other context
 * makes it return without effect.
 */
package com.norralia.gamesdk.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * SDK 界面的窗口设置：无标题栏、全屏（须在 setContentView 之前调用）
 */
public class ScreenSetting {

	public static void init(Context context) {
		if (!(context instanceof Activity)) return;
		Activity activity = (Activity) context;
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
