/*
 * A board item that, when tapped, shows its text, tints the ground green, makes the hero say
 * "yeah" and adds 2 free spirit, then removes itself.
 */
package com.torneto.mipmip.items;

import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.objects.Hero;

import org.andengine.util.adt.color.Color;

public class BoardLife extends BoardItem {

	public BoardLife(float pX, float pY, int zIndex) {
		super(pX, pY, zIndex, LIFE);
		
		this.description = "+ 2 Life !";
	}

	@Override
	public void onLaunchEffect() { 
		super.onLaunchEffect();
		GameActivity.getLevelmanager().gamelevel.addGroundColorEffect(new Color(0, 1,0, 0.4f), 1f);
		Hero.get().speak("yeah"); 
		// Capped at the player manager's free spirit: with a score value of 4 and a player value
		// of 5, 4+2=6 is stored as 5.
		int freespirit = GameActivity.getScoremanager().getFreeSpirit()+2;
		if(freespirit>GameActivity.getPlayermanager().getFreeSpirit()) {
			freespirit = GameActivity.getPlayermanager().getFreeSpirit();
		} 
		GameActivity.getScoremanager().setFreeSpirit(freespirit);
	}

	@Override
	protected void iconShowed() {
		this.removeItem();
	}
}
