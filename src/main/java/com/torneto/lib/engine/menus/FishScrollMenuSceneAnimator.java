/*
 * Animates menu items into place. Each item is put at a start point just outside the scene's
 * vertical range, then moved over one second to its built position while it fades in. The start
 * side alternates from item to item because building each item flips mDirection, which getFromY
 * then reads. Built positions come from getMenuItemX and getMenuItemY. The moves stay registered
 * after they finish so that onMenuItemPositionReset can replay them.
 */
package com.torneto.lib.engine.menus;

import com.torneto.lib.JustGameActivity;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.animator.MenuSceneAnimator;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.align.VerticalAlign;
import org.andengine.util.adt.spatial.Direction;
import org.andengine.util.modifier.ease.EaseCircularOut;
import org.andengine.util.modifier.ease.IEaseFunction;

public class FishScrollMenuSceneAnimator extends MenuSceneAnimator  {
    /**
     * Length in seconds of each item's move into place.
     */
    protected static final float DURATION = 1.0f;

	private static final IEaseFunction EASEFUNCTION_DEFAULT = EaseCircularOut.getInstance();
	protected IEaseFunction mEaseFunction;
	private static final Direction DIRECTION_DEFAULT = Direction.UP;
	protected Direction mDirection;
	
	
	/**
	 * The default direction is UP and the default easing is EaseCircularOut; constructors without
	 * alignment leave it to MenuSceneAnimator's default.
	 */
	public FishScrollMenuSceneAnimator() {
		this(FishScrollMenuSceneAnimator.DIRECTION_DEFAULT, FishScrollMenuSceneAnimator.EASEFUNCTION_DEFAULT);
	}
	
	public FishScrollMenuSceneAnimator(final IEaseFunction pEaseFunction) {
		this(FishScrollMenuSceneAnimator.DIRECTION_DEFAULT, pEaseFunction);
	}

	public FishScrollMenuSceneAnimator(final Direction pDirection) {
		this(pDirection, FishScrollMenuSceneAnimator.EASEFUNCTION_DEFAULT);
	}
	
	public FishScrollMenuSceneAnimator(final Direction pDirection, final IEaseFunction pEaseFunction) {
		this.mDirection = pDirection;
		this.mEaseFunction = pEaseFunction;
	}
	
	public FishScrollMenuSceneAnimator(final HorizontalAlign pHorizontalAlign, final VerticalAlign pVerticalAlign) {
		this(pHorizontalAlign, pVerticalAlign, FishScrollMenuSceneAnimator.DIRECTION_DEFAULT, FishScrollMenuSceneAnimator.EASEFUNCTION_DEFAULT);
	}

	public FishScrollMenuSceneAnimator(final HorizontalAlign pHorizontalAlign, final VerticalAlign pVerticalAlign, final IEaseFunction pEaseFunction) {
		this(pHorizontalAlign, pVerticalAlign, FishScrollMenuSceneAnimator.DIRECTION_DEFAULT, pEaseFunction);
	}

	public FishScrollMenuSceneAnimator(final HorizontalAlign pHorizontalAlign, final VerticalAlign pVerticalAlign, final Direction pDirection) {
		this(pHorizontalAlign, pVerticalAlign, pDirection, FishScrollMenuSceneAnimator.EASEFUNCTION_DEFAULT);
	}

	public FishScrollMenuSceneAnimator(final HorizontalAlign pHorizontalAlign, final VerticalAlign pVerticalAlign, final Direction pDirection, final IEaseFunction pEaseFunction) {
		super(pHorizontalAlign, pVerticalAlign);
		this.mDirection = pDirection;
		this.mEaseFunction = pEaseFunction;
	}

	public IEaseFunction getEaseFunction() {
		return this.mEaseFunction;
	}

	public void setEaseFunction(final IEaseFunction pEaseFunction) {
		this.mEaseFunction = pEaseFunction;
	}
	
	public Direction getDirection() {
		return this.mDirection;
	}

	public void setDirection(final Direction pDirection) {
		this.mDirection = pDirection;
	}
	
