/*
 * A board item that, when tapped, shows its text, tints the ground green, makes the hero say
 * "yeah" and adds 10 seconds to the time left, with no upper cap, then removes itself.
 */
package com.torneto.mipmip.items;

import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.objects.Hero;

import org.andengine.util.adt.color.Color;

public class BoardTime extends BoardItem {
 
	public BoardTime(float pX, float pY, int zIndex) {
		super(pX, pY, zIndex, TIME);
		
		this.description = "+ 10 Secondes !";
	}

	@Override
	public void onLaunchEffect() { 
		super.onLaunchEffect();
		GameActivity.getLevelmanager().gamelevel.addGroundColorEffect(new Color(0, 1,0, 0.4f), 1f);
		Hero.get().speak("yeah"); 
		GameActivity.getScoremanager().setTimeleft( GameActivity.getScoremanager().getTimeleft()+10f); 
	}
	
	

	@Override
	protected void iconShowed() {
		this.removeItem();
	}
}
