/*
 * Store menu with a header and footer. Clicks on store items with a tag below the Tapjoy tag start
 * a Google purchase for their product id, and the Tapjoy tag shows a Tapjoy offer. refreshCrystos
 * rewrites the footer's crystal counter.
 */
package com.torneto.lib.scenes.menus;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.Header;
import com.torneto.lib.engine.menuitems.specials.StoreItem;
import com.torneto.lib.engine.menus.ClassicMenu;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class MenuStore extends ClassicMenu {
			
	public static final int STORE_TAPJOY = 15100;

	public MenuStore( )
	{
		super(JustGameActivity.get().getEngine().getCamera());
		attachChild(new Header(Tools.getText("Store"), this)); 
		setFooterPosition(MENU_STORE);
	}
	
	@Override
	public boolean afterMenuItemClicked(MenuScene pMenuScene, IMenuItem menuitem, float pX, float pY) 
	{
		if(menuitem instanceof StoreItem){
			// Tags under 15100 are products. The Tapjoy item still falls through to the base
			// handler after showing its offer, so its click is not consumed here.
			if(menuitem.getTag() < STORE_TAPJOY) {
				JustGameActivity.getStoremanager().purchasseGoogleFeature(((StoreItem) menuitem).getProductid());
				return true;
			}
			else if(menuitem.getTag() == STORE_TAPJOY) JustGameActivity.getStoremanager().showTapJoyOffer();
		}
		return super.afterMenuItemClicked(pMenuScene, menuitem, pX, pY);
	}
	
	public void refreshCrystos(int amount) { 
		footer.crystals.setText(String.valueOf(amount)); 
	}
}
