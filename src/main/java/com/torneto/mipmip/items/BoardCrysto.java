/*
 * A board item that, when tapped, shows "+ 1 CRYSTO !" and adds one to the player manager's stored
 * crystos, then removes itself once its launch animation ends.
 */
package com.torneto.mipmip.items;

import com.torneto.mipmip.GameActivity;

public class BoardCrysto extends BoardItem {

	public BoardCrysto(float pX, float pY, int zIndex) {
		super(pX, pY, zIndex, CRYSTO);
		this.description = "+ 1 CRYSTO !";
	}

	@Override
	public void onLaunchEffect() {
		super.onLaunchEffect();
		GameActivity.getPlayermanager().setStoreCrystos( GameActivity.getPlayermanager().getStoreCrystos()+1 ); 
	}

	@Override
	protected void iconShowed() {
		this.removeItem();
	}
}
