/*
 * A shield spell. Its button sits 20 to one side of the base position, and its shield sprite is
 * created hidden over the hero's scene centre with z index 14000. Launching shows the shield by
 * fading it to 0.8 while shrinking it to 0.7. onSplashEffect pulses it with a red flash and a
 * short scale dip. Stopping or releasing the item fades it back out. The visual methods only
 * change anything after createChild has run, since each checks runningSprite for null.
 */
package com.torneto.mipmip.items;

import com.torneto.lib.scenes.GameLevel;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.TextureManager;
import com.torneto.mipmip.model.DBSpellLevel;
import com.torneto.mipmip.objects.Hero;
import com.torneto.lib.managers.PlayerManager;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;

public class Schield extends SpellItem {

	
	/**
	 * Null until createChild runs, so any visual call before then does nothing.
	 */
	private Sprite runningSprite = null;
 	
	public Schield(int pos, DBSpellLevel spelllevel) {
		super(pos, spelllevel); 
		this.effects = false;  //pas de partiule lorsqu'on lance le sprite
		this.scale = 0.85f;   
	}
	
	
	/**
	 * Releasing the item also stops the shield's visual, after the base release.
	 */
	public void onReleaseItem() {
		super.onReleaseItem();
		stopEffect();
	}
	
	/**
	 * Two modifiers run together. The colour drops green and blue to 0.3 in 0.1 s and restores
	 * them in 0.3 s, giving a red flash. The scale goes from 0.7 to 0.6 and back in 0.2 s.
	 */
	public void onSplashEffect() { 
		if(runningSprite != null) {
		this.runningSprite.registerEntityModifier(new SequenceEntityModifier(
				new ColorModifier(0.1f, 1f, 1f, 1f, 0.3f, 1f, 0.3f),
				new ColorModifier(0.3f, 1f, 1f, 0.3f, 1f, 0.3f, 1f)
			));
		}
		if(runningSprite != null) {
		this.runningSprite.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.1f, 0.7f, 0.6f),
				new ScaleModifier(0.1f, 0.6f, 0.7f)
			));
		}
	}

	
	@Override
	public void onLaunchEffect() { 
		super.onLaunchEffect();
		// Re-sorts the engine scene's children by z index before the shield appears.
		GameActivity.get().getEngine().getScene().sortChildren();
		if(runningSprite != null) {
		// Fades from 0 to 0.8 while shrinking from 1 to 0.7 in 0.1 s; 0.7 is the scale that
		// onSplashEffect pulses from.
		this.runningSprite.registerEntityModifier(new ParallelEntityModifier(
					new AlphaModifier(0.1f, 0f, 0.8f),
					new ScaleModifier(0.1f, 1f, 0.7f)
				));
		}
	}
	
	public void startSpellPending() {
		
	}
	
	public void onStopEffect() {
		super.onStopEffect();
		if(runningSprite != null) {
		// Fades back to 0 and returns to scale 1 from wherever a running pulse left it.
		this.runningSprite.registerEntityModifier(new ParallelEntityModifier(
				new AlphaModifier(0.1f, 0.8f, 0f),
				new ScaleModifier(0.1f, this.runningSprite.getScaleX(), 1f)
		));
		}
	}
	
	public void createChild(GameLevel gameLevel) {
		
		// Left-handed mode forces pos 0 before the base builds the button, and later shifts it 20
		// left instead of right.
		if(GameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_LEFTHANDED)) {
			pos = 0;
		}
		
		super.createChild(gameLevel);
		// Positioned once at the hero's scene centre when created; this class never moves it
		// afterwards.
		this.runningSprite = new Sprite(Hero.get().getSprite().getSceneCenterCoordinates()[0],Hero.get().getSprite().getSceneCenterCoordinates()[1],TextureManager.getTexture("schield"),GameActivity.get().getVertexBufferObjectManager());
		this.runningSprite.setZIndex(14000);
		this.runningSprite.setAlpha(0f);
		// With SETTINGS_NOADS, 60 comes off the shield sprite's y.
		if(GameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_NOADS)) {
			this.runningSprite.setY(this.runningSprite.getY()-60f);
		}
		// Both the icon and posX shift by the same amount so they stay in step; for example, a
		// right-handed posX of 100 becomes 120.
		if(GameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_LEFTHANDED)) {
			this.buttonIcon.setX(this.buttonIcon.getX()-20f);
			this.posX -= 20;
		}
		else {
			this.buttonIcon.setX(this.buttonIcon.getX()+20f);
			this.posX += 20;
		}
		
		// Attached to the level, not the scene, after its z index and alpha are set.
		gameLevel.attachChild(this.runningSprite);
	}
	

}
