/*
 * Shows a "My Rewards" row with five medal icons at 10%, 30%, 50%, 70% and 90% of the row width.
 * Each icon is labeled with the count for its medal number, read from the social manager once,
 * when the item is built.
 */
package com.torneto.lib.engine.menuitems.whoami;

import com.torneto.lib.JustGameActivity;

public class AchievementsItem extends WhoAmIItem{

	public AchievementsItem(int pID) {
		super(pID, "My Rewards");
		
		this.addIcon("items/medals/1.svg.png", getWidth()*0.1f, String.valueOf(JustGameActivity.getSocialmanager().getMedalNumber(1)));
		this.addIcon("items/medals/2.svg.png", getWidth()*0.3f, String.valueOf(JustGameActivity.getSocialmanager().getMedalNumber(2)));
		this.addIcon("items/medals/3.svg.png", getWidth()*0.5f, String.valueOf(JustGameActivity.getSocialmanager().getMedalNumber(3)));
		this.addIcon("items/medals/4.svg.png", getWidth()*0.7f, String.valueOf(JustGameActivity.getSocialmanager().getMedalNumber(4)));
		this.addIcon("items/medals/5.svg.png", getWidth()*0.9f, String.valueOf(JustGameActivity.getSocialmanager().getMedalNumber(5)));
	}

}
