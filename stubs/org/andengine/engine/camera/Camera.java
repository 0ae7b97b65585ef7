// Stand-in for AndEngine (headless): Camera, the visible part of the scene (it never moves here) and its HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.opengl.util.GLState;

public class Camera {
	private final float mXMin;
	private final float mYMin;
	private final float mWidth;
	private final float mHeight;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mYMin = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getXMin() {
		return this.mXMin;
	}

	public float getYMin() {
		return this.mYMin;
	}

	public float getCameraSceneWidth() {
		return this.mWidth;
	}

	public float getCameraSceneHeight() {
		return this.mHeight;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}

	// The engine steps the HUD with the scene.
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
	}

	// Drawn above the scene.
	public void onDrawHUD(final GLState pGLState) {
		if (this.mHUD != null) {
			this.mHUD.onDraw(pGLState, this);
		}
	}
}
