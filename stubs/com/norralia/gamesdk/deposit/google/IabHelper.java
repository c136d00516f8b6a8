// Stand-in for Google's in-app billing helper (IabHelper): the Play billing service. Answers UNPAID:
// setup succeeds, a purchase ends with a failure result, the inventory is empty; only a test that
// sets nextPurchase (used once) gets a successful purchase. Listeners are called at once.
package com.norralia.gamesdk.deposit.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class IabHelper {
    // 测试设置的下一次购买结果(用一次后清空)
    public static Purchase nextPurchase;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0));
    }

    /**
     * Runs even when startSetup was never called, unlike Google's helper, which throws
     * IllegalStateException until setup has finished.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        Purchase purchase = nextPurchase;
        nextPurchase = null;
        listener.onIabPurchaseFinished(new IabResult(purchase == null ? 1 : 0), purchase);
    }

    // 购买结果已在launchPurchaseFlow中返回
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(0), new Inventory());
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        if (listener != null) listener.onConsumeFinished(purchase, new IabResult(0));
    }

    public void consumeAsync(List<Purchase> purchases, OnConsumeFinishedListener listener) {
        for (Purchase p : purchases) consumeAsync(p, listener);
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }
}
