/*
 * Draws an item as a touchable button on a game level and turns touch gestures into launch and
 * stop effects. createChild must run before any touch or release handling, because it builds the
 * button sprite and, for a ranged item, the target circle those methods use. An item whose
 * getRange is 0 fires on press and stops when the touch leaves. A ranged item is dragged instead
 * and fires only if it is dropped far enough from its home spot. The islaunched flag, set by
 * onLaunchEffect and cleared by onStopEffect, keeps a launch from repeating.
 */
package com.torneto.lib.objects.items;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.TextureManager;
import com.torneto.lib.scenes.GameLevel;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class Item implements IItem{
	
	protected float scale;
	protected int zIndex = 2000;
	public String name;
	public String icon;
	public String kingdom;
	protected int posX, posY;
	public String type;
	public boolean islaunched;
	protected Sprite buttonIcon;
	protected Sprite target;
	protected int pos;


	public Item(int pPos, String pType, String pName, String pKingdom, String pIcon){
		pos = pPos;
		
		// Later positions stack higher: position 2 gives 2000 + 10 = 2010.
		zIndex = zIndex+pPos*5;
		name = pName;
		icon = pIcon;
		type = pType;
		scale = 0.7f;
		kingdom = pKingdom;
		islaunched = false;
	}


	public void createChild(GameLevel gameLevel){

		islaunched = false;
		// The home x is a fifth of the screen width per position, so position 2 on an 800 px
		// screen sits at x 320.
		posX = (int) (pos*0.2*JustGameActivity.getWidth());
		posY = 150;
		buttonIcon = new Sprite(posX, posY, TextureManager.getTexture(icon, 80), JustGameActivity.get().getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if(!islaunched)
						startItem();
					break;
				case TouchEvent.ACTION_UP:
					onReleaseItem();
					break;
				case TouchEvent.ACTION_MOVE:
					if(getRange() != 0 && !islaunched)
						dragItem(pSceneTouchEvent);
					else if(!islaunched)
						startItem();

					break;

				case TouchEvent.ACTION_OUTSIDE:
					if(getRange() == 0){
						stopItem();
					}else{
						dragItem(pSceneTouchEvent);
					}
					break;
				}

				// Returns true for every action, so the touch is consumed here.
				return true;

			};
		};
		
		buttonIcon.setScaleCenterY(0);
		buttonIcon.setZIndex(zIndex+15000);
		Sprite s = Tools.getIcon(buttonIcon.getWidth()*0.5f, buttonIcon.getHeight()*0.5f);
		s.setZIndex(-3);
		buttonIcon.attachChild(s);
		buttonIcon.setScale(scale);
		gameLevel.attachChild(buttonIcon);
		gameLevel.registerTouchArea(buttonIcon);
		
		if(getRange() != 0){
			target = new Sprite(buttonIcon.getWidth()/2, buttonIcon.getHeight()/2, TextureManager.getTexture("spelltarget"), JustGameActivity.get().getVertexBufferObjectManager());
			target.setAlpha(0.0f);
			// The target diameter is twice the range plus a 20 px margin, so range 50 gives 120.
			target.setSize(getRange()*2 + 20,getRange()*2 + 20);
			target.registerEntityModifier(new LoopEntityModifier(new RotationModifier(10, 0, 360)));
			target.setVisible(false);
			target.setZIndex(-1);
			buttonIcon.attachChild(target);
			
		}

	}
	
	public void startItem(){
		
		
		
		buttonIcon.registerEntityModifier(new ScaleModifier(0.2f, scale, scale+0.4f));
		
		if(getRange() == 0){
			launchEffect();
		}else{
			target.setVisible(true);
			target.registerEntityModifier(new AlphaModifier(0.2f, 0, 1.0f));
		}
	}
	
	
	public void dragItem(TouchEvent pSceneTouchEvent){
		
		buttonIcon.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
	}
	
	public void stopItem(){

		if(getRange() == 0){
			stopEffect();
		}
	}
	
	
	public void launchEffect(){
		if(!islaunched)
			onLaunchEffect();
	}
	
	
	public void stopEffect(){

		onStopEffect();
	}
	
	
	public void onReleaseItem(){
		
		
		
		if(getRange() != 0){
			// Counts as a throw only if the button ended more than 100 px above or below its home
			// y of 150.
			if(Math.abs(posY - buttonIcon.getY()) > 100){
				launchEffect();
				// Shrinks to nothing, jumps home while invisible, then grows back to the resting
				// scale.
				buttonIcon.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, buttonIcon.getScaleX(), 0), 
						new MoveXModifier(0.01f, buttonIcon.getX(), posX),
						new MoveYModifier(0.01f, buttonIcon.getY(), posY), 
						new ScaleModifier(0.5f, 0, 1.0f*scale)));
			}else{
				buttonIcon.registerEntityModifier(new ParallelEntityModifier(new MoveXModifier(0.5f, buttonIcon.getX(), posX),new MoveYModifier(0.5f, buttonIcon.getY(), posY), new ScaleModifier(0.5f, buttonIcon.getScaleX(), 1.0f*scale)));
			}
			// Clearing also drops the rotation loop, so it is registered again before the
			// fade-out.
			target.clearEntityModifiers();
			target.registerEntityModifier(new LoopEntityModifier(new RotationModifier(10, 0, 360)));
			target.registerEntityModifier(new AlphaModifier(0.1f, target.getAlpha(), 0));
			target.setVisible(false);
		}else{
			buttonIcon.registerEntityModifier(new ScaleModifier(0.2f, buttonIcon.getScaleX(),1.0f*scale));
		}

	}

	
	public void onLaunchEffect(){
		islaunched = true;
	}

	public void onStopEffect(){
		islaunched = false;
	}
	
	public float getRange() {

		// A nonzero value from an override switches the item to drag-to-target handling.
		return 0;
	}
	

	
}