	@Override
	protected void onMenuItemPositionBuilt(MenuScene pMenuScene, final int pIndex, final IMenuItem pMenuItem, final float pX, final float pY) {
		// The direction is flipped before it is read, so with the default UP the first item starts
		// from the DOWN side, the next from the UP side, and so on. The field keeps its last value
		// from one build to the next.
		if(mDirection == Direction.UP){
			mDirection = Direction.DOWN;
		} else {
			mDirection = Direction.UP;
		}

		final float fromX = FishScrollMenuSceneAnimator.this.getFromX(pMenuScene, pMenuItem, pX);
		final float fromY = FishScrollMenuSceneAnimator.this.getFromY(pMenuScene, pMenuItem, pY);
		
		pMenuItem.setPosition(fromX, fromY);

		final MoveModifier moveModifier = new MoveModifier(FishScrollMenuSceneAnimator.DURATION, fromX, fromY, pX, pY, this.mEaseFunction);
		
		// Kept after finishing so that resetEntityModifiers can run it again.
		moveModifier.setAutoUnregisterWhenFinished(false);
		pMenuItem.registerEntityModifier(moveModifier);
		pMenuItem.registerEntityModifier(new AlphaModifier(1, .0f, 1.0f));
	}
	
	@Override
	public void buildMenuSceneAnimations(MenuScene pMenuScene) {
		super.buildMenuSceneAnimations(pMenuScene);
		// Re-sorts the scene's children by z-index once every item is built.
		pMenuScene.sortChildren();
	}
	
	
	public void buildQuitMenuSceneAnimations(MenuScene pMenuScene) {
		final int menuItemCount = pMenuScene.getMenuItemCount();
		for(int i = 0; i < menuItemCount; i++) {
			final IMenuItem menuItem = pMenuScene.getMenuItem(i);
		}
		
	}
	
	@Override
	protected void onMenuItemPositionReset(MenuScene pMenuScene, final int pIndex,	final IMenuItem pMenuItem, final float pX, final float pY) {
		final float fromX = FishScrollMenuSceneAnimator.this.getFromX(pMenuScene, pMenuItem, pX);
		final float fromY = FishScrollMenuSceneAnimator.this.getFromY(pMenuScene, pMenuItem, pY);
		
		// The item goes back to its start and the kept move replays it to its built place.
		pMenuItem.setPosition(fromX, fromY);
		pMenuItem.resetEntityModifiers();
	}


	/**
	 * Items start at their built x, so the move is purely vertical.
	 */
	protected float getFromX(MenuScene pMenuScene, IMenuItem pMenuItem, float pX){
		return pX;
	}

	
	protected float getFromY(MenuScene pMenuScene, IMenuItem pMenuItem, float pY){
		switch(this.mDirection) {
			case DOWN:
			case DOWN_LEFT:
			case DOWN_RIGHT:
				// For the DOWN directions the start is half an item height beyond the scene's
				// height; for the UP directions it is half an item height below y 0. Either way
				// the item starts just outside the scene.
				pY = pMenuScene.getHeight() + pMenuItem.getHeight()* .5f;
				break;
			case UP:
			case UP_LEFT:
			case UP_RIGHT:
				pY = -(pMenuItem.getHeight()* .5f);
				break;
			// LEFT and RIGHT keep the built y, and any other value throws.
			case LEFT:
			case RIGHT:
				break;
			default:
				throw new IllegalArgumentException();
		}
		
		return pY;
	}
	
	@Override
	protected float getMenuItemX(MenuScene pMenuScene, int pIndex) {
		final IMenuItem menuItem = pMenuScene.getMenuItem(pIndex);
		// The built x is the item's current x plus half the screen width; FishMenu sets that x to
		// the box width before the item, so 300 becomes 700 on an 800-wide screen.
		return menuItem.getX() + JustGameActivity.getWidth()* .5f;
	}
	
	@Override
	protected float getMenuItemY(final MenuScene pMenuScene, final int pIndex) {
		// Every item is built at the scene's vertical centre.
		return pMenuScene.getHeight()* .5f;
	}

}
