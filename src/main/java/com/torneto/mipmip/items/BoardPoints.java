/*
 * A board item that, when tapped, shows "+ 50 Points !" and adds 50 to the score, then removes
 * itself once its launch animation ends.
 */
package com.torneto.mipmip.items;

import com.torneto.mipmip.GameActivity;

public class BoardPoints extends BoardItem {

	public BoardPoints(float pX, float pY, int zIndex) {
		super(pX, pY, zIndex, POINTS);
		
		this.description = "+ 50 Points !";
	}

	@Override
	public void onLaunchEffect() { 
		super.onLaunchEffect();
		GameActivity.getScoremanager().addScore(50); 
	}

	@Override
	protected void iconShowed() {
		this.removeItem();
	}
}
