/*
 * A standalone tappable icon that does not extend BoardItem. The constructor attaches a sprite
 * from the same 4x4 sheet directly to the scene and registers it for touch, with no fade-in or
 * timeout. A touch-down runs onLaunchEffect when the player manager allows touching and the icon
 * has not launched. That method stops further touches and plays a grow-and-fade. When the
 * animation ends, iconShowed moves the sprite to width-50, height-100.
 */
package com.torneto.mipmip.items;

import android.view.MotionEvent;

import com.torneto.lib.managers.TextureManager;
import com.torneto.lib.objects.items.IItem;
import com.torneto.mipmip.GameActivity;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.ease.EaseCircularOut;

public class BoardTaptap  implements IItem {
	
	
	/**
	 * These tile indices are one higher than BoardItem's, but only the type constructor argument
	 * selects the tile here.
	 */
	protected static int TIME = 1;
	protected static int SPELLCASTER = 2;
	protected static int LIFE = 3;
	protected static int LIGHTNING = 4;
	protected static int FIRE = 5;
	protected static int SCHIELD = 6;
	protected static int TAPTAP = 7; 
	protected static int CRYSTO = 8;
	protected int type;
	protected Color color;
	protected boolean launched = false;
	
	protected ITiledTextureRegion pTiledTextureRegion;
	protected Sprite icon;
	
	/**
	 * type is used directly as the tile index, and no z index is set. With no timeout, the icon
	 * stays until it is tapped.
	 */
	public BoardTaptap(float pX, float pY, int type) {
		
		this.type = type;
		
		this.pTiledTextureRegion = TextureManager.getTiledTexture("items/boards/board.png", 4, 4); 
		
		this.icon = new Sprite(pX, pY, this.pTiledTextureRegion.getTextureRegion(type), GameActivity.get().getVertexBufferObjectManager()) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
					try {
						// Any exception during the check or launch is swallowed, and every touch
						// is reported as handled.
						if(GameActivity.getPlayermanager().isAbleToTouch())
							if(!launched)
								onLaunchEffect(); 
					}
					catch(Exception e) {}
				}
				return true;
			}
		};
		
		GameActivity.getScene().attachChild(this.icon);
		GameActivity.getScene().registerTouchArea(this.icon);
	}

	
	/**
	 * Public, so other code can trigger it too. It sets launched and unregisters the touch area
	 * but leaves the sprite attached to the scene.
	 */
	public void onLaunchEffect() { 
		
		this.launched = true;
		
		GameActivity.getScene().unregisterTouchArea(this.icon);
		
		// Grows from scale 1 to 3 while fading to alpha 0 over 0.8 s.
		this.icon.registerEntityModifier(
				new ParallelEntityModifier(
						new ScaleModifier(0.8f, 1f, 3f), 
						new AlphaModifier(0.8f, 1f, 0f, EaseCircularOut.getInstance())
						){

							@Override
							protected void onModifierFinished(IEntity pItem) {
								super.onModifierFinished(pItem);
								iconShowed();
							}
				});
		
	}
	
	/**
	 * Runs once the animation ends. The sprite keeps alpha 0 and scale 3 when it is moved.
	 */
	protected void iconShowed() {
		this.icon.setPosition(GameActivity.getWidth()-50, GameActivity.getHeight()-100);
	}
	
	public void onStopEffect() {

	}
	
	public void onReleaseItem() {
		
	}

	@Override
	public float getRange() { 
		return 0;
	}

}
