/*
 * Builds a horizontally scrolling menu whose items sit side by side inside one box entity, and
 * dragging slides that box. Scene touches and item touches both feed a SurfaceScrollDetector. Its
 * callbacks move the box while dragging and withdraw the item touch areas for the length of a
 * drag. On release they animate the box back inside the screen or onto a page boundary. The layout
 * state is the box's width and x: addMenuItem grows them, the scroll callbacks change x, and
 * clearMenuItems resets the width.
 */
package com.torneto.lib.engine.menus;

import com.torneto.lib.JustGameActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Gradient;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.EntityBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class FishMenu extends BaseMenuScene implements MenuScene.IOnMenuItemClickListener, ScrollDetector.IScrollDetectorListener  {

	protected Gradient gradiantBackground;
	protected Entity menuItemsBox; // rectangle de positionnement des menuItems
	protected SurfaceScrollDetector mScrollDetector;
	
	/**
	 * Padding placed before (limitBegin) and after (limitEnd) every item, so each item takes its
	 * own width plus 100 in the box.
	 */
	float limitBegin = 50;
	float limitEnd = 50;
	
	public FishMenu( Camera pCamera){
		super(pCamera, new FishScrollMenuSceneAnimator());

        this.setOnMenuItemClickListener(this);
        
        // Box englobant la liste des menuItem
        menuItemsBox = new Entity(JustGameActivity.getWidth()* .5f, JustGameActivity.getHeight()* .5f, 0, JustGameActivity.getHeight());
        // The box starts centred on screen with zero width and full screen height, and addMenuItem
        // widens it item by item.
        this.attachChild(menuItemsBox);
        menuItemsBox.setZIndex(100);
        
		// This scene is the detector's listener, so the onScroll callbacks below receive its
		// events.
		mScrollDetector = new SurfaceScrollDetector(this);
		mScrollDetector.setEnabled(true);
		
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		
		setBackground(new EntityBackground(JustGameActivity.getScenemanager().gradiantBackground));
	}
	
	@Override
	public void buildQuitAnimations() {
		((FishScrollMenuSceneAnimator) getMenuSceneAnimator()).buildQuitMenuSceneAnimations(this);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene,	TouchEvent pSceneTouchEvent) {
		// Every scene touch reaches the scroll detector before normal menu handling, so a drag
		// anywhere on the scene scrolls the box.
		mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
	
	public void onScrollStarted(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
		// Item touch areas are withdrawn while dragging so that releasing over an item is not
		// taken as a click; onScrollFinished registers them again.
		this.unregisterTouchAreas();
	}

	public void onScroll(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
		// The box follows the finger at 1.5 times the drag distance.
		menuItemsBox.setX( menuItemsBox.getX() + pDistanceX* 1.5f);
	}
	
	public void unregisterTouchAreas(){
		for(int i=mMenuItems.size()-1; i>=0; i--){
			unregisterTouchArea(mMenuItems.get(i));
		}
	}
	
	public void registerTouchAreas(){
		for(int i=mMenuItems.size()-1; i>=0; i--){
			this.registerTouchArea(mMenuItems.get(i));
		}
	}
	
	public void onScrollFinished(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
		this.registerTouchAreas();
		
		// This is how far the box centre sits from the screen centre when its left edge is at 0; a
		// box 2400 wide on an 800 screen gives 800, so the centre is at 1200.
		float difference = (menuItemsBox.getWidth() - JustGameActivity.getWidth()) * .5f;
	
		// If the left edge is past 0, it bounces back to 0; if the right edge is short of the
		// screen width, it bounces back to that width.
		if(menuItemsBox.getX() - menuItemsBox.getWidth()* 0.5f > 0){
			menuItemsBox.registerEntityModifier(new MoveXModifier(1, menuItemsBox.getX(), JustGameActivity.getWidth()* .5f + difference, EaseBounceOut.getInstance()));
		} else if(menuItemsBox.getX() +menuItemsBox.getWidth()* 0.5f < JustGameActivity.getWidth()){
			menuItemsBox.registerEntityModifier(new MoveXModifier(1, menuItemsBox.getX(), JustGameActivity.getWidth()* .5f - difference, EaseBounceOut.getInstance()));
		} else {
			// Otherwise the box covers the screen, reste is its right edge modulo the screen
			// width, and the box snaps to the nearer multiple. With width 800 and the right edge
			// at 1900, reste is 300 and the edge moves to 1600; with the edge at 2100, reste is
			// 500 and it moves to 2400.
			float reste = (menuItemsBox.getX() - menuItemsBox.getWidth()* 0.5f*-1 ) % JustGameActivity.getWidth(); 
			if(reste > (JustGameActivity.getWidth() * .5f)){
				menuItemsBox.registerEntityModifier(new MoveXModifier(.5f, menuItemsBox.getX(), menuItemsBox.getX()+ (JustGameActivity.getWidth() - reste), EaseBounceOut.getInstance()){
					@Override
					protected void onModifierFinished(IEntity pItem) {
						super.onModifierFinished(pItem);
						modifierFinished();
					}
				});
			} else {
				menuItemsBox.registerEntityModifier(new MoveXModifier(.5f, menuItemsBox.getX(), menuItemsBox.getX() - reste, EaseBounceOut.getInstance()){
					@Override
					protected void onModifierFinished(IEntity pItem) {
						super.onModifierFinished(pItem);
							modifierFinished();
					}
				});
			}
		}
	}

	/**
	 * Hook for subclasses that runs only when a page snap ends, not after an edge bounce; it is
	 * empty here.
	 */
	protected void modifierFinished(){
		
	}

	
	/**
	 * Returns the index of the first item whose x scale exceeds 0.9, or the item count if none
	 * does.
	 */
	protected int getPosition(){
		int pos = 0;
		for(IMenuItem item : mMenuItems){
			if(item.getScaleX()> .9f){
				break;
			}
			pos++;
		}
		return pos;
	}
	
	@Override
	public void addMenuItem(IMenuItem pMenuItem) {	
		mMenuItems.add(pMenuItem);
		
		// Each item grows the box by its width plus both paddings, and its x becomes the box width
		// before it. Two 200-wide items give widths 300 then 600 and x values 0 then 300.
		menuItemsBox.setWidth(menuItemsBox.getWidth() + limitBegin + pMenuItem.getWidth() + limitEnd );
		
		pMenuItem.setX(menuItemsBox.getWidth()- pMenuItem.getWidth()-limitEnd- limitBegin);
		menuItemsBox.attachChild(pMenuItem);
		this.registerTouchArea(pMenuItem);

		// On recalcule le position de menuItemsBox
		if(menuItemsBox.getWidth()>  JustGameActivity.getWidth()){
			// Treating x as the centre, as onScrollFinished does, this puts the box's left edge at
			// 0.
			menuItemsBox.setX(JustGameActivity.getWidth()* .5f + (menuItemsBox.getWidth() - JustGameActivity.getWidth()) *.5f);
		}
	}

	@Override
	public void clearMenuItems() {
		// Removing from the end keeps the indexes still to visit valid.
		for(int i=mMenuItems.size()-1; i>=0; i--){
			IMenuItem menuItem = mMenuItems.remove(i);
			menuItemsBox.detachChild(menuItem);
			this.unregisterTouchArea(menuItem);
		}
		menuItemsBox.setHeight(JustGameActivity.getHeight());
		// A zero width makes the next added item start at x 0 again.
		menuItemsBox.setWidth(0);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Any running bounce or snap stops as soon as an item is touched, and an interrupted snap
		// never reaches modifierFinished.
		menuItemsBox.clearEntityModifiers();
	
		super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
		
		switch(pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
			case TouchEvent.ACTION_MOVE:
				// Passing down and move events on to the detector lets a drag that starts on an
				// item scroll the box.
				mScrollDetector.onTouchEvent(pSceneTouchEvent);
				break;
		}
		
		// Every touch on an item is reported as handled.
		return true;
	}
}
