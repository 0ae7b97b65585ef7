/*
 * Shortcut button that, on release, asks the activity to show leaderboards; it consumes every
 * touch, so BaseItem's click sound is skipped.
 */
package com.torneto.lib.engine.menuitems.specials;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.TitleTexturedItems;

public class LeaderboardMenuItem extends TitleTexturedItems {

	public LeaderboardMenuItem() {
		super(10103, "icons/gamecenterleaderboard.png");
	}


	@Override
	public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp())JustGameActivity.get().onShowLeaderboardsRequested();
		return true;
	}
	
}
