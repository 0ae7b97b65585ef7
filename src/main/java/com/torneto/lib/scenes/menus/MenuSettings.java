/*
 * Settings menu with a header, an on/off sound item, a music item only when music is enabled, and
 * About and Other Games entries. Clicks on on/off items are handled here; any other click goes to
 * ClassicMenu.
 */
package com.torneto.lib.scenes.menus;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.Header;
import com.torneto.lib.engine.menuitems.MenuItem;
import com.torneto.lib.engine.menuitems.OnOffMenuItem;
import com.torneto.lib.engine.menus.ClassicMenu;
import com.torneto.lib.managers.MusicManager;
import com.torneto.lib.managers.PlayerManager;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class MenuSettings extends ClassicMenu  {
	
	public MenuSettings() {
		super(JustGameActivity.get().getEngine().getCamera());
	
		attachChild(new Header(Tools.getText("Settings"), this));
		setFooterPosition(MENU_SETTINGS);
				
		addMenuItem(new OnOffMenuItem(PlayerManager.SETTINGS_SOUND, Tools.getText("Sound")));
		
		if(JustGameActivity.hasMusicEnabled()) 
			addMenuItem(new OnOffMenuItem(PlayerManager.SETTINGS_MUSIC, Tools.getText("Music")));
		
		addMenuItem(new MenuItem(MENU_ABOUT, Tools.getText("About")));
		//Other Games
		addMenuItem(new MenuItem(MENU_OTHERGAMES, Tools.getText("Other Games")));
				
		buildAnimations();
	}
	
	@Override
	public boolean afterMenuItemClicked(MenuScene pMenuScene, IMenuItem menuitem, float pX, float pY) {
		// A click on an item tagged 2010 erases the database and consumes the click before any
		// other check runs.
		if(menuitem.getTag() == 2010) { JustGameActivity.getDatabasemanager().eraseDb();  return true;}
		// On/off clicks are consumed here and never reach the base handler.
		if(menuitem instanceof OnOffMenuItem){
			((OnOffMenuItem)menuitem).switchActivated();
			// The music item also flips playback through MusicManager after its stored state is
			// toggled; sound needs only the toggle.
			if(menuitem.getTag() == PlayerManager.SETTINGS_MUSIC) MusicManager.switchMusic();
			return true;
		}
		return super.afterMenuItemClicked(pMenuScene, menuitem, pX, pY);
		
		}
	
}
