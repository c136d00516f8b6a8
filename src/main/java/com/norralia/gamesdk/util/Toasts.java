/*
 * Every overload funnels into show, which checks the calling thread's looper; off the main thread
 * the toast is posted and appears later, after the call has returned.
 */
package com.norralia.gamesdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 提示，可在任意线程调用（非主线程时转到主线程显示）
 */
public class Toasts {

	public static void makeText(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void makeText(Context context, int resId) {
		// The resource string is resolved on the calling thread before any posting.
		show(context, context.getString(resId), Toast.LENGTH_SHORT);
	}

	public static void makeTextLong(Context context, String text) {
		show(context, text, Toast.LENGTH_LONG);
	}

	private static void show(final Context context, final String text, final int duration) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, text, duration).show();
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, duration).show();
			}
		});
	}
}
