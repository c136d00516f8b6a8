// Stand-in for the DLPay SDK (com.mtdl.dlpaysdk.callback.DLCallBack): the pay result callback.
// payResultCode: "0" 成功, "-1" 失败, "1" 取消, "2" 待支付 (as BillingManager reads it).
package com.mtdl.dlpaysdk.callback;

public interface DLCallBack {
	void dlPayResult(String payResultCode, String msg);
}
