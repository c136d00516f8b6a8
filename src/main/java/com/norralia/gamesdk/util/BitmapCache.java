/*
 * Builds two-state rounded solid-color backgrounds; the singleton holds no state, and the drawable
 * builders are static.
 */
package com.norralia.gamesdk.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class BitmapCache {
	private static BitmapCache instance;

	public static synchronized BitmapCache getInstance() {
		if (instance == null) instance = new BitmapCache();
		return instance;
	}

	/**
	 * 圆角纯色背景：按下时 pressedColor，平时 normalColor；radius 圆角 px，stroke 描边宽 px（0 无描边）
	 */
	public static Drawable getStateListDrawableColor(int normalColor, int pressedColor, int radius, int stroke) {
		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed }, round(pressedColor, radius, stroke));
		// The empty state set matches every state, so it must be added after the pressed state, or
		// the pressed look would never apply.
		sld.addState(new int[] {}, round(normalColor, radius, stroke));
		return sld;
	}

	private static GradientDrawable round(int color, int radius, int stroke) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setCornerRadius(radius);
		// The stroke uses the fill color, so it widens the shape's edge without a contrasting
		// outline.
		if (stroke > 0) d.setStroke(stroke, color);
		return d;
	}
}
