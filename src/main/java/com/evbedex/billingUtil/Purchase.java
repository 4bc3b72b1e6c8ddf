/*
 * Parses the purchase JSON once in the constructor and keeps the raw text and the signature
 * unchanged. IApValParser sends exactly these two strings to the server.
 */
package com.evbedex.billingUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it: its JSON data and the store's signature of that data.
 */
public class Purchase {

	String mOriginalJson;
	String mSignature;
	String mSku;
	String mPackageName;
	String mDeveloperPayload;
	String mToken;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		mOriginalJson = jsonPurchaseInfo;
		mSignature = signature;
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		// optString gives an empty string for a missing key, so these fields are never null; only
		// malformed JSON throws.
		mSku = o.optString("productId");
		mPackageName = o.optString("packageName");
		mDeveloperPayload = o.optString("developerPayload");
		mToken = o.optString("purchaseToken");
	}

	public String getSku() {
		return mSku;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getToken() {
		return mToken;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}

}
