/*
 * Base for tappable board pickups. The constructor builds a sprite from one tile of a 4x4 item
 * sheet, scales and fades it in, keeps it 4 s, fades it out and then removes it. A touch-down runs
 * launchEffect, unless the player is protected or the item has already launched. launchEffect
 * cancels that timeout animation, lifts the sprite above the ground's other children and plays a
 * grow-and-fade. It then calls onLaunchEffect for the subclass's effect, and iconShowed when the
 * animation ends. Subclasses pass their tile index as type, and most remove themselves in
 * iconShowed.
 */
package com.torneto.mipmip.items;

import android.view.MotionEvent;

import com.torneto.lib.managers.TextureManager;
import com.torneto.lib.objects.items.IItem;
import com.torneto.lib.tools.TextMaker;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.tools.ObjectMaker;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.ease.EaseCircularOut;

public class BoardItem implements IItem  {
	
	/**
	 * Tile indices passed to getTextureRegion; the values 0 to 10 fit within the 16 tiles of the
	 * 4x4 sheet.
	 */
	protected static int TIME = 0;
	protected static int SPELLCASTER = 1;
	protected static int LIFE = 2;
	protected static int LIGHTNING = 3;
	protected static int FIRE = 4;
	protected static int SCHIELD = 5;
	protected static int TAPTAP = 6;
	protected static int CRYSTO = 7;
	protected static int POINTS = 8;
	protected static int BOMB = 9;
	protected static int MINUSTIME = 10;
	protected Color color;
	protected String description = null;
	/**
	 * Set as soon as launchEffect starts, so a second tap during the launch animation does
	 * nothing.
	 */
	protected boolean launched = false; 
	protected int type;
		
	protected ITiledTextureRegion pTiledTextureRegion;
	protected Sprite icon;
	
	public BoardItem(float pX, float pY, int zIndex, int type) {
		
		this.type = type;
		
		this.pTiledTextureRegion = TextureManager.getTiledTexture("items/boards/board.png", 4, 4); 
		
		this.icon = new Sprite(pX, pY, this.pTiledTextureRegion.getTextureRegion(type), GameActivity.get().getVertexBufferObjectManager()) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Any exception raised while checking protection or launching is swallowed, and
				// every touch is reported as handled by returning true.
				if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
					try {
						if(!GameActivity.getPlayermanager().isProtected())
							if(!launched) 
								launchEffect(); 
					}
					catch(Exception e) {}
				}
				return true;
			}
		}; 
		// The sprite starts invisible. The sequence scales it to 0.7 and fades it in over 0.15 s,
		// waits 4 s, then fades it out over 1 s. An untouched item is therefore removed about 5.15
		// s after creation.
		this.icon.setAlpha(0f);  
		this.icon.setZIndex(zIndex+1);
		 
		this.icon.registerEntityModifier( 
				new SequenceEntityModifier(
						new ParallelEntityModifier(
								new ScaleModifier(0.15f, 0f, 0.7f),
								new AlphaModifier(0.15f, 0f, 1f, EaseCircularOut.getInstance())
								),
						new DelayModifier(4f),
						new AlphaModifier(1f, 1f, 0f)
						) {
							@Override
							protected void onModifierFinished(IEntity pItem) {
								removeItem();
							}							
						}
				);
	}
	 
	
	/**
	 * Detaches the sprite and passes this item to ObjectMaker.removeBoardItem; both the timeout
	 * sequence and the iconShowed overrides of most subclasses end here.
	 */
	protected void removeItem() {
		GameActivity.removeEntity(icon);
		ObjectMaker.removeBoardItem(this);
	}
	
	private void launchEffect() {
		this.launched = true;
		GameActivity.getLevelmanager().gamelevel.unregisterTouchArea(this.icon);
		// Clearing the modifiers stops the fade-out sequence, so its removeItem call no longer
		// fires while the launch animation runs.
		this.icon.clearEntityModifiers();   
		// Z index 12000 only takes effect once the ground re-sorts its children, which draws the
		// sprite above lower-indexed entities there.
		this.icon.setZIndex(12000);
		GameActivity.getLevelmanager().mGround.sortChildren();
		  
		// Grows from its current scale to 3 while fading out over 0.8 s; iconShowed runs at the
		// end.
		this.icon.registerEntityModifier(  
				new ParallelEntityModifier(
						new ScaleModifier(0.8f, this.icon.getScaleX(), 3.0f), 
						new AlphaModifier(0.8f, 1f, 0f, EaseCircularOut.getInstance())
						){

							@Override
							protected void onModifierFinished(IEntity pItem) {
								super.onModifierFinished(pItem);
								iconShowed();
							}
				});
		
		// Called right after the animation is registered, so the subclass effect applies at the
		// tap while the sprite is still animating.
		onLaunchEffect();
	}

	
	/**
	 * The base effect only shows the description in large text at half the screen width and 0.75
	 * of its height. Subclasses call it first, then add their own effect.
	 */
	public void onLaunchEffect() { 
		if(description != null) {
			TextMaker.infoBig( GameActivity.getWidth()*0.5f, GameActivity.getHeight()*0.75f, description);
		}
	}
	
	/**
	 * Called when the launch animation ends. It is empty here, so a subclass that doesn't override
	 * it leaves the faded sprite attached.
	 */
	protected void iconShowed() {
	}
	
	public void onStopEffect() {

	}
	
	public void onReleaseItem() {
		
	}

	public float getRange() { 
		return 0f;
	}
	
	public Sprite getSprite() {
		return this.icon;
	}
	

}
