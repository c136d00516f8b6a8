package com.norralia.gamesdk.view;

import android.content.Context;

/**
 * 设计画布尺寸(px)：界面按 屏幕尺寸 * 设计尺寸 / W(或H) 缩放，550*588 的面板在画布内
 */
public class ViewSize {
    /**
     * W and H are mutable statics; layouts read them when they are built, so later changes do not
     * resize existing panels.
     */
    public static float W = 1280f;
    public static float H = 720f;

    /** px 转 sp */
    public static float px2sp(Context context, float px) {
        // For example, 42 px with a scaledDensity of 3 gives 14 sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
