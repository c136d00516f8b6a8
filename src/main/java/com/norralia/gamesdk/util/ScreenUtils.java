/*
 * Scales views from design pixels to real pixels by simple proportion of the parent or screen
 * width, and applies default WebView settings.
 */
package com.norralia.gamesdk.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralia.gamesdk.view.ViewSize;

/**
 * 按设计稿尺寸缩放控件
 */
public class ScreenUtils {

	/**
	 * 控件在父布局 (parentW x parentH) 中的大小和位置：设计稿 (designW x designH) 中宽 w、高 h，
	 * 左边距 x、上边距 y，按父布局实际大小等比换算（父布局须为 RelativeLayout）
	 */
	public void reset(DisplayMetrics dm, View v, float w, float h, float parentW, float parentH,
			float x, float y, float designW, float designH) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
		// Each value is parent size times design value over design size, truncated: a 360-wide
		// field in a 550 design on a 1100 px parent becomes 720 px.
		params.width = (int) (parentW * w / designW);
		params.height = (int) (parentH * h / designH);
		params.leftMargin = (int) (parentW * x / designW);
		params.topMargin = (int) (parentH * y / designH);
		v.setLayoutParams(params);
	}

	/**
	 * 字号按屏幕宽度从设计稿 (ViewSize.W) 换算
	 */
	public void resetTextSize(Context context, DisplayMetrics dm, TextView view, float designSize) {
		// Text size is set in raw pixels, so it tracks screen width rather than the user's font
		// scale.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.widthPixels * designSize / ViewSize.W);
	}

	/**
	 * WebView 常用设置
	 */
	public static void setWebViewAttribute(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
	}
}
