// Stand-in for Google Play billing (in-app products): a local billing service that knows the game's products and answers unpaid.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The products the store sells, the ones owned (kept in the app's preferences file
 * "com.android.vending.billing", product id to developer payload), the purchase screen to start for
 * a result (BuyActivity) and consumption. Unpaid, the purchase screen ends cancelled, so nothing is
 * ever owned.
 */
public final class BillingService {
	public static final int RESPONSE_OK = 0;
	public static final int RESPONSE_USER_CANCELED = 1;
	public static final int RESPONSE_ITEM_UNAVAILABLE = 4;
	public static final int RESPONSE_ITEM_ALREADY_OWNED = 7;
	public static final int RESPONSE_ITEM_NOT_OWNED = 8;
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String EXTRA_SKU = "sku";
	public static final String EXTRA_DEVELOPER_PAYLOAD = "developerPayload";

	// Test-only switch, set by code among the tests (a class of this package under src/test/java): true makes purchases go through.
	static boolean paid;

	private static final String PREFS = "com.android.vending.billing";
	// id, title, description, price
	private static final String[][] PRODUCTS = {
			{ "simplepack", "Simple pack", "100 crystals", "$0.99" },
			{ "doublepack", "Double pack", "200 crystals", "$1.79" },
			{ "thebigpack", "The big pack", "500 crystals", "$3.99" },
			{ "nomoreads", "No more ads", "Removes the ads", "$1.99" },
			{ "android.test.purchased", "Test product", "Test purchase", "$0.99" },
			{ "android.test.canceled", "Test product (canceled)", "Test purchase", "$0.99" },
			{ "android.test.refunded", "Test product (refunded)", "Test purchase", "$0.99" },
			{ "android.test.item_unavailable", "Test product (unavailable)", "Test purchase", "$0.99" } };

	private BillingService() {
	}

	/** Title (followed by the app's name in brackets, as the store shows it), description and price; null for a product not sold. */
	public static String[] getSkuDetails(Context context, String sku) {
		String[] product = product(sku);
		if (product == null)
			return null;
		String app = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		return new String[] { product[1] + " (" + app + ")", product[2], product[3] };
	}

	/** The products owned, each with the developer payload it was bought with. */
	public static Map<String, String> getPurchases(Context context) {
		Map<String, String> owned = new HashMap<String, String>();
		for (Map.Entry<String, ?> e : prefs(context).getAll().entrySet())
			owned.put(e.getKey(), (String) e.getValue());
		return owned;
	}

	/** The purchase screen for a product; null for a product not sold. */
	public static Intent getBuyIntent(Context context, String sku, String developerPayload) {
		if (product(sku) == null)
			return null;
		return new Intent(context, BuyActivity.class).putExtra(EXTRA_SKU, sku)
				.putExtra(EXTRA_DEVELOPER_PAYLOAD, developerPayload);
	}

	public static int consumePurchase(Context context, String sku) {
		SharedPreferences prefs = prefs(context);
		if (!prefs.contains(sku))
			return RESPONSE_ITEM_NOT_OWNED;
		prefs.edit().remove(sku).apply();
		return RESPONSE_OK;
	}

	/** The purchase screen's answer, with RESPONSE_CODE: cancelled unless paid; paid, the product becomes owned. */
	static Intent buy(Context context, String sku, String developerPayload) {
		SharedPreferences prefs = prefs(context);
		int response;
		if (!paid)
			response = RESPONSE_USER_CANCELED;
		else if (prefs.contains(sku))
			response = RESPONSE_ITEM_ALREADY_OWNED;
		else {
			prefs.edit().putString(sku, developerPayload == null ? "" : developerPayload).apply();
			response = RESPONSE_OK;
		}
		return new Intent().putExtra(RESPONSE_CODE, response).putExtra(EXTRA_SKU, sku)
				.putExtra(EXTRA_DEVELOPER_PAYLOAD, developerPayload);
	}

	private static String[] product(String sku) {
		for (String[] product : PRODUCTS)
			if (product[0].equals(sku))
				return product;
		return null;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
