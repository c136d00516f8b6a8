// Stand-in for the DLPay SDK (com.mtdl.dlpaysdk.activity.DLPayManager): WeChat billing service.
// Answers UNPAID: the callback gets "1" (cancelled), unless a test sets nextResult (used once).
package com.mtdl.dlpaysdk.activity;

import android.app.Activity;

import com.mtdl.dlpaysdk.callback.DLCallBack;

public class DLPayManager {
	// 测试设置的下一次结果码(用一次后清空)
	public static String nextResult;

	public static DLPayManager getInstance(Activity activity, String appId) {
		return new DLPayManager();
	}

	public void startDLPaysdk(String appKey, String subject, int amount, String body, String mchntOrderNo,
			String notifyUrl, String arg6, String arg7, String arg8, String payChannel, DLCallBack callBack) {
		String code = nextResult == null ? "1" : nextResult;
		nextResult = null;
		callBack.dlPayResult(code, "1".equals(code) ? "用户取消支付" : "");
	}
}
