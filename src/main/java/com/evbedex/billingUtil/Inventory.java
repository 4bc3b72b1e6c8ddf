/*
 * Two maps keyed by SKU, filled by IabHelper's queries and then read by SKU. A SKU added twice
 * keeps only the last entry, and a lookup of an unknown SKU returns null.
 */
package com.evbedex.billingUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The store's details of the queried products and the purchases owned.
 */
public class Inventory {

	Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	void addSkuDetails(SkuDetails d) {
		mSkuMap.put(d.getSku(), d);
	}

	void addPurchase(Purchase p) {
		mPurchaseMap.put(p.getSku(), p);
	}

}
