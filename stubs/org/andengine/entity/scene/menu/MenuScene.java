// Stand-in for AndEngine (headless): MenuScene, a camera-sized scene of menu items; a release on an item is a click.
package org.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.animator.IMenuSceneAnimator;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

/**
 * Turns presses and releases on items into selection and clicks; where it differs from AndEngine's
 * MenuScene is noted below.
 */
public class MenuScene extends Scene implements IOnAreaTouchListener, IOnSceneTouchListener {
	protected ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private IMenuSceneAnimator mMenuSceneAnimator;
	private IMenuItem mSelectedMenuItem;

	// As big as the camera; it takes its own area and scene touches.
	public MenuScene(final Camera pCamera, final IMenuSceneAnimator pMenuSceneAnimator) {
		super();
		this.mWidth = pCamera.getCameraSceneWidth();
		this.mHeight = pCamera.getCameraSceneHeight();
		this.mMenuSceneAnimator = pMenuSceneAnimator;
		this.setOnAreaTouchListener(this);
		this.setOnSceneTouchListener(this);
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	public IMenuSceneAnimator getMenuSceneAnimator() {
		return this.mMenuSceneAnimator;
	}

	public void setMenuSceneAnimator(final IMenuSceneAnimator pMenuSceneAnimator) {
		this.mMenuSceneAnimator = pMenuSceneAnimator;
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		this.mMenuItems.add(pMenuItem);
		this.attachChild(pMenuItem);
		this.registerTouchArea(pMenuItem);
	}

	public void clearMenuItems() {
		for (int i = this.mMenuItems.size() - 1; i >= 0; i--) {
			final IMenuItem menuItem = this.mMenuItems.remove(i);
			menuItem.detachSelf();
			this.unregisterTouchArea(menuItem);
		}
	}

	public int getMenuItemCount() {
		return this.mMenuItems.size();
	}

	public IMenuItem getMenuItem(final int pIndex) {
		return this.mMenuItems.get(pIndex);
	}

	// Lets the animator place the items.
	public void buildAnimations() {
		this.mMenuSceneAnimator.buildMenuSceneAnimations(this);
	}

	// Press selects an item; release unselects it and reports the click.
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (!(pTouchArea instanceof IMenuItem)) {
			return false;
		}
		final IMenuItem menuItem = (IMenuItem) pTouchArea;
		switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.unselect();
				this.mSelectedMenuItem = menuItem;
				menuItem.onSelected();
				return true;
			case TouchEvent.ACTION_UP:
				// Unlike AndEngine, which reports the click before unselecting and consumes a
				// release when no click listener is set, the stub unselects first and returns
				// false without a listener.
				this.unselect();
				return this.mOnMenuItemClickListener != null && this.mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, pTouchAreaLocalX, pTouchAreaLocalY);
			// AndEngine's MenuScene selects the item under a move; here a move changes nothing.
			case TouchEvent.ACTION_MOVE:
				return true;
			default:
				this.unselect();
				return true;
		}
	}

	// A touch beside the items only ends a selection.
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_MOVE && pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
			this.unselect();
		}
		return false;
	}

	private void unselect() {
		if (this.mSelectedMenuItem != null) {
			final IMenuItem selected = this.mSelectedMenuItem;
			this.mSelectedMenuItem = null;
			selected.onUnselected();
		}
	}

	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}
}
