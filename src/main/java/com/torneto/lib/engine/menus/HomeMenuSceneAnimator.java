/*
 * Lays out and animates a home menu. Plain items are stacked in a column near the screen centre,
 * and items flagged round are spread along the bottom. Each item slides over one second to its
 * spot while fading in. buildMenuSceneAnimations works out each target and passes it to
 * onMenuItemPositionBuilt, and every item must be a MenuItem.
 */
package com.torneto.lib.engine.menus;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.MenuItem;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.util.adt.spatial.Direction;

public class HomeMenuSceneAnimator extends BaseMenuSceneAnimator  {

	public float bottomPos = 10f;

	
	@Override
	protected void onMenuItemPositionBuilt(MenuScene pMenuScene, final int pIndex,	final IMenuItem pMenuItem, final float pX, final float pY) {
		float xStart;
		float yStart;
		
		// The inherited start points are used only while mDirection isn't UP; the assignment at
		// the end makes every later item start half a screen height below y 0.
		if(mDirection != Direction.UP){
			xStart = getFromX(pMenuScene, pMenuItem, pX);
			yStart = getFromY(pMenuScene, pMenuItem, pY);
		} else {
			xStart = getFromX(pMenuScene, pMenuItem, pX) ;
			yStart = -(JustGameActivity.getHeight() *.5f);
		}
		
		pMenuItem.setPosition(xStart, yStart);
		
		final MoveModifier moveModifier = new MoveModifier(1, xStart, yStart, pX, pY, mEaseFunction);
		moveModifier.setAutoUnregisterWhenFinished(false);

		pMenuItem.registerEntityModifier(moveModifier);
		pMenuItem.registerEntityModifier(new AlphaModifier(1, .0f, 1.0f));
		
		mDirection = Direction.UP;
	}
	
	@Override
	public void buildMenuSceneAnimations(final MenuScene pMenuScene) {
		mOverallHeight = JustGameActivity.getHeight();

		final int menuItemCount = pMenuScene.getMenuItemCount();

		for(int i = 0; i < menuItemCount; i++) {
			final MenuItem menuItem = (MenuItem) pMenuScene.getMenuItem(i);
			
			float x = 0,y=0;
			if(!menuItem.round){
				x = JustGameActivity.getWidth()* .5f ;
				// The column steps down by the scaled item height: with a screen height of 480 and
				// items 80 high, y is 238, 158, then 78.
				y = JustGameActivity.getHeight()* .6f- (menuItem.getHeightScaled()* i +50);
			} else {
				x = getMenuItemX(pMenuScene, i);
				y = menuItem.getHeight()*0.2f+ bottomPos;
			}
			
			onMenuItemPositionBuilt(pMenuScene, i, menuItem, x, y);
		}
	}
	

	@Override
	protected float getMenuItemX(final MenuScene pMenuScene, final int pIndex) {
		final IMenuItem menuItem = pMenuScene.getMenuItem(pIndex);
		
		// Spacing divides the screen by the total item count, so 800 wide with 4 items puts index
		// 2 at 400.
		return JustGameActivity.getWidth() / pMenuScene.getMenuItemCount() * pIndex;
	}

	
	
}
