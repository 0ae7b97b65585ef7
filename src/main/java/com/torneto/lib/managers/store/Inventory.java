package com.torneto.lib.managers.store;

import java.util.HashMap;
import java.util.Map;

/**
 * The products owned and the details of the products asked about, by product id.
 */
public class Inventory {
	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();
	private final Map<String, SkuDetails> mSkuDetails = new HashMap<String, SkuDetails>();

	void addPurchase(Purchase purchase) {
		mPurchases.put(purchase.getSku(), purchase);
	}

	void addSkuDetails(SkuDetails details) {
		mSkuDetails.put(details.getSku(), details);
	}

	public boolean hasPurchase(String sku) {
		return mPurchases.containsKey(sku);
	}

	// Null when the product is not owned.
	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}

	public boolean hasDetails(String sku) {
		return mSkuDetails.containsKey(sku);
	}

	public SkuDetails getSkuDetails(String sku) {
		return mSkuDetails.get(sku);
	}
}
