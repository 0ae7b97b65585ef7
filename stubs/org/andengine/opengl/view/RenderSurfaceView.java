// Stand-in for AndEngine (headless): RenderSurfaceView, the game's view; renders nothing, hands its touches to the engine.
package org.andengine.opengl.view;

import org.andengine.engine.Engine;
import org.andengine.opengl.util.GLState;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class RenderSurfaceView extends GLSurfaceView {
	private Engine mEngine;
	private IRendererListener mRendererListener;
	private boolean mSurfaceCreated;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	// No GL thread is started (GLSurfaceView's own setRenderer is not used).
	public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener) {
		this.mEngine = pEngine;
		this.mRendererListener = pRendererListener;
	}

	// Touches in surface pixels (y down) go to the engine, which makes scene coordinates of them.
	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		if (this.mEngine == null) {
			return super.onTouchEvent(pMotionEvent);
		}
		this.mEngine.onTouchEvent(this, pMotionEvent);
		return true;
	}

	@Override
	protected void onSizeChanged(final int pWidth, final int pHeight, final int pOldWidth, final int pOldHeight) {
		super.onSizeChanged(pWidth, pHeight, pOldWidth, pOldHeight);
		if (this.mRendererListener != null) {
			final GLState glState = new GLState();
			if (!this.mSurfaceCreated) {
				this.mSurfaceCreated = true;
				this.mRendererListener.onSurfaceCreated(glState);
			}
			this.mRendererListener.onSurfaceChanged(glState, pWidth, pHeight);
		}
	}

	// The surface callbacks would drive GLSurfaceView's GL thread: there is none here.
	@Override
	public void surfaceCreated(final SurfaceHolder pHolder) {
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder pHolder) {
	}

	@Override
	public void surfaceChanged(final SurfaceHolder pHolder, final int pFormat, final int pWidth, final int pHeight) {
	}

	@Override
	public void surfaceRedrawNeeded(final SurfaceHolder pHolder) {
	}

	@Override
	public void surfaceRedrawNeededAsync(final SurfaceHolder pHolder, final Runnable pFinishDrawing) {
		pFinishDrawing.run();
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}
}
