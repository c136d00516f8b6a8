// Stand-in for Alipay's SDK (com.alipay.sdk.app.PayTask): the real pay() opens Alipay's cashier and
// blocks until the user finishes. This one charges nothing and always answers "user cancelled"
// (resultStatus 6001, UNPAID). Only a test may call setPaidForTest(true) to make it answer 9000 (paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static boolean paidForTest = false;

    public PayTask(Activity activity) {
    }

    /** For tests only: make pay() answer 9000 (paid). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
