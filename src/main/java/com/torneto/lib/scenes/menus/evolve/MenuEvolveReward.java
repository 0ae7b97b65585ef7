/*
 * Rewards menu listing the player's Google achievements as items, grouped under separator headers.
 * Locked achievements get a new header each time their sub-category changes. A blank separator
 * closes the list. Clicks on store items are swallowed; any other click goes to ClassicMenu.
 */
package com.torneto.lib.scenes.menus.evolve;

import com.google.android.gms.games.achievement.Achievement;
import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.Header;
import com.torneto.lib.engine.menuitems.SeparatorMenuItem;
import com.torneto.lib.engine.menuitems.specials.AchievementItem;
import com.torneto.lib.engine.menuitems.specials.StoreItem;
import com.torneto.lib.engine.menus.ClassicMenu;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class MenuEvolveReward extends ClassicMenu {
	
	public MenuEvolveReward( ) {
		super(JustGameActivity.get().getEngine().getCamera());
		attachChild(new Header(Tools.getText("My rewards"), this));
		setFooterPosition(MENU_EVOLVE);
		
		// Sub-category of the last header added for locked achievements. Consecutive locked ones
		// that share it get no new header.
		String currentcat = "";
		boolean firstachievement = true;
		
		for(Achievement achievement :JustGameActivity.getSocialmanager().getGoogleAchievements()) {
			
			// Its single header appears only when the very first achievement
			// is unlocked, since the flag clears after the first item.
			if(achievement.getState() == Achievement.STATE_UNLOCKED){  if(firstachievement) addMenuItem(new SeparatorMenuItem(Tools.getText("unlockedachievements"))); }
			else { if(Tools.getSubCategory(achievement.getName()).compareTo(currentcat) != 0){
				// Example: locked achievements in sub-categories A, A, B produce the headers
				// medalA and medalB, two in all.
				currentcat = Tools.getSubCategory(achievement.getName());
				addMenuItem(new SeparatorMenuItem(Tools.getText("medal"+currentcat)));
			} }
			
			firstachievement = false;
			addMenuItem(new AchievementItem(achievement));
			
		}
		
		// Blank trailing separator added after the loop.
		addMenuItem(new SeparatorMenuItem(""));
		
		buildAnimations();  
	}
  
 	@Override
 	public boolean afterMenuItemClicked(final MenuScene pMenuScene, final IMenuItem menuitem, final float pX, final float pY) 
 	{ 
 		// Store items are consumed here without any action.
 		if(menuitem instanceof StoreItem) return true;
 		return super.afterMenuItemClicked(pMenuScene, menuitem, pX, pY);
 	}
	
	
}
