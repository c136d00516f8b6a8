/*
 * Builds a font tag by plain concatenation of color and text.
 */
package com.norralia.gamesdk.util;

public class HTMLUtil {

	/** 给文字加颜色，供 Html.fromHtml 使用 */
	public static String fontColor(String color, String text) {
		return "<font color=\"" + color + "\">" + text + "</font>";
	}
}
