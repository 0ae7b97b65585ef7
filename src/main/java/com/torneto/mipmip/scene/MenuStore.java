/*
 * Builds the store menu on top of the parent store: an optional TapJoy offers item, then one
 * StoreItem for each Google product whose details are in the inventory. Owned products are tinted
 * green. Items are numbered 1500 plus a counter, and animations are built after all items are
 * added.
 */
package com.torneto.mipmip.scene;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.specials.StoreItem;
import com.torneto.lib.managers.store.Inventory;
import com.torneto.lib.managers.store.Purchase;
import com.torneto.lib.managers.store.SkuDetails;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;

public class MenuStore extends com.torneto.lib.scenes.menus.MenuStore {
	
	public static final int STORE_SIMPLE = 15001;
	public static final int STORE_DOUBLE = 15002;
	public static final int STORE_BIG = 15003;
	public static final int STORE_STOPADS = 15004;
	public MenuStore(){
		super();
			
		if (	GameActivity.isTapJoyEnabled())
			addMenuItem(new StoreItem(STORE_TAPJOY,"tapjoyoffers",Tools.getText("tapjoyoffers"),Tools.getText("tapjoyoffersdesc"),"FREE"));
			
		StoreItem item;
		SkuDetails details;
		Purchase achat;
		String title="",description="";
		// count is raised before use, so the first product gets 1502, the second 1503; products
		// without details still use up a number.
		int count = 1;
		for (String googleproduct : JustGameActivity.getStoremanager().googleProductList){
			count ++;
			
			// With no inventory no product item is added.
			Inventory inv = JustGameActivity.getStoremanager().getGoogleInventory();
			achat = null;
			if (inv!=null && inv.hasPurchase(googleproduct))
				achat = JustGameActivity.getStoremanager().getGoogleInventory().getPurchase(googleproduct);
			if (inv!=null && inv.hasDetails(googleproduct)){
				details = JustGameActivity.getStoremanager().getGoogleInventory().getSkuDetails(googleproduct);
				title="";
				description="";
				if (details!=null)
				{
					title = details.getTitle();
					description = details.getDescription();
				}
				// Cuts the title before the first parenthesis and the character ahead of it:
				// "Coins (Game)" becomes "Coins".
				if (title!=null && title.indexOf("(")!=-1)
					title = title.substring(0,title.indexOf("(")-1);
	
				item = new StoreItem(1500+count,details.getSku(),title,description,details.getPrice());
				// A purchase in the inventory marks the item green.
				if (achat!=null) item.setColor(0.5f, 1.0f, 0.5f);
				addMenuItem(item);

				
			}
		}
			
		// Called after all items exist so each one is animated.
		buildAnimations();
	}

}
