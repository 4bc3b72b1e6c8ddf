/*
 * Stand-in for the Play Store behind the billing service (a store is not rebuilt here). It sells
 * nothing: billing is supported, it lists the details of the products in its catalogue, owns no
 * purchase unless a test's own call sets one, and its purchase screen answers with a cancel.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInStore extends IInAppBillingService.Stub {
    public static final String ACTION_PURCHASE_SCREEN = "com.android.vending.billing.PURCHASE";
    public static final int PURCHASE_SCREEN_RESULT = Activity.RESULT_CANCELED;

    private final Context context;
    private final Map<String, String> catalogue = new LinkedHashMap<>();
    private final Map<String, String[]> owned = new ConcurrentHashMap<>();

    public StandInStore(Context context) {
        this.context = context;
    }

    /** Lists a product in the catalogue. */
    public void list(String sku, String price, String title, String description) throws JSONException {
        catalogue.put(sku, new JSONObject().put("productId", sku).put("type", "inapp").put("price", price)
                .put("title", title).put("description", description).toString());
    }

    /** A test's own call: the store owns this purchase (its JSON data) with this signature. */
    public void setOwned(String purchaseData, String signature) throws JSONException {
        JSONObject purchase = new JSONObject(purchaseData);
        owned.put(purchase.getString("purchaseToken"),
                new String[] {purchaseData, signature, purchase.getString("productId")});
    }

    /** What the purchase screen answers, with the result code PURCHASE_SCREEN_RESULT: a cancel. */
    public static Intent purchaseScreenAnswer() {
        return new Intent().putExtra("RESPONSE_CODE", 1);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (catalogue.containsKey(sku)) {
                details.add(catalogue.get(sku));
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        if (!catalogue.containsKey(sku)) {
            answer.putInt("RESPONSE_CODE", 4);
            return answer;
        }
        Intent screen = new Intent(ACTION_PURCHASE_SCREEN).putExtra("sku", sku)
                .putExtra("developerPayload", developerPayload);
        answer.putInt("RESPONSE_CODE", 0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // Ignores the type and the continuation token and returns every owned purchase in one
        // page. The Play Store returns only purchases of the requested type.
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String[] purchase : owned.values()) {
            skus.add(purchase[2]);
            data.add(purchase[0]);
            signatures.add(purchase[1]);
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? 0 : 8;
    }

    public boolean owns(String purchaseToken) {
        return owned.containsKey(purchaseToken);
    }
}
