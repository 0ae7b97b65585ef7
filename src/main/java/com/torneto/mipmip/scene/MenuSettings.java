/*
 * Shows the settings menu: a header, on/off toggles for quality, sound, optional music and
 * left-handed play, and About and Other Games entries. A click on an on/off item flips it, and for
 * the music toggle also switches music playback. An item tagged 2010 erases the database, and any
 * other click is passed to ClassicMenu.
 */
package com.torneto.mipmip.scene;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.Header;
import com.torneto.lib.engine.menuitems.MenuItem;
import com.torneto.lib.engine.menuitems.OnOffMenuItem;
import com.torneto.lib.engine.menus.ClassicMenu;
import com.torneto.lib.managers.MusicManager;
import com.torneto.lib.tools.Tools;
import com.torneto.lib.managers.PlayerManager;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class MenuSettings extends ClassicMenu{
				
	public MenuSettings(){
		super(JustGameActivity.get().getEngine().getCamera());
		attachChild(new Header(Tools.getText("Settings"),this));
		
		// Marks the settings entry as the current one in the shared footer.
		setFooterPosition(MENU_SETTINGS);
		addMenuItem(new OnOffMenuItem(PlayerManager.SETTINGS_HQMODE,Tools.getText("HQ Mode")));
		addMenuItem(new OnOffMenuItem(PlayerManager.SETTINGS_SOUND,Tools.getText("Sound")));
		// The Music toggle exists only when music is enabled, so its tag can only arrive then.
		if (JustGameActivity.hasMusicEnabled())
			addMenuItem(new OnOffMenuItem(PlayerManager.SETTINGS_MUSIC,Tools.getText("Music")));
		addMenuItem(new OnOffMenuItem(PlayerManager.SETTINGS_LEFTHANDED,Tools.getText("Lefthanded")));
		addMenuItem(new MenuItem(MENU_ABOUT,Tools.getText("About")));
		addMenuItem(new MenuItem(MENU_OTHERGAMES,Tools.getText("Other Games")));
		
		// Run after every item is added so each gets its animation.
		buildAnimations();					
	}
	
	// ***********************************************
	//////////// Events
	// ***********************************************
	@Override
	public boolean afterMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		boolean goon = true;
		
		// Specific elements in this class
		if (pMenuItem.getTag()==2010){
			JustGameActivity.getDatabasemanager().eraseDb();	
		}else
		if (pMenuItem instanceof OnOffMenuItem) {
			((OnOffMenuItem) pMenuItem).switchActivated();
			// The toggle's stored state is flipped first, then music playback follows it.
			if (pMenuItem.getTag()==PlayerManager.SETTINGS_MUSIC) MusicManager.switchMusic();
		
		} else goon = super.afterMenuItemClicked(pMenuScene, pMenuItem, pMenuItemLocalX, pMenuItemLocalY);
		return goon;
	}

}
