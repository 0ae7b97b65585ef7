// Stand-in for AndEngine (headless): Engine. No thread of its own: game time passes only in onUpdate(nanos).
package org.andengine.engine;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the library engine, which draws on its GL renderer thread, this one walks the draw tree
 * inside onUpdate, right after the update, under the same lock.
 */
public class Engine {
	private final Camera mCamera;
	private Scene mScene;

	private final EngineLock mEngineLock = new EngineLock();
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
	private ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final GLState mGLState = new GLState();

	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	/**
	 * Both managers always exist here; the library engine makes them only when the audio options
	 * ask for music or sound, and its getters throw IllegalStateException otherwise.
	 */
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();

	/**
	 * Only the camera is taken from the options.
	 */
	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	// Takes effect at once.
	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public EngineLock getEngineLock() {
		return this.mEngineLock;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	// Always queued: runs at the start of the next update, never inline.
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	// One step of game time: queued runnables, the engine's update handlers, the scene (with its
	// child scenes), the camera's HUD; then a frame is "drawn" (no GL: only the draw walk).
	public void onUpdate(final long pNanosecondsElapsed) {
		final float secondsElapsed = pNanosecondsElapsed / 1000000000f;
		this.mEngineLock.lock();
		try {
			final ArrayList<Runnable> runnables;
			synchronized (this) {
				runnables = this.mUpdateThreadRunnables;
				this.mUpdateThreadRunnables = new ArrayList<Runnable>();
			}
			for (final Runnable runnable : runnables) {
				runnable.run();
			}
			this.mUpdateHandlers.onUpdate(secondsElapsed);
			final Scene scene = this.mScene;
			if (scene != null) {
				scene.onUpdate(secondsElapsed);
			}
			this.mCamera.onUpdate(secondsElapsed);

			if (this.mScene != null) {
				this.mScene.onDraw(this.mGLState, this.mCamera);
			}
			this.mCamera.onDrawHUD(this.mGLState);
		} finally {
			this.mEngineLock.unlock();
		}
	}

	// Touch entry from the render view: surface pixels (y down) become scene coordinates (y up)
	// through the camera; the HUD gets the event first, then the scene.
	public boolean onTouchEvent(final View pView, final MotionEvent pMotionEvent) {
		float surfaceWidth = pView.getWidth();
		float surfaceHeight = pView.getHeight();
		// A view not yet laid out (width or height 0) falls back to the camera size, so one pixel
		// is one scene unit.
		if (surfaceWidth <= 0 || surfaceHeight <= 0) {
			surfaceWidth = this.mCamera.getCameraSceneWidth();
			surfaceHeight = this.mCamera.getCameraSceneHeight();
		}
		final int action;
		switch (pMotionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				action = TouchEvent.ACTION_DOWN;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				action = TouchEvent.ACTION_UP;
				break;
			case MotionEvent.ACTION_MOVE:
				action = TouchEvent.ACTION_MOVE;
				break;
			case MotionEvent.ACTION_CANCEL:
				action = TouchEvent.ACTION_CANCEL;
				break;
			case MotionEvent.ACTION_OUTSIDE:
				action = TouchEvent.ACTION_OUTSIDE;
				break;
			default:
				return false;
		}
		boolean handled = false;
		if (action == TouchEvent.ACTION_MOVE || action == TouchEvent.ACTION_CANCEL) {
			for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
				handled |= this.onTouchEvent(pMotionEvent, i, action, surfaceWidth, surfaceHeight);
			}
		} else {
			handled = this.onTouchEvent(pMotionEvent, pMotionEvent.getActionIndex(), action, surfaceWidth, surfaceHeight);
		}
		return handled;
	}

	private boolean onTouchEvent(final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction, final float pSurfaceWidth, final float pSurfaceHeight) {
		final float sceneX = this.mCamera.getXMin() + pMotionEvent.getX(pPointerIndex) / pSurfaceWidth * this.mCamera.getCameraSceneWidth();
		final float sceneY = this.mCamera.getYMin() + (1 - pMotionEvent.getY(pPointerIndex) / pSurfaceHeight) * this.mCamera.getCameraSceneHeight();
		final TouchEvent touchEvent = new TouchEvent(sceneX, sceneY, pAction, pMotionEvent.getPointerId(pPointerIndex));
		this.mEngineLock.lock();
		try {
			final HUD hud = this.mCamera.getHUD();
			if (hud != null && hud.onSceneTouchEvent(touchEvent)) {
				return true;
			}
			final Scene scene = this.mScene;
			return scene != null && scene.onSceneTouchEvent(touchEvent);
		} finally {
			this.mEngineLock.unlock();
		}
	}

	// Re-entrant: the update thread may take it again inside an update.
	public static class EngineLock extends ReentrantLock {
		private static final long serialVersionUID = 1L;

		public EngineLock() {
			super(true);
		}
	}
}
