package com.torneto.lib.managers.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.BillingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Google Play in-app billing for the store: setup, the inventory (products owned, and details of
 * the products asked about), the purchase flow (the purchase screen is started for a result, which
 * handleActivityResult takes back) and consumption. One asynchronous operation runs at a time;
 * listeners are called back on the main thread.
 */
public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	// The helper's own errors, apart from the billing service's response codes
	private static final int ERROR_NOT_SET_UP = -1001;
	private static final int ERROR_BUSY = -1002;
	private static final int ERROR_BAD_RESPONSE = -1003;
	private static final String ITEM_TYPE_INAPP = "inapp";
	private static final String TAG = "IabHelper";

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog;
	private boolean mSetupDone;
	private boolean mDisposed;
	// Name of the asynchronous operation running, null when none
	private String mAsyncOperation;
	private int mPurchaseRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	/**
	 * The key verifies the signature of purchase data; the local billing service signs none, so it
	 * is not kept.
	 */
	public IabHelper(Context context, String base64PublicKey) {
		mContext = context.getApplicationContext();
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		logDebug("Starting in-app billing setup.");
		post(new Runnable() {
			@Override
			public void run() {
				// The billing service is on this machine, so it is always there to talk to.
				mSetupDone = true;
				listener.onIabSetupFinished(new IabResult(BillingService.RESPONSE_OK, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		final IabResult refused = startAsync("query inventory");
		post(new Runnable() {
			@Override
			public void run() {
				if (refused != null) {
					listener.onQueryInventoryFinished(refused, null);
					return;
				}
				Inventory inventory = new Inventory();
				Map<String, String> owned = BillingService.getPurchases(mContext);
				for (Map.Entry<String, String> p : owned.entrySet())
					inventory.addPurchase(new Purchase(p.getKey(), p.getValue()));
				if (querySkuDetails) {
					// Details of the products owned and of the ones asked about
					List<String> skus = new ArrayList<String>(owned.keySet());
					if (moreSkus != null)
						for (String sku : moreSkus)
							if (!skus.contains(sku))
								skus.add(sku);
					for (String sku : skus) {
						String[] details = BillingService.getSkuDetails(mContext, sku);
						if (details != null)
							inventory.addSkuDetails(new SkuDetails(sku, details[0], details[1], details[2]));
					}
				}
				flagEndAsync();
				logDebug("Inventory: " + owned.size() + " owned.");
				listener.onQueryInventoryFinished(new IabResult(BillingService.RESPONSE_OK, "Inventory refresh successful."),
						inventory);
			}
		});
	}

	/**
	 * Starts the purchase screen for the product; its result must come back through
	 * handleActivityResult with the same request code.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
			final OnIabPurchaseFinishedListener listener, String developerPayload) {
		IabResult refused = startAsync("launch purchase flow");
		Intent buy = null;
		if (refused == null) {
			buy = ITEM_TYPE_INAPP.equals(itemType) ? BillingService.getBuyIntent(activity, sku, developerPayload) : null;
			if (buy == null) {
				flagEndAsync();
				refused = new IabResult(BillingService.RESPONSE_ITEM_UNAVAILABLE, "Item unavailable: " + sku + " (" + itemType + ")");
			}
		}
		if (refused != null) {
			final IabResult result = refused;
			post(new Runnable() {
				@Override
				public void run() {
					listener.onIabPurchaseFinished(result, null);
				}
			});
			return;
		}
		logDebug("Launching purchase flow for " + sku);
		mPurchaseRequestCode = requestCode;
		mPurchaseListener = listener;
		activity.startActivityForResult(buy, requestCode);
	}

	/** True when the result is the purchase screen's, which ends the purchase flow. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (mPurchaseListener == null || requestCode != mPurchaseRequestCode)
			return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		flagEndAsync();
		int response;
		if (data != null)
			response = data.getIntExtra(BillingService.RESPONSE_CODE, ERROR_BAD_RESPONSE);
		else
			response = resultCode == Activity.RESULT_CANCELED ? BillingService.RESPONSE_USER_CANCELED : ERROR_BAD_RESPONSE;
		if (resultCode == Activity.RESULT_OK && response == BillingService.RESPONSE_OK) {
			Purchase purchase = new Purchase(data.getStringExtra(BillingService.EXTRA_SKU),
					data.getStringExtra(BillingService.EXTRA_DEVELOPER_PAYLOAD));
			logDebug("Purchase successful: " + purchase);
			listener.onIabPurchaseFinished(new IabResult(response, "Success"), purchase);
		} else if (response == BillingService.RESPONSE_USER_CANCELED)
			listener.onIabPurchaseFinished(new IabResult(response, "User canceled."), null);
		else
			listener.onIabPurchaseFinished(new IabResult(response, "Purchase failed."), null);
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		final IabResult refused = startAsync("consume");
		post(new Runnable() {
			@Override
			public void run() {
				if (refused != null) {
					listener.onConsumeFinished(purchase, refused);
					return;
				}
				int response = BillingService.consumePurchase(mContext, purchase.getSku());
				flagEndAsync();
				listener.onConsumeFinished(purchase, new IabResult(response,
						(response == BillingService.RESPONSE_OK ? "Consumed " : "Could not consume ") + purchase.getSku()));
			}
		});
	}

	/** Marks the running asynchronous operation as over, so another can start. */
	public void flagEndAsync() {
		mAsyncOperation = null;
	}

	/** After this no listener is called back. */
	public void dispose() {
		logDebug("Disposing.");
		mDisposed = true;
		mSetupDone = false;
		mPurchaseListener = null;
		flagEndAsync();
	}

	// Null when the operation may start (it is then the one running), else why it may not
	private IabResult startAsync(String operation) {
		if (!mSetupDone)
			return new IabResult(ERROR_NOT_SET_UP, "Billing is not set up, can't " + operation + ".");
		if (mAsyncOperation != null)
			return new IabResult(ERROR_BUSY, "Can't " + operation + " while " + mAsyncOperation + " is in progress.");
		mAsyncOperation = operation;
		return null;
	}

	private void post(final Runnable r) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!mDisposed)
					r.run();
			}
		});
	}

	private void logDebug(String message) {
		if (mDebugLog)
			Log.d(TAG, message);
	}
}
