/*
 * Builds a world selection card labeled with the world's localized name and its chapter number.
 * Locked worlds are tinted gray, and unlocked ones call showStats. Every frame the card rescales
 * according to how far its center, in scene coordinates, sits from the horizontal middle of the
 * screen.
 */
package com.torneto.lib.engine.menuitems.specials;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.BaseItem;
import com.torneto.lib.models.DBWorld;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.text.Text;

public class WorldItem extends BaseItem{

	private DBWorld world;

	protected Text title;
	
	protected Text chapter;
	
	public WorldItem(DBWorld world) {
		// The card is centered on screen, 100 pixels narrower than the screen and 500 tall, and
		// the world's ID is used as the item ID.
		super(0.5f*JustGameActivity.getWidth(), 0.5f*JustGameActivity.getHeight(), JustGameActivity.getWidth()-100, 500, "dialog", 0, world.getId());
		setWorld(world);
	}
	

	public void setWorld(DBWorld world) {
		this.world = world;
		this.title = new Text(getWidth()*0.5f, getHeight()*0.25f, JustGameActivity.getTexturemanager().mMenuFont, Tools.getText(world.getCode()), JustGameActivity.get().getVertexBufferObjectManager());
		this.title.setScale(0.9f);
		this.title.setZIndex(10);
		attachChild(this.title);
		this.chapter = new Text(getWidth()*0.5f, getHeight()*0.35f, JustGameActivity.getTexturemanager().mNormalFont, Tools.getText("Chapter ")+world.getId(), JustGameActivity.get().getVertexBufferObjectManager());
		this.chapter.setScale(0.7f);
		this.chapter.setZIndex(11);
		attachChild(this.chapter);
		//Is it already visited or not?
		 if (!world.isUnlocked()){
			 this.setColor(0.4f, 0.4f, 0.4f);
		 } else {
			 showStats();
		 }
	}
	
	/**
	 * Empty here, and called from setWorld only for unlocked worlds, so an override can add stats
	 * to the card.
	 */
	public void showStats(){};


	public DBWorld getWorld() {
		return world;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Scale is 1 at the screen middle and falls linearly to 2/3 at either edge, which matches
		// the 0.66 used off screen. For example, width 800 gives wh 400, and a center at x 200
		// gives (200+800)/1200 ≈ 0.83.
		float wh = JustGameActivity.getWidth()*0.5f;
		float pX = getSceneCenterCoordinates()[0];
		if (pX<0 || pX>(wh*2))
			setScale(0.66f);
		else if (pX<wh)
			setScale((pX+wh*2)/(wh*3));
		else if (pX>wh)
			setScale((wh*4-pX)/(wh*3));
		else
			setScale(1);
	}
	
	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		
	}

	
}
