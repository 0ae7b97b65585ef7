/*
 * Wraps Google in-app billing through IabHelper and receives Tapjoy point callbacks. The
 * constructor builds the purchase and consume listeners and creates the helper. It then calls
 * initiateStoreItems so a subclass can fill googleProductList before async setup. Setup then
 * queries inventory with that list, keeps the result and calls storeIsSetup. Each purchase carries
 * a payload derived from app name, SKU and device id. The finish listener recomputes that payload
 * before passing the purchase to purchaseStoreItems. Tapjoy totals are written to the player
 * manager.
 */
package com.torneto.lib.managers;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.store.IabHelper;
import com.torneto.lib.managers.store.IabResult;
import com.torneto.lib.managers.store.Inventory;
import com.torneto.lib.managers.store.Purchase;
import com.torneto.lib.scenes.menus.MenuStore;
import com.torneto.lib.tools.TextMaker;
import com.torneto.lib.tools.Tools;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.andengine.entity.scene.Scene;

public class StoreManager implements TapjoyEarnedPointsNotifier, TapjoyNotifier {

	// Google Billing
	public static final int RC_REQUEST = 15000; 
	/**
	 * Set to null by onDestroy, after which purchasseGoogleFeature and handleActivityResult would
	 * dereference null.
	 */
	protected IabHelper mHelper;
	protected IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	protected IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
	protected Inventory googleInventory;
	/**
	 * Filled by the initiateStoreItems override and passed as the SKU list to the inventory query.
	 */
	public ArrayList<String> googleProductList;
	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	// TapJoy
	
	
	
	public int getStoreCrystos(){
		// Sum of the Tapjoy balance and the store balance kept by the player manager.
		return JustGameActivity.getPlayermanager().getTapJoyCrystos()+JustGameActivity.getPlayermanager().getStoreCrystos();
	}
	
	/**
	 * A field initializer, so it already exists when the constructor's setup callback passes it to
	 * queryInventoryAsync.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(JustGameActivity.getTag(), "Query inventory finished.");
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
			} else {
				// store googleInventory
				Log.d(JustGameActivity.getTag(), "Query inventory was successful.");
				googleInventory = inventory;
				storeIsSetup();
			}
		}
	};

	public StoreManager() {
		
		// On failure, flagEndAsync marks the helper's pending async operation as ended before
		// returning.
		mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				Log.d(JustGameActivity.getTag(), "Purchase finished: " + result + ", purchase: " + purchase);
				if (result.isFailure()) {
					complain("Error purchasing: " + result);
					mHelper.flagEndAsync();
					return;
				} else if (!verifyDeveloperPayload(purchase)) {
					complain("Error purchasing. Authenticity verification failed.");
					return;
				}
				Log.d(JustGameActivity.getTag(), "Purchase successful.");
				purchaseStoreItems(result, purchase);
			}
		};
		
		// Only logs the outcome; granting items is left to purchaseStoreItems overrides.
		mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
			public void onConsumeFinished(Purchase purchase, IabResult result) {
				Log.d(JustGameActivity.getTag(), "Consumption finished. Purchase: " + purchase + ", result: " + result);
				if (result.isSuccess()) {
					Log.d(JustGameActivity.getTag(), "Consumption successful. Provisioning.");
				} else {
					complain("Error while consuming: " + result);
				}
				Log.d(JustGameActivity.getTag(), "End consumption flow.");
			}
		};
		
		// GOOGLE BILLING
		mHelper = new IabHelper(JustGameActivity.get(), base64EncodedPublicKey);
		// debug logging only in dev mode
		mHelper.enableDebugLogging(JustGameActivity.isDevMode());
		// Must run before startSetup so googleProductList is ready when the inventory query runs.
		initiateStoreItems();
		// Start setup. This is asynchronous and the specified listener will be
		// called once setup completes.
		Log.d(JustGameActivity.getTag(), "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(JustGameActivity.getTag(), "Setup finished.");
				if (!result.isSuccess()) {
					complain("Problem setting up in-app billing: " + result);
					return;
				}
				// IAB is set up, query the inventory of owned items.
				Log.d(JustGameActivity.getTag(), "Setup successful. Querying inventory.");
				// The true flag asks for item details for the SKUs in googleProductList along with
				// owned purchases.
				mHelper.queryInventoryAsync(true, googleProductList, mGotInventoryListener);
			}
		});
	}
	
	protected void storeIsSetup(){} // to override
	
	protected void initiateStoreItems(){} // to override
	
	protected void purchaseStoreItems(IabResult result, Purchase purchase){} // to override
	
	public Inventory getGoogleInventory(){ 
		return googleInventory; 
	}
		
	public void purchasseGoogleFeature(String tobuy){
		// RC_REQUEST is the request code the helper later matches in handleActivityResult, so the
		// activity must forward its results there.
		mHelper.launchPurchaseFlow(JustGameActivity.get(), tobuy, "inapp", RC_REQUEST, mPurchaseFinishedListener, getPayLoad(tobuy));
	}
	
	
	/**
	 * Static entry for the activity. It uses the registered manager's helper and returns whether
	 * the helper handled the result.
	 */
	public static boolean handleActivityResult( int requestCode, int resultCode, Intent data ){
		return JustGameActivity.getStoremanager().mHelper.handleActivityResult(requestCode, resultCode, data);
	}
	
	

	/**
	 * Concatenates app name, SKU and device id and hashes them with Tools.MD5. If hashing throws,
	 * the unhashed concatenation is returned instead.
	 */
	private String getPayLoad(String skuTitle) {
		TelephonyManager tm =(TelephonyManager)JustGameActivity.get().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		String deviceID = tm.getDeviceId();
		String payload = JustGameActivity.getName()+skuTitle+deviceID;
		try {
			payload = Tools.MD5(payload);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return payload;
	}

	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		// The expected value is rebuilt from the purchase's SKU on this device, so it matches only
		// when app name, SKU and device id are the same as at purchase time.
		if (payload.compareTo(getPayLoad(p.getSku())) == 0){
			return true;
		} else {
			complain("Failed to verify developper payload");
			return false;
		}

	}

	public void onDestroy() {
		Log.d(JustGameActivity.getTag(), "Destroying helper.");
		// The null check lets onDestroy run more than once without failing.
		if (mHelper != null) {
			mHelper.dispose();
		}
		mHelper = null;

		if (JustGameActivity.isTapJoyEnabled())
			TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
	}

	// User messages functions

	void complain(String message) {
		Log.e(JustGameActivity.getTag(), "**** INAPP BILLING Error: " + message);
	}
	

	// TAPJOY
	
	
	public void showTapJoyOffer() {
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}	
		@Override
	public void earnedTapPoints(int amount) {
		// Shows "+amount" with the localized crystals text at screen centre. An open store scene
		// is redrawn with stars plus amount; the stored balance changes only in getUpdatePoints.
		TextMaker.infoBig(JustGameActivity.getWidth()*0.5f,JustGameActivity.getHeight()*0.5f, "+"+amount+" "+Tools.getText("crystals"), 5);
		Scene mainScene = JustGameActivity.getScene();
		if (mainScene instanceof MenuStore)
			((MenuStore) mainScene).refreshCrystos(JustGameActivity.getPlayermanager().getStars()+amount);
		
	}
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// Overwrites the stored Tapjoy balance with the reported total rather than adding to it.
		JustGameActivity.getPlayermanager().setTapJoyCrystos(pointTotal);
	}
	
	
	@Override
	public void getUpdatePointsFailed(String error) {
	}

}
