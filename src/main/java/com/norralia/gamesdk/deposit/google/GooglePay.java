/*
 * Runs an in-app purchase through IabHelper for a product described by a JSON string, then reports
 * the purchase to the server. pay parses the JSON into info, builds mHelper from info's key and
 * launches the purchase flow once setup succeeds. The host Activity must pass its result to handle
 * so that mPurchaseFinishedListener fires. A successful purchase is consumed, and
 * mConsumeFinishedListener hands it to submitOrder, which calls BillingManager on a worker thread
 * and posts the reply to handler. handler calls the static listener's onPaySuccess only when the
 * reply's code matches SUBMIT_ORDER_SUCCESS; failures are shown as toasts and never reach the
 * listener.
 */
package com.norralia.gamesdk.deposit.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.norralia.gamesdk.entity.GooglePayInfoResult;
import com.norralia.gamesdk.entity.Reslut;
import com.norralia.gamesdk.manager.BillingManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePay {
    private Context mContext;
    /**
     * Consumes the purchases returned by the inventory query with no completion callback, so this
     * path never reaches submitOrder.
     */
    IabHelper.QueryInventoryFinishedListener mQueryInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            GooglePay.this.mHelper.consumeAsync(inv.getAllPurchases(), null);
        }
    };
    private IabHelper mHelper;
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (GooglePay.this.mHelper == null) {
                Toast.makeText(GooglePay.this.mContext, "购买失败,请稍后再试！", Toast.LENGTH_SHORT).show();
                return;
            }
            // This check is not part of the chain below, so after the inventory query starts, the
            // same result is still tested against -1003 and isFailure.
            if (result.getResponse() == 7) {
                List<String> additionalSkuList = new ArrayList<>();
                additionalSkuList.add(GooglePay.this.info.getProduct_id());
                GooglePay.this.mHelper.queryInventoryAsync(true, additionalSkuList, GooglePay.this.mQueryInventoryFinishedListener);
            }
            // -1003 consumes the purchase with no callback and shows a contact-support toast, so
            // no order is submitted on this path.
            if (result.getResponse() == -1003) {
                GooglePay.this.mHelper.consumeAsync(purchase, null);
                Toast.makeText(GooglePay.this.mContext, "验证失败,请联系客服！", Toast.LENGTH_SHORT).show();
            } else if (result.isFailure()) {
                Toast.makeText(GooglePay.this.mContext, "购买失败,请稍后再试！", Toast.LENGTH_SHORT).show();
            } else {
                // Only this branch consumes with mConsumeFinishedListener, which is the one route
                // to submitOrder.
                GooglePay.this.mHelper.consumeAsync(purchase, GooglePay.this.mConsumeFinishedListener);
            }
        }
    };
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // listener is static and pay sets it only after its checks pass; while it is null, a
            // consumed purchase is dropped with no toast and no submission.
            if (GooglePay.listener == null) {
                return;
            }
            if (result.isSuccess()) {
                GooglePay.this.submitOrder(purchase);
            } else {
                Toast.makeText(GooglePay.this.mContext, "支付异常,请联系客服!", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs GooglePay, so
     * replies are handled on that thread, and construction throws on a thread without a Looper.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // what 1 is the message type that submitOrder sends.
            if (msg.what == 1) {
                JSONObject jsonobject = null;
                try {
                    jsonobject = new JSONObject(msg.obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Reslut resutl = new Reslut(jsonobject);
                // Success requires the parsed code to equal SUBMIT_ORDER_SUCCESS; a null code or
                // any other value shows a system-error toast instead of calling onPaySuccess.
                if (resutl.getCode() == null || !resutl.getCode().equals(SUBMIT_ORDER_SUCCESS)) {
                    Toast.makeText(GooglePay.this.mContext, "系统异常,请联系客服!", Toast.LENGTH_SHORT).show();
                } else {
                    GooglePay.listener.onPaySuccess();
                }
            }
        }
    };
    private GooglePayInfoResult info;

    public static final int RC_REQUEST = 10001;
    public static final String SUBMIT_ORDER_SUCCESS = "4";


    /**
     * Static, so it is shared by every GooglePay instance, and each successful pay call replaces
     * the callback stored by an earlier one.
     */
    private static OnGooglePayFinishListener listener = null;

    public void pay(Activity activity, String json, OnGooglePayFinishListener finishListener) {
        this.mContext = activity;
        this.info = parse(json);
        // mContext is already set so this toast can show; an empty json, a null info, or a blank
        // key or product id stops here before listener or mHelper changes.
        if (TextUtils.isEmpty(json) || this.info == null || TextUtils.isEmpty(this.info.getKey()) || TextUtils.isEmpty(this.info.getProduct_id())) {
            Toast.makeText(this.mContext, "该金额不支持谷歌支付，请您使用其他支付方式!", Toast.LENGTH_SHORT).show();
            return;
        }
        listener = finishListener;
        String base64EncodedPublicKey = this.info.getKey().trim();
        this.mHelper = new IabHelper(activity, base64EncodedPublicKey);
        this.mHelper.enableDebugLogging(false);
        // Setup finishes asynchronously, and only a successful setup with mHelper still present
        // launches the purchase of info's product id under RC_REQUEST.
        this.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Toast.makeText(GooglePay.this.mContext, "当前手机环境不支持谷歌支付,请您使用其他支付方式!", Toast.LENGTH_SHORT).show();
                } else if (GooglePay.this.mHelper == null) {
                    Toast.makeText(GooglePay.this.mContext, "谷歌支付初始化失败！", Toast.LENGTH_SHORT).show();
                } else {
                    GooglePay.this.mHelper.launchPurchaseFlow((Activity) GooglePay.this.mContext, GooglePay.this.info.getProduct_id(), GooglePay.RC_REQUEST, GooglePay.this.mPurchaseFinishedListener);
                }
            }
        });
    }

    private GooglePayInfoResult parse(String json) {
        GooglePayInfoResult result = null;
        if (!TextUtils.isEmpty(json)) {
            result = new GooglePayInfoResult(json);
        }
        return result;
    }


    /**
     * Forwards activity results to mHelper so the purchase flow can report back; before pay
     * creates mHelper, it only shows a toast.
     */
    public void handle(int requestCode, int resultCode, Intent data) {
        if (this.mHelper != null) {
            this.mHelper.handleActivityResult(requestCode, resultCode, data);
        } else {
            Toast.makeText(this.mContext, "支付结果处理异常,请联系客服！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the signature, the original purchase JSON and info's order id through BillingManager
     * off the main thread, then posts the reply string to handler as message 1.
     */
    private void submitOrder(final Purchase purchase) {
        new Thread() {
            public void run() {
                Message msg = Message.obtain();
                msg.what = 1;
                String json = BillingManager.submitGoogleOrder(GooglePay.this.mContext, purchase.getSignature(), purchase.getOriginalJson(), GooglePay.this.info.getOrderid());
                msg.obj = json;
                GooglePay.this.handler.sendMessage(msg);
            }
        }.start();
    }

    public interface OnGooglePayFinishListener {
        void onPaySuccess();
    }
}
