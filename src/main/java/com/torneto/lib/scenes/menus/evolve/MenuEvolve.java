/*
 * Evolve menu titled "Who am I" with no items. Construction clears the item list and builds
 * animations through onStarting, then sets the evolve footer. The buildAnimations and click
 * overrides only delegate to ClassicMenu.
 */
package com.torneto.lib.scenes.menus.evolve;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menus.ClassicMenu;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class MenuEvolve extends ClassicMenu {
	
	public MenuEvolve() {
		super(JustGameActivity.get().getEngine().getCamera());
		onStarting();
		setFooterPosition(MENU_EVOLVE);
	}
	
	/**
	 * Calling this again resets the title and empties the menu.
	 */
	public void onStarting(){
				
		header.setTitle(Tools.getText("Who am I"));
		clearMenuItems();

		buildAnimations();
	}
	
	@Override
	public void buildAnimations() { super.buildAnimations();
	}
    
    
    
  @Override
  public boolean afterMenuItemClicked(final MenuScene pMenuScene, final IMenuItem menuitem, final float pX, final float pY)
  {
	  return super.afterMenuItemClicked(pMenuScene, menuitem, pX, pY);
  } 
    
}
