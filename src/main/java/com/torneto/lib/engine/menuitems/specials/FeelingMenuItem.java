/*
 * Icon button for one feeling: the texture comes from MultiplayerManager.getSmiley, and the
 * feeling name is kept in a public field.
 */
package com.torneto.lib.engine.menuitems.specials;

import com.torneto.lib.engine.menuitems.TitleTexturedItems;
import com.torneto.lib.managers.MultiplayerManager;

public class FeelingMenuItem extends TitleTexturedItems {

	public String feelingname;

	public FeelingMenuItem(String feelingname) {
		super(0, MultiplayerManager.getSmiley(feelingname));
		this.feelingname = feelingname;
	}

}
