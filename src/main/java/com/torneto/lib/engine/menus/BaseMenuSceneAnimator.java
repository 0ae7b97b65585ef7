/*
 * Builds and plays the entry and exit animations of menu items. When a menu is built, each item is
 * placed just outside the scene on the side set by the direction. After a delay that grows with
 * its index, it slides to its laid-out position while fading in, and a reset puts it back outside
 * and replays that modifier. Item Y positions come from a running height in mCurrentHeight that
 * grows with each item, so every pass over the items must start from zero and go in index order.
 * The quit pass fades out each item not marked selected, and layout heights come from the
 * ClassicMenu item box.
 */
package com.torneto.lib.engine.menus;

import com.torneto.lib.engine.menuitems.BaseItem;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.animator.MenuSceneAnimator;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.align.VerticalAlign;
import org.andengine.util.adt.spatial.Direction;
import org.andengine.util.modifier.ease.EaseCircularOut;
import org.andengine.util.modifier.ease.IEaseFunction;

public class BaseMenuSceneAnimator extends MenuSceneAnimator {

	/**
	 * Length in seconds of each item's slide and fade-in.
	 */
	protected static final float DURATION = 1f;

	private static final IEaseFunction EASEFUNCTION_DEFAULT = EaseCircularOut.getInstance();
	private static final Direction DIRECTION_DEFAULT = Direction.RIGHT;


	protected Direction mDirection;
	protected IEaseFunction mEaseFunction;
	/**
	 * Running sum of the heights plus spacing of the items already laid out in the current pass;
	 * getMenuItemY reads and grows it, and both build methods reset it to zero first.
	 */
	private float mCurrentHeight;

    /**
     * Extra start delay in seconds per item index: with 0.05, item 4 starts moving 0.2 seconds
     * after item 0.
     */
    public float speedanim = 0.05f;

	// ===========================================================
	// Constructors
	// ===========================================================

	public BaseMenuSceneAnimator(final HorizontalAlign pHorizontalAlign, final VerticalAlign pVerticalAlign, final Direction pDirection, final IEaseFunction pEaseFunction) {
		super(pHorizontalAlign, pVerticalAlign);

		this.mDirection = pDirection;
		this.mEaseFunction = pEaseFunction;
	}


	/**
	 * Only the constructors that chain here set the item spacing to 3; the ones taking alignments
	 * keep the superclass spacing.
	 */
	public BaseMenuSceneAnimator(final Direction pDirection, final IEaseFunction pEaseFunction) {
		this.mDirection = pDirection;
		this.mEaseFunction = pEaseFunction;

		mMenuItemSpacing=3;
	}

	public BaseMenuSceneAnimator() {
		this(DIRECTION_DEFAULT, EASEFUNCTION_DEFAULT);
	}

	public BaseMenuSceneAnimator(final IEaseFunction pEaseFunction) {
		this(DIRECTION_DEFAULT, pEaseFunction);
	}

	public BaseMenuSceneAnimator(final Direction pDirection) {
		this(pDirection, EASEFUNCTION_DEFAULT);
	}

	public BaseMenuSceneAnimator(final HorizontalAlign pHorizontalAlign, final VerticalAlign pVerticalAlign) {
		this(pHorizontalAlign, pVerticalAlign, DIRECTION_DEFAULT, EASEFUNCTION_DEFAULT);
	}

	public BaseMenuSceneAnimator(final HorizontalAlign pHorizontalAlign, final VerticalAlign pVerticalAlign, final IEaseFunction pEaseFunction) {
		this(pHorizontalAlign, pVerticalAlign, DIRECTION_DEFAULT, pEaseFunction);
	}

