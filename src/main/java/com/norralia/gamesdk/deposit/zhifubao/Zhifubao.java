/*
 * Hands an order string to the Alipay PayTask on a new thread and posts the parsed result back to
 * the main thread. There the success callback runs only for status 9000; any other status is only
 * logged.
 */
package com.norralia.gamesdk.deposit.zhifubao;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.norralia.gamesdk.entity.PayResult;
import com.norralia.gamesdk.interfa.PaySuccessInterface;
import com.norralia.gamesdk.log.Print;

import org.json.JSONObject;

/**
 * 支付宝支付：把服务器生成的订单交给支付宝，支付宝确认付款成功(9000)才回调
 */
public class Zhifubao {
    /** 支付宝：支付成功 */
    public static final String PAY_SUCCESS = "9000";

    private Activity activity;
    private PaySuccessInterface paySuccessInterface;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public Zhifubao(Activity activity, PaySuccessInterface paySuccessInterface) {
        this.activity = activity;
        this.paySuccessInterface = paySuccessInterface;
    }

    /**
     * @param orderInfo 服务器下单返回的 data.content：{"orderInfo":"支付宝订单串",...}，或直接是订单串
     */
    public void pay(String orderInfo) {
        String order = orderInfo;
        try {
            // optString falls back to the whole input when the orderInfo key is absent, so {"a":1}
            // is sent as {"a":1} itself; a non-JSON string makes the constructor throw and is kept
            // unchanged.
            order = new JSONObject(orderInfo).optString("orderInfo", orderInfo);
        } catch (Exception e) {
            // 不是JSON：本身就是订单串
        }
        final String payInfo = order;
        // 支付宝的支付调用会阻塞，须在子线程；结果回到主线程处理
        new Thread() {
            @Override
            public void run() {
                final PayResult payResult = new PayResult(new PayTask(activity).pay(payInfo, true));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Print.out("支付宝支付结果：" + payResult);
                        if (PAY_SUCCESS.equals(payResult.getResultStatus())) {
                            paySuccessInterface.PaySuccessCallBack();
                        }
                    }
                });
            }
        }.start();
    }
}
