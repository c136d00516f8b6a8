// Replacement for the p2y9y download library (util.ToastUtil): shows a short Toast.
package com.p2y9y.downloadmanager.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
