/*
 * Thin wrappers that fix the resource type for Resources.getIdentifier in the context's own
 * package; each returns 0 when the name is not found, so callers get no error at lookup time.
 */
package com.norralia.gamesdk.util;

import android.content.Context;

/**
 * 按名称取资源ID (getIdentifier, 当前包名)
 */
public class RHelper {

	/**
	 * Arguments are already in getIdentifier order (name, type), unlike MResource.
	 */
	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getStringResIDByName(Context context, String name) {
		return get(context, name, "string");
	}

	public static int getIdResIDByName(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getLayoutResIDByName(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getDrawableResIDByName(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static int getStyleResIDByName(Context context, String name) {
		return get(context, name, "style");
	}

	public static int getColorResIDByName(Context context, String name) {
		return get(context, name, "color");
	}

	public static int getArrayResIDByName(Context context, String name) {
		return get(context, name, "array");
	}
}
