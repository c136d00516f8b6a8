/*
 * Screen size helpers based on the current display metrics.
 */
package com.norralia.gamesdk.util;

import android.content.Context;

public class DimensionUtil {

	/** dp 转 px */
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.25 gives
		// 22.5 + 0.5, cast to 23.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 屏幕宽度 px */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度 px */
	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
