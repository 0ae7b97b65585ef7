// Stand-in for AndEngine (headless): MenuSceneAnimator, stacks a menu's items top to bottom, aligned in the scene.
package org.andengine.entity.scene.menu.animator;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.align.VerticalAlign;

public abstract class MenuSceneAnimator implements IMenuSceneAnimator {
	private final HorizontalAlign mHorizontalAlign;
	protected VerticalAlign mVerticalAlign;
	protected float mMenuItemSpacing;
	protected float mOffsetY;
	protected float mOverallHeight;

	public MenuSceneAnimator() {
		this(HorizontalAlign.CENTER, VerticalAlign.CENTER);
	}

	public MenuSceneAnimator(final HorizontalAlign pHorizontalAlign, final VerticalAlign pVerticalAlign) {
		this.mHorizontalAlign = pHorizontalAlign;
		this.mVerticalAlign = pVerticalAlign;
	}

	@Override
	public float getMenuItemSpacing() {
		return this.mMenuItemSpacing;
	}

	// mOverallHeight = the items' scaled heights plus the spacing between them; then each item in
	// order gets its x and y and onMenuItemPositionBuilt.
	@Override
	public void buildMenuSceneAnimations(final MenuScene pMenuScene) {
		final int count = pMenuScene.getMenuItemCount();
		this.mOverallHeight = 0;
		for (int i = 0; i < count; i++) {
			this.mOverallHeight += pMenuScene.getMenuItem(i).getHeightScaled();
		}
		if (count > 1) {
			this.mOverallHeight += (count - 1) * this.mMenuItemSpacing;
		}
		for (int i = 0; i < count; i++) {
			final float x = this.getMenuItemX(pMenuScene, i);
			final float y = this.getMenuItemY(pMenuScene, i);
			this.onMenuItemPositionBuilt(pMenuScene, i, pMenuScene.getMenuItem(i), x, y);
		}
	}

	protected abstract void onMenuItemPositionBuilt(MenuScene pMenuScene, int pIndex, IMenuItem pMenuItem, float pX, float pY);

	protected abstract void onMenuItemPositionReset(MenuScene pMenuScene, int pIndex, IMenuItem pMenuItem, float pX, float pY);

	// Centre x of item i.
	protected float getMenuItemX(final MenuScene pMenuScene, final int pIndex) {
		final IMenuItem menuItem = pMenuScene.getMenuItem(pIndex);
		final float halfWidth = menuItem.getWidth() * menuItem.getScaleX() * 0.5f;
		switch (this.mHorizontalAlign) {
			case LEFT:
				return halfWidth;
			case RIGHT:
				return pMenuScene.getWidth() - halfWidth;
			default:
				return pMenuScene.getWidth() * 0.5f;
		}
	}

	// Centre y of item i (y up): the block of items sits at the top, middle or bottom.
	protected float getMenuItemY(final MenuScene pMenuScene, final int pIndex) {
		final float top;
		switch (this.mVerticalAlign) {
			case TOP:
				top = pMenuScene.getHeight();
				break;
			case BOTTOM:
				top = this.mOverallHeight;
				break;
			default:
				top = (pMenuScene.getHeight() + this.mOverallHeight) * 0.5f;
				break;
		}
		float above = 0;
		for (int i = 0; i < pIndex; i++) {
			above += pMenuScene.getMenuItem(i).getHeightScaled() + this.mMenuItemSpacing;
		}
		return top - above - pMenuScene.getMenuItem(pIndex).getHeightScaled() * 0.5f + this.mOffsetY;
	}
}
