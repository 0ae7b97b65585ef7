/*
 * A menu scene whose items live in one box entity centered on the screen, which the user can drag
 * up and down. The box grows by each added item's height plus spacing, and items are attached to
 * it rather than to the scene. Every scene touch is fed to a surface scroll detector, and while a
 * scroll runs the items' touch areas are removed so a drag does not click them. When a scroll
 * ends, a quick flick carries the box further, then a settle pass bounces it back to the center if
 * it fits, or else keeps its edges within the limitBegin and limitEnd margins.
 */
package com.torneto.lib.engine.menus;

import com.torneto.lib.JustGameActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.EntityBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseSineOut;

public class ClassicMenu extends BaseMenuScene implements MenuScene.IOnMenuItemClickListener, ScrollDetector.IScrollDetectorListener {
    /**
     * Margin at the top screen edge; the box's upper edge settles at the screen height minus this
     * value.
     */
    protected float limitBegin = 100;
    protected long starttime =0;
    protected float startY = 0;
    protected SurfaceScrollDetector mScrollDetector;
    protected Entity menuItemsBox;
    /**
     * Margin at the bottom screen edge; the box's lower edge settles at this value.
     */
    float limitEnd = 100;

    public ClassicMenu(Camera pCamera) {
        this(pCamera, true);
    }

    public ClassicMenu(Camera pCamera, boolean withHeaders) {
        super(pCamera, new BaseMenuSceneAnimator(), withHeaders);
        setOnMenuItemClickListener(this);

        // Centered on the screen, full screen width, with height 0 until items are added.
        menuItemsBox = new Entity(JustGameActivity.getWidth()*0.5f, JustGameActivity.getHeight()*0.5f, JustGameActivity.getWidth(), 0);
        this.attachChild(menuItemsBox);
        menuItemsBox.setZIndex(100);

        mScrollDetector = new SurfaceScrollDetector(this);
        mScrollDetector.setEnabled(true);
        // A touch that goes down on the scene keeps its later move and up events coming here, so
        // the scroll detector sees the whole drag.
        this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
        this.setBackground( new EntityBackground(JustGameActivity.getScenemanager().gradiantBackground));
    }


    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Every event reaches the detector before normal dispatch, including the up event that
        // ends a scroll.
        mScrollDetector.onTouchEvent(pSceneTouchEvent);

        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }
//**** scroll
    @Override
    public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
        for (int i = this.mMenuItems.size() - 1; i >= 0; i--) {
            IMenuItem menuItem = this.mMenuItems.get(i);
            unregisterTouchArea(menuItem);
            // Scroll time and start Y feed the flick check in onScrollFinished.
            starttime = System.currentTimeMillis();
            startY = menuItemsBox.getY();
        }
    }

    @Override
    public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
        // Moves the box by the opposite of the reported Y distance.
        menuItemsBox.setY(menuItemsBox.getY()-pDistanceY);
    }

    @Override
    public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
        this.onScrollFinished(pScollDetector,pPointerID,pDistanceX,pDistanceY, false);
    }
    public void onScrollFinished(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY, boolean secondpass) {
        float timetaken = (float)(System.currentTimeMillis() - starttime) / 1000;
        // Under 0.25 seconds counts as a flick; the second pass always skips this branch, so a
        // flick extends the motion only once.
        if (timetaken < 0.25f && !secondpass) {
            // A quick flick keeps the box moving, then settles it on a second pass
            float distance = menuItemsBox.getY() - startY;
            // Example: a 0.1 second scroll that moved 50 runs for 0.3 seconds and travels 0.2/0.1
            // × 50 = 100 further.
            menuItemsBox.registerEntityModifier(new MoveYModifier(0.4f - timetaken, menuItemsBox.getY(), 0.2f / timetaken * distance + menuItemsBox.getY(), EaseSineOut.getInstance()) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    // Runs the settle branch once the flick motion ends.
                    onScrollFinished(pScollDetector,pPointerID,pDistanceX,pDistanceY, true);
                }
            });
        } else {
            for (int i = this.mMenuItems.size() - 1; i >= 0; i--) {
                IMenuItem menuItem = this.mMenuItems.get(i);
                // Items with a negative ID are never made touchable, matching addMenuItem.
                if (menuItem.getID()>-1) registerTouchArea(menuItem);

            }
            if (menuItemsBox.getHeight() < JustGameActivity.getHeight() -limitBegin - limitEnd) {
                menuItemsBox.registerEntityModifier(new MoveYModifier(1f, menuItemsBox.getY(), (JustGameActivity.getHeight() * 0.5f), EaseBounceOut.getInstance()));
            } else {
                // Example: screen height 800, box height 1000, margins 100: difference is 100, so
                // the targets are 600 when the gap is at the bottom and 200 when it is at the top,
                // which puts the lower edge at 100 or the upper edge at 700.
                float difference = (menuItemsBox.getHeight() -JustGameActivity.getHeight() ) *0.5f ;
                // The lower edge (center minus half height) has risen above the bottom margin.
                if (menuItemsBox.getY() - (menuItemsBox.getHeight()*0.5f) > limitEnd) {
                    menuItemsBox.registerEntityModifier(new MoveYModifier(1.0f, menuItemsBox.getY(), ((JustGameActivity.getHeight() * 0.5f) + difference+limitEnd), EaseBounceOut.getInstance()));

                } else if ( (menuItemsBox.getY() + menuItemsBox.getHeight()*0.5f) < JustGameActivity.getHeight() - limitBegin) {
                    menuItemsBox.registerEntityModifier(new MoveYModifier(1.0f, menuItemsBox.getY(), (JustGameActivity.getHeight() * 0.5f) -difference -limitBegin, EaseBounceOut.getInstance()));
                }
            }
        }

    }

//******fin scroll
    @Override
    public void addMenuItem(final IMenuItem pMenuItem) {
        this.mMenuItems.add(pMenuItem);

        // Uses the scaled height, plus the animator's spacing per item.
        menuItemsBox.setHeight(menuItemsBox.getHeight() + pMenuItem.getHeightScaled() + this.getMenuSceneAnimator().getMenuItemSpacing());

        // Attached to the box, not the scene, so moving the box scrolls every item.
        menuItemsBox.attachChild(pMenuItem);

        if (pMenuItem.getID()>-1) registerTouchArea(pMenuItem);
        if (menuItemsBox.getHeight() > JustGameActivity.getHeight() - limitBegin - limitEnd ) {
            // Once the box is taller than the space between the margins, its upper edge is pinned
            // at the screen height minus limitBegin, the same target the settle pass uses.
            menuItemsBox.setY(JustGameActivity.getHeight() * 0.5f - (menuItemsBox.getHeight() - JustGameActivity.getHeight()) * 0.5f - limitBegin );
        }


    }

    @Override
    public void clearMenuItems() {
        for (int i = this.mMenuItems.size() - 1; i >= 0; i--) {
            IMenuItem menuItem = this.mMenuItems.remove(i);
            menuItemsBox.detachChild(menuItem);
            this.unregisterTouchArea(menuItem);
        }
        // Height goes back to 0 so that later items rebuild it from scratch.
        menuItemsBox.setHeight(0);


    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        super.onAreaTouched(pSceneTouchEvent,pTouchArea,pTouchAreaLocalX,pTouchAreaLocalY);

        // Stops any flick or bounce so the box stays where the finger catches it.
        menuItemsBox.clearEntityModifiers();
        switch(pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
            case TouchEvent.ACTION_MOVE:
                mScrollDetector.onTouchEvent(pSceneTouchEvent);
                break;
        }
     // Always reports the touch as handled.
     return true;
     }
    }
