/*
 * A board item that, when tapped, shows its text, tints the ground red and takes 10 seconds from
 * the time left, then removes itself.
 */
package com.torneto.mipmip.items;

import com.torneto.mipmip.GameActivity;

import org.andengine.util.adt.color.Color;

public class BoardMinusTime extends BoardItem {

	public BoardMinusTime(float pX, float pY, int zIndex) {
		super(pX, pY, zIndex, MINUSTIME);
		
		this.description = "- 10 Secondes...";
	}

	@Override
	public void onLaunchEffect() { 
		super.onLaunchEffect();
		GameActivity.getLevelmanager().gamelevel.addGroundColorEffect(new Color(1, 0,0, 0.6f), 1f);
		
		// A negative result becomes 1, not 0: with 6 s left, 6-10 gives -4, which is stored as 1.
		float time = GameActivity.getScoremanager().getTimeleft()-10f;
		if(time<0) {
			time = 1f;
		}  
		GameActivity.getScoremanager().setTimeleft(time);
	}
	
	

	@Override
	protected void iconShowed() {
		this.removeItem();
	}
}