	public BaseMenuSceneAnimator(final HorizontalAlign pHorizontalAlign, final VerticalAlign pVerticalAlign, final Direction pDirection) {
		this(pHorizontalAlign, pVerticalAlign, pDirection, EASEFUNCTION_DEFAULT);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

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

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onMenuItemPositionBuilt(final MenuScene pMenuScene, final int pIndex, final IMenuItem pMenuItem, final float pX, final float pY) {
		// The start point keeps the target coordinate on any axis the direction does not cover, so
		// for RIGHT only X changes.
		final float fromX = this.getFromX(pMenuScene, pMenuItem, pX);
		final float fromY = this.getFromY(pMenuScene, pMenuItem, pY);

		pMenuItem.setPosition(fromX, fromY);

		// Items slide in one after another, each delayed by its index
		final SequenceEntityModifier sequence = new SequenceEntityModifier(new DelayModifier(pIndex * speedanim),
				new ParallelEntityModifier(
						            new MoveModifier(DURATION, fromX, fromY, pX, pY, this.mEaseFunction),
				                    new AlphaModifier(DURATION, 0f, 1f)));
        // Hidden before the delay runs, otherwise the item would sit fully visible at its start
        // point until its turn came.
        pMenuItem.setAlpha(0);
		// The modifier must stay registered after it ends so that resetEntityModifiers in
		// onMenuItemPositionReset can replay it from the start.
		sequence.setAutoUnregisterWhenFinished(false);
		pMenuItem.registerEntityModifier(sequence);
	}

    /**
     * Every item must be a BaseItem or the cast throws; items not selected fade from opaque to
     * clear over 0.3 seconds.
     */
    private void onMenuItemPositionQuit(MenuScene pMenuScene, int i, IMenuItem pMenuItem, float x, float y) {
        // The selected item stays visible; all others fade out
        if (((BaseItem)pMenuItem).selected) return;

        final AlphaModifier modifier = new AlphaModifier(0.3f, 1f, 0f);

        pMenuItem.registerEntityModifier(modifier);
    }


    @Override
	public void buildMenuSceneAnimations(final MenuScene pMenuScene) {
		// getMenuItemY adds to this total on every call, so without the reset a second build would
		// push every item further down by the whole previous menu height.
		this.mCurrentHeight = 0;
		super.buildMenuSceneAnimations(pMenuScene);
		// Sorting applies z-indexes such as the 100 set on the item box, so the box draws above
		// children with lower values.
		pMenuScene.sortChildren();
	}


    /**
     * Runs getMenuItemY for each item in index order after resetting the running height, the same
     * way a build pass does, so the quit fade sees the same layout.
     */
    public void buildQuitMenuSceneAnimations(final MenuScene pMenuScene) {
        this.mCurrentHeight = 0;
        final int menuItemCount = pMenuScene.getMenuItemCount();

        for (int i = 0; i < menuItemCount; i++) {
            final IMenuItem menuItem = pMenuScene.getMenuItem(i);

            final float x = this.getMenuItemX(pMenuScene, i);
            final float y = this.getMenuItemY(pMenuScene, i);

            this.onMenuItemPositionQuit(pMenuScene, i, menuItem, x, y);
        }
    }

	@Override
	protected void onMenuItemPositionReset(final MenuScene pMenuScene, final int pIndex, final IMenuItem pMenuItem, final float pX, final float pY) {
		final float fromX = this.getFromX(pMenuScene, pMenuItem, pX);
		final float fromY = this.getFromY(pMenuScene, pMenuItem, pY);

		pMenuItem.setPosition(fromX, fromY);
		// Resetting rewinds the delay, slide and fade sequence registered at build time, so the
		// entry animation plays again from the off-screen point.
		pMenuItem.resetEntityModifiers();
	}

	protected float getFromX(final MenuScene pMenuScene, final IMenuItem pMenuItem, float pX) {
		switch (this.mDirection) {
			case UP:
			case DOWN:
				break;
			case LEFT:
			case UP_LEFT:
			case DOWN_LEFT:
				// Starts half an item width past the scene's right edge: scene 480 wide and item
				// 80 wide gives 520, so the item enters moving left.
				pX = pMenuScene.getWidth() + (pMenuItem.getWidth() * 0.5f);
				break;
			case RIGHT:
			case UP_RIGHT:
			case DOWN_RIGHT:
				// Starts half an item width left of zero, for example -40 for an item 80 wide, so
				// it enters moving right.
				pX = -(pMenuItem.getWidth() * 0.5f);
				break;
			default:
				// A null direction would throw before this point, when the switch reads it.
				throw new IllegalArgumentException();
		}
		return pX;
	}

	protected float getFromY(final MenuScene pMenuScene, final IMenuItem pMenuItem, float pY) {
		switch (this.mDirection) {
			case UP:
			case UP_LEFT:
			case UP_RIGHT:
				// Starts half an item height past y zero: an item 40 high starts at -20.
				pY = -(pMenuItem.getHeight() * 0.5f);
				break;
			case DOWN:
			case DOWN_LEFT:
			case DOWN_RIGHT:
				// Starts half an item height past the scene's height: a scene 800 high and an item
				// 40 high give 820.
				pY = pMenuScene.getHeight() + (pMenuItem.getHeight() * 0.5f);
				break;
			case LEFT:
			case RIGHT:
				break;
			default:
				throw new IllegalArgumentException();
		}
		return pY;
	}

	/**
	 * Stateful: each call uses the heights of all earlier calls. With spacing 3 and items 40 high,
	 * index 0 gets baseY-20, then mCurrentHeight becomes 43, and index 1 gets baseY-20-43 =
	 * baseY-63.
	 */
	@Override
	protected float getMenuItemY(final MenuScene pMenuScene, final int pIndex) {
        // Items are laid out inside the scrollable box, not the whole scene
        final float menuSceneHeight = ((ClassicMenu)pMenuScene).menuItemsBox.getHeight();

        final IMenuItem menuItem = pMenuScene.getMenuItem(pIndex);

        // CENTER example: box height 200 and overall height 120 give baseY 100 + 60 = 160, so the
        // group of items is centered in the box.
        float baseY;
        switch (this.mVerticalAlign) {
            case TOP:
                baseY = menuSceneHeight;
                break;
            case CENTER:
                baseY = (menuSceneHeight * 0.5f) + (this.mOverallHeight * 0.5f);
                break;
            case BOTTOM:
                baseY = this.mOverallHeight;
                break;
            default:
                throw new IllegalArgumentException("Unexpected " + VerticalAlign.class.getSimpleName() + " with value: '" + this.mVerticalAlign + "'.");
        }

        final float menuItemHeight = menuItem.getHeight();
        // Y is the item's center, so half its height comes off the base; earlier items have
        // already added their heights to mCurrentHeight.
        final float y = baseY - (menuItemHeight * 0.5f) - this.mCurrentHeight;

        this.mCurrentHeight += this.mMenuItemSpacing + menuItemHeight;

        // The superclass offset shifts the whole column after the stacking is done.
        return this.mOffsetY + y;
    }


}
