// Stand-in for the QQ Open SDK (com.tencent.tauth.Tencent): QQ sign-in and share. Starts nothing;
// the result comes only through onActivityResultData (what a test hands it as the result intent).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
	// 最后一次分享(QQ或QQ空间)的参数
	public static Bundle lastShareParams;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/**
	 * Always false, even after a login, unlike the QQ SDK, where a completed login leaves a valid
	 * session.
	 */
	public boolean isSessionValid() {
		return false;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		return 0;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		lastShareParams = params;
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		lastShareParams = params;
	}

	// 结果intent的extras -> onComplete(JSONObject); 取消 -> onCancel; 其它 -> onError
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (listener == null) return false;
		Bundle extras = data == null ? null : data.getExtras();
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		} else if (resultCode == Activity.RESULT_OK && extras != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			for (String key : extras.keySet()) map.put(key, extras.get(key));
			listener.onComplete(new JSONObject(map));
		} else {
			listener.onError(new UiError(resultCode, extras == null ? "no data" : "result code " + resultCode));
		}
		return true;
	}
}
