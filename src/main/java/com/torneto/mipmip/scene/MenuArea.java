/*
 * Adds each world to the area menu as an initially transparent WorldItem; outside dev mode only
 * worlds with an id below 5 are listed.
 */
package com.torneto.mipmip.scene;

import com.torneto.lib.models.DBWorld;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.menuitems.WorldItem;

public  class MenuArea extends com.torneto.lib.scenes.menus.MenuArea {
	@Override
	public void addWorldEntry(DBWorld world) {
		WorldItem wItem	=	new WorldItem(world);
		wItem.setAlpha(0.0f);
		if (GameActivity.isDevMode())	addMenuItem(wItem);
		else if	 (world.getId()<5) addMenuItem(wItem);
	}
}
