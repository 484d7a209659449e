package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play Store's in-app billing service, which a device provides and this machine
 * does not. It answers unpaid: billing is supported, the remove_ads product is known, nothing is
 * purchased and a purchase never completes. Only a test's own call of setPaid lists a purchase,
 * signed by no store key.
 */
public class PlayStoreBillingService extends IInAppBillingService.Stub {

    private static final String KNOWN_SKU = "remove_ads";
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;

    private boolean paid = false;

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        List<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (skus != null && skus.contains(KNOWN_SKU)) {
            details.add("{\"productId\":\"" + KNOWN_SKU + "\",\"type\":\"" + type + "\",\"price\":\"$0.99\","
                    + "\"price_amount_micros\":990000,\"price_currency_code\":\"USD\",\"title\":\"Remove ads\"}");
        }
        Bundle bundle = response(RESULT_OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    /**
     * The Play Store service answers a buy request with RESULT_OK and a BUY_INTENT pending intent.
     * This one returns only a code: 1 while unpaid, 7 after setPaid(true).
     */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // No store UI runs here to complete a purchase.
        return response(paid ? RESULT_ITEM_ALREADY_OWNED : RESULT_USER_CANCELED);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        if (paid) {
            items.add(KNOWN_SKU);
            data.add("{\"productId\":\"" + KNOWN_SKU + "\",\"packageName\":\"" + packageName + "\","
                    + "\"purchaseTime\":0,\"purchaseState\":0,\"purchaseToken\":\"token\"}");
            // The store signs purchase data with the app's key; this fixed text is no signature,
            // so key verification rejects it.
            signatures.add("unsigned");
        }
        Bundle bundle = response(RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    /**
     * Always reports 3, billing unavailable, where the real service would consume the token.
     */
    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                            String type, String developerPayload) {
        return response(RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                                     Bundle extraParams) {
        return response(RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return RESULT_OK;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
