// Stand-in for AndEngine (headless): Scene, the root of an entity tree with touch areas, child scenes and a background.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

/**
 * Keeps AndEngine's scene routing: touches go to the child scene, then bound targets, areas and
 * the listener in turn, while updates and draws reach the background, the children and the child
 * scene, though here nothing reaches GL.
 */
public class Scene extends Entity {
	private IBackground mBackground = new Background(0, 0, 0);
	private boolean mBackgroundEnabled = true;

	private Scene mChildScene;
	private boolean mChildSceneModalDraw;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnAreaTouchListener mOnAreaTouchListener;
	private IOnSceneTouchListener mOnSceneTouchListener;

	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mTouchAreaBindingOnActionMoveEnabled;
	private boolean mOnSceneTouchListenerBindingOnActionDownEnabled;
	private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();
	private final HashMap<Integer, IOnSceneTouchListener> mOnSceneTouchListenerBindings = new HashMap<Integer, IOnSceneTouchListener>();

	public Scene() {
		super();
		// A scene's local space is the scene space: its origin is the bottom-left corner.
		this.mAnchorCenterX = 0;
		this.mAnchorCenterY = 0;
	}

	// Background

	public void setBackground(final IBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		this.mBackgroundEnabled = pEnabled;
	}

	// Child scenes: drawn over this scene, updated and touched before it

	public boolean hasChildScene() {
		return this.mChildScene != null;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public void setChildScene(final Scene pChildScene) {
		this.setChildScene(pChildScene, false, false, false);
	}

	// Modal flags: this scene is then not drawn / not updated / not touched.
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		// Unlike AndEngine, which also makes this scene the child's parent scene, the stub only
		// stores the child and its modal flags.
		this.mChildScene = pChildScene;
		this.mChildSceneModalDraw = pModalDraw;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	// Touch areas

	// An area registered twice is held once.
	public void registerTouchArea(final ITouchArea pTouchArea) {
		// AndEngine's Scene appends the area again on a repeat registration; this stub skips it,
		// so one unregister removes it fully.
		if (!this.mTouchAreas.contains(pTouchArea)) {
			this.mTouchAreas.add(pTouchArea);
		}
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public void clearTouchAreas() {
		this.mTouchAreas.clear();
	}

	// In registration order (the last registered is the top-most).
	public ArrayList<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
		this.mOnAreaTouchListener = pOnAreaTouchListener;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
		if (!pEnabled && !this.mTouchAreaBindingOnActionMoveEnabled) {
			this.mTouchAreaBindings.clear();
		}
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionMoveEnabled = pEnabled;
		if (!pEnabled && !this.mTouchAreaBindingOnActionDownEnabled) {
			this.mTouchAreaBindings.clear();
		}
	}

	public void setOnSceneTouchListenerBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mOnSceneTouchListenerBindingOnActionDownEnabled = pEnabled;
		if (!pEnabled) {
			this.mOnSceneTouchListenerBindings.clear();
		}
	}

	// Touch dispatch (scene coordinates): the child scene first (a modal one ends it there), then
	// the area or listener bound by an earlier DOWN/MOVE, then the registered areas in the engine's
	// default back-to-front order, first registered first (area, then this scene's area listener),
	// then the scene touch listener.
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene childScene = this.mChildScene;
		if (childScene != null) {
			if (childScene.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			}
			if (this.mChildSceneModalTouch) {
				return false;
			}
		}

		final int action = pSceneTouchEvent.getAction();
		final boolean actionDown = action == TouchEvent.ACTION_DOWN;
		final boolean actionEnd = action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL;
		final Integer pointerID = Integer.valueOf(pSceneTouchEvent.getPointerID());

		ITouchArea boundArea = null;
		IOnSceneTouchListener boundListener = null;
		if (!actionDown) {
			boundArea = this.mTouchAreaBindings.get(pointerID);
			if (boundArea != null) {
				if (actionEnd) {
					this.mTouchAreaBindings.remove(pointerID);
				}
				if (this.onAreaTouchEvent(pSceneTouchEvent, boundArea)) {
					return true;
				}
			}
			boundListener = this.mOnSceneTouchListenerBindings.get(pointerID);
			if (boundListener != null) {
				if (actionEnd) {
					this.mOnSceneTouchListenerBindings.remove(pointerID);
				}
				if (boundListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
					return true;
				}
			}
		} else {
			this.mTouchAreaBindings.remove(pointerID);
			this.mOnSceneTouchListenerBindings.remove(pointerID);
		}

		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final ITouchArea[] areas = this.mTouchAreas.toArray(new ITouchArea[this.mTouchAreas.size()]);
		for (int i = 0; i < areas.length; i++) {
			final ITouchArea area = areas[i];
			if (area == boundArea || !this.mTouchAreas.contains(area)) {
				continue;
			}
			if (area.contains(x, y) && this.onAreaTouchEvent(pSceneTouchEvent, area)) {
				if ((actionDown && this.mTouchAreaBindingOnActionDownEnabled) || (action == TouchEvent.ACTION_MOVE && this.mTouchAreaBindingOnActionMoveEnabled)) {
					this.mTouchAreaBindings.put(pointerID, area);
				}
				return true;
			}
		}

		final IOnSceneTouchListener listener = this.mOnSceneTouchListener;
		if (listener != null && listener != boundListener) {
			final boolean handled = listener.onSceneTouchEvent(this, pSceneTouchEvent);
			if (handled && actionDown && this.mOnSceneTouchListenerBindingOnActionDownEnabled) {
				this.mOnSceneTouchListenerBindings.put(pointerID, listener);
			}
			return handled;
		}
		return false;
	}

	private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
		final float[] local = pTouchArea.convertSceneCoordinatesToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		if (pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
			return true;
		}
		return this.mOnAreaTouchListener != null && this.mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, local[0], local[1]);
	}

	// Update and draw

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = this.mChildScene;
		if (childScene == null || !this.mChildSceneModalUpdate) {
			if (this.mBackgroundEnabled && this.mBackground != null) {
				this.mBackground.onUpdate(pSecondsElapsed);
			}
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		final Scene childScene = this.mChildScene;
		if (childScene == null || !this.mChildSceneModalDraw) {
			if (this.mBackgroundEnabled && this.mBackground != null) {
				this.mBackground.onDraw(pGLState, pCamera);
			}
			super.onManagedDraw(pGLState, pCamera);
		}
		if (childScene != null) {
			childScene.onDraw(pGLState, pCamera);
		}
	}
}
