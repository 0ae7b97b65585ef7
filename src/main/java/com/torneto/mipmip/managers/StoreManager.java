/*
 * Declares the in-app product ids, adding test ids in dev mode, and maps each completed purchase
 * to its reward: the no-ads flag or a crystal pack credited to the stored crystals. After store
 * setup in dev mode, an owned test purchase is consumed so it can be bought again.
 */
package com.torneto.mipmip.managers;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.store.IabResult;
import com.torneto.lib.managers.store.Purchase;
import com.torneto.lib.tools.TextMaker;
import com.torneto.mipmip.GameActivity;

import java.util.ArrayList;

public class StoreManager extends com.torneto.lib.managers.StoreManager {
	
	@Override
	protected void initiateStoreItems() {
		googleProductList = new ArrayList<String>();
		// Please take care of buying back the item if you're in developer mode !
		if(JustGameActivity.isDevMode()){
			googleProductList.add("android.test.purchased");
			googleProductList.add("android.test.canceled");
			googleProductList.add("android.test.refunded");
			googleProductList.add("android.test.item_unavailable");
		}
		googleProductList.add("simplepack");
		googleProductList.add("doublepack");
		googleProductList.add("thebigpack");
		googleProductList.add("nomoreads");
	}

	@Override
	protected void purchaseStoreItems(IabResult result, Purchase purchase) {
		// Stays false only for a sku that none of the checks below recognises, which shows the
		// not-found message.
		boolean found=false;
		
		if (purchase.getSku().equals("nomoreads")) {
			GameActivity.getPlayermanager().setOnOffPref(PlayerManager.SETTINGS_NOADS, true);
			TextMaker.infoBig(GameActivity.getWidth()*.5f, GameActivity.getHeight()*.5f, "Thank YOU !", 5f);
			found=true;
		}
		
		// Read once, so the bonus is added to the balance held before this purchase.
		int currentCrystos = GameActivity.getPlayermanager().getStoreCrystos();
		int bonus = 0;
		
		if (purchase.getSku().equals("android.test.purchased")) {
			bonus = 2;
			found=true;
		}
		
		if (purchase.getSku().equals("simplepack")) {
			bonus = 100;
			found=true;
		}
		
		if (purchase.getSku().equals("doublepack")) {
			bonus = 200;
			found=true;
		}
		
		if (purchase.getSku().equals("thebigpack")) {
			bonus = 500;
			found=true;
		}
		
		// The no-ads item leaves bonus at 0 and so grants no crystals; a 200 pack on a balance of
		// 50 stores 250.
		if (bonus != 0) {
			earnedTapPoints(bonus);
			GameActivity.getPlayermanager().setStoreCrystos(currentCrystos + bonus);
		}
		
		if(!found)
			TextMaker.infoBig(GameActivity.getWidth()*.5f, GameActivity.getHeight()*.5f, "Item not Found !", 5f);
	}
	
	@Override
	protected void storeIsSetup() {
		super.storeIsSetup();
		if(JustGameActivity.isDevMode()){
			Purchase test = googleInventory.getPurchase("android.test.purchased");
			// Consuming the owned test purchase lets it be bought again; other items are left
			// alone.
			if(test!=null)
				mHelper.consumeAsync(test, mConsumeFinishedListener);
		}
	}
}
