/*
 * Lists every spell stored in the database and opens a detail screen for whichever entry is
 * tapped. Construction runs onStarting, which sets the header and footer, rebuilds the entries and
 * starts their animations.
 */
package com.torneto.mipmip.scene;

import com.torneto.lib.engine.menus.ClassicMenu;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.menuitems.SpellItem;
import com.torneto.mipmip.model.DBSpell;

import java.util.List;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class MenuEvolveSpell extends ClassicMenu {

	public MenuEvolveSpell() {
		super(GameActivity.get().getEngine().getCamera());
		onStarting();
	}

	public void onStarting() {
		header.setTitle(Tools.getText("My spells"));
		setFooterPosition(MENU_EVOLVE);
			
		// Clearing first means calling onStarting again replaces the entries instead of adding a
		// second set.
		clearMenuItems();

		List<DBSpell> mSpells = DBSpell.getDao().queryForAll();
		for (DBSpell spell : mSpells) {
			addSpellEntry(spell);
		}
		
		buildAnimations();
	}

	public void addSpellEntry(DBSpell spell) {
		SpellItem menuItem = new SpellItem(spell);
		addMenuItem(menuItem);
	}

	@Override
	public boolean afterMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		boolean res = true;

		if (pMenuItem instanceof SpellItem) {
			// Any SpellItem opens its spell's detail screen as a modal child; other items use the
			// parent's handling.
			setChildScene(new MenuEvolveSpellLevel(((SpellItem) pMenuItem).getSpell()), false, true, true);
		} else {
			res = super.afterMenuItemClicked(pMenuScene, pMenuItem, pMenuItemLocalX, pMenuItemLocalY);
		}
		
		return res;
	}
}
