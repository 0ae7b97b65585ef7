package com.torneto.lib.managers.store;

/**
 * A product as the store lists it. The title ends with the app's name in brackets.
 */
public class SkuDetails {
	private final String mSku;
	private final String mTitle;
	private final String mDescription;
	private final String mPrice;

	SkuDetails(String sku, String title, String description, String price) {
		mSku = sku;
		mTitle = title;
		mDescription = description;
		mPrice = price;
	}

	public String getSku() {
		return mSku;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	// Formatted, with its currency, e.g. "$0.99"
	public String getPrice() {
		return mPrice;
	}
}
