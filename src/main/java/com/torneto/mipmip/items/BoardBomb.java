/*
 * A board item that, when tapped, shows its text, tints the ground red, plays the hero's hurt
 * animation and takes 2 free spirit from the score manager, then removes itself.
 */
package com.torneto.mipmip.items;

import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.objects.Hero;

import org.andengine.util.adt.color.Color;

public class BoardBomb extends BoardItem {

	public BoardBomb(float pX, float pY, int zIndex) {
		super(pX, pY, zIndex, BOMB);
		
		description = "- 2 Life !";
	}

	@Override
	public void onLaunchEffect() { 
		super.onLaunchEffect();
		GameActivity.getLevelmanager().gamelevel.addGroundColorEffect(new Color(1, 0,0, 0.6f), 1f);
		Hero.get().animAouch(); 
		// Clamped at 0, so with 1 free spirit left, 1-2 gives -1, which is stored as 0.
		int freespirit = GameActivity.getScoremanager().getFreeSpirit()-2;
		if(freespirit<0) {
			freespirit = 0;
		} 
		GameActivity.getScoremanager().setFreeSpirit(freespirit);
	}
	
	

	@Override
	protected void iconShowed() {
		this.removeItem();
	}
}
