/*
 * Inflates the launcher layout into this LinearLayout and swaps its image between a fire and a
 * hold drawable as a dragged item moves on or off it.
 */
package com.norralia.gamesdk.floats;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norralia.gamesdk.util.MResource;

/**
 * 拖动浮标时屏幕底部显示的发射台，浮标拖入后松手即隐藏浮标
 */
public class RocketLauncher extends LinearLayout {

	/** 发射台的宽高(px)，由布局决定 */
	public static int width;
	public static int height;

	private ImageView launcherImg;

	public RocketLauncher(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(MResource.getIdentifier(context, "layout", "yxf_rocket_launcher"), this);
		launcherImg = (ImageView) findViewById(MResource.getIdentifier(context, "id", "launcher_img"));
		// The static width and height are copied from the image's layout params, so every new
		// instance overwrites them with the layout's sizes.
		width = launcherImg.getLayoutParams().width;
		height = launcherImg.getLayoutParams().height;
	}

	/**
	 * 浮标是否在发射台上：在则显示"发射"图，否则显示"等待"图
	 */
	public void updateLauncherStatus(boolean isReadyToLaunch) {
		launcherImg.setImageResource(MResource.getIdentifier(getContext(), "drawable",
				isReadyToLaunch ? "yxf_launcher_bg_fire" : "yxf_launcher_bg_hold"));
	}
}
