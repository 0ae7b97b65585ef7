/*
 * Toggle button whose on or off state is stored as a player preference keyed by its menu ID. The
 * constructor loads the stored state, switchActivated saves the flipped value and then redraws,
 * and setActivated dims the button and swaps the check icon.
 */
package com.torneto.lib.engine.menuitems;

import com.torneto.lib.JustGameActivity;

public class OnOffMenuItem extends MenuItem {

	boolean activated;

	public OnOffMenuItem(int pID, String text) {
		super(pID, text);
		setActivated(JustGameActivity.getPlayermanager().getOnOffPref(pID));
	}

	public void setActivated(boolean value) {
		activated = value;
		if (!activated)setColor(0.2f, 0.2f, 0.2f,0.6f);else setColor(1,1,1,1);
		// The check icon sits 10 units past the right edge, and setIcon replaces the previous
		// mark.
		if (value)setIcon("items/check-true.svg",getWidth() + 10 ,getHeight()*0.5f);else setIcon("items/check-false.svg",getWidth() + 10 ,getHeight()*0.5f);
	}
	
	public void switchActivated() {
		JustGameActivity.getPlayermanager().setOnOffPref(getTag(),!activated);
		setActivated(!activated);
	}
	
}
