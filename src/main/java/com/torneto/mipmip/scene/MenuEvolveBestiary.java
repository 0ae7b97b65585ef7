/*
 * Lists every mip record from the database as a menu item under a Bestiary header, in the order
 * the query returns them. Taps on store items are consumed with no action, and all other taps go
 * to the default menu handling.
 */
package com.torneto.mipmip.scene;

import com.torneto.lib.engine.Header;
import com.torneto.lib.engine.menuitems.specials.StoreItem;
import com.torneto.lib.engine.menus.ClassicMenu;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.menuitems.MipItem;
import com.torneto.mipmip.model.DBMip;

import java.util.List;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class MenuEvolveBestiary extends ClassicMenu {
	public MenuEvolveBestiary() {
		super(GameActivity.get().getEngine().getCamera());
		Header head = new Header(Tools.getText("Bestiary"), this);
		attachChild(head);

		setFooterPosition(MENU_EVOLVE);

		// Rows are read once at construction, so the list shows the database as it was when this
		// screen opened.
		List<DBMip> mips = DBMip.getDao().queryForAll();
		for (DBMip mip : mips) {
			addMenuItem(new MipItem(mip));
		}

		buildAnimations();
	}

	@Override
	public boolean afterMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		boolean res = true;

		if (pMenuItem instanceof StoreItem) {
			//Do nothing
		} else {
			res = super.afterMenuItemClicked(pMenuScene, pMenuItem, pMenuItemLocalX, pMenuItemLocalY);
		}

		return res;
	}

}
