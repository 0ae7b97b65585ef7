/*
 * Arena version of the level: it ends only when free spirit or time left runs out, not on the
 * number of mips freed, and then shows the arena ending menu.
 */
package com.torneto.mipmip.scene;

import com.torneto.mipmip.GameActivity;

public class GameArena extends GameLevel {
	@Override
	public void checkLevelEnding() {
		if (GameActivity.getScoremanager().getFreeSpirit()<=0 || GameActivity.getScoremanager().getTimeleft()<=0) levelEnding();
	}
	
	@Override
	public void levelEnding() {
		if (!hasChildScene()) {
			clearTouchAreas();
			clearEntityModifiers();
			clearUpdateHandlers();			
			setChildScene(new MenuArenaEnding());
		}
	}
}
