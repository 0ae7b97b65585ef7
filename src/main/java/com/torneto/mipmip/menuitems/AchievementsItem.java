/*
 * Menu row titled "My Rewards" with five medal icons at 10, 30, 50, 70 and 90% of the row width.
 * Each icon is labelled with the social manager's count for medals 1 to 5, read once when the row
 * is built.
 */
package com.torneto.mipmip.menuitems;

import com.torneto.mipmip.GameActivity;

public class AchievementsItem extends WhoAmIItem {

	public AchievementsItem(int pID) {
		super(pID,"My Rewards");
		
		addIcon("items/medals/1.svg.png",getWidth()*0.1f,String.valueOf(GameActivity.getSocialmanager().getMedalNumber(1)));
		addIcon("items/medals/2.svg.png",getWidth()*0.3f,String.valueOf(GameActivity.getSocialmanager().getMedalNumber(2)));
		addIcon("items/medals/3.svg.png",getWidth()*0.5f,String.valueOf(GameActivity.getSocialmanager().getMedalNumber(3)));
		addIcon("items/medals/4.svg.png",getWidth()*0.7f,String.valueOf(GameActivity.getSocialmanager().getMedalNumber(4)));
		addIcon("items/medals/5.svg.png",getWidth()*0.9f,String.valueOf(GameActivity.getSocialmanager().getMedalNumber(5)));

	}

	
}
