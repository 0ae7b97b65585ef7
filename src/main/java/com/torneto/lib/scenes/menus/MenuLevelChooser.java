/*
 * Level chooser base that reads the current world, clears the current level and calls setupArea
 * only when a world is set, leaving the content to subclasses.
 */
package com.torneto.lib.scenes.menus;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.Header;
import com.torneto.lib.engine.menus.ClassicMenu;
import com.torneto.lib.models.DBWorld;

public class MenuLevelChooser extends ClassicMenu{

	protected Header header;
	protected DBWorld world;
	
	public MenuLevelChooser() {
		super(JustGameActivity.get().getEngine().getCamera());

		setFooterPosition(MENU_PLAY);

		world = JustGameActivity.getLevelmanager().getCurrentWorld();
		JustGameActivity.getLevelmanager().setCurrentLevel(null);

		if(world != null)setupArea();
	}

	protected void setupArea()
	{
		// To override in child class
	}

}
