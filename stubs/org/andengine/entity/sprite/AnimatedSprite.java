// Stand-in for AndEngine (headless): AnimatedSprite, a tiled sprite whose tile steps through frames as game time passes.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Plays a frame list by carrying update time from frame to frame, with listener calls for frame
 * changes, finished loops and the end; when the start call happens differs from AndEngine.
 */
public class AnimatedSprite extends TiledSprite {
	private static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopCount;
	private int mRemainingLoopCount;
	private int mCurrentFrame;
	private long mFrameProgressNanos;
	private IAnimationListener mAnimationListener;
	// Changes with every animate(), so a listener that starts a new animation ends the old one.
	private int mAnimationGeneration;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	// Tiles pFirstTileIndex..pLastTileIndex, one duration (ms) each; pLoop repeats forever.
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop, final IAnimationListener pAnimationListener) {
		final int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = pFirstTileIndex + i;
		}
		this.animate(pFrameDurations, frames, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	// An explicit list of tiles, repeated.
	public void animate(final long[] pFrameDurations, final int[] pFrames) {
		this.animate(pFrameDurations, pFrames, LOOP_CONTINUOUS, null);
	}

	// Replaces any running animation (and its listener).
	private void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		if (pFrameDurations.length != pFrames.length) {
			throw new IllegalArgumentException("pFrameDurations must have the length of the frames: " + pFrames.length);
		}
		this.mAnimationGeneration++;
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoopCount = pLoopCount;
		this.mRemainingLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mCurrentFrame = 0;
		this.mFrameProgressNanos = 0;
		this.mAnimationRunning = pFrames.length > 0;
		if (!this.mAnimationRunning) {
			return;
		}
		this.setCurrentTileIndex(pFrames[0]);
		// AndEngine reports the start on the first update after animate(); this stub reports it at
		// once, inside animate().
		if (pAnimationListener != null) {
			pAnimationListener.onAnimationStarted(this, pLoopCount);
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			this.advanceAnimation((long) (pSecondsElapsed * 1000000000L));
		}
	}

	private void advanceAnimation(final long pNanosElapsed) {
		final int generation = this.mAnimationGeneration;
		long totalNanos = 0;
		for (final long duration : this.mFrameDurations) {
			totalNanos += duration * 1000000L;
		}
		if (totalNanos <= 0) {
			return;
		}
		this.mFrameProgressNanos += pNanosElapsed;
		while (this.mAnimationRunning && generation == this.mAnimationGeneration) {
			final long frameNanos = this.mFrameDurations[this.mCurrentFrame] * 1000000L;
			if (this.mFrameProgressNanos < frameNanos) {
				return;
			}
			this.mFrameProgressNanos -= frameNanos;
			final int oldFrame = this.mCurrentFrame;
			int newFrame = oldFrame + 1;
			if (newFrame >= this.mFrames.length) {
				if (this.mRemainingLoopCount == 0) {
					// A pass that does not loop ends on its last frame.
					this.mAnimationRunning = false;
					if (this.mAnimationListener != null) {
						this.mAnimationListener.onAnimationFinished(this);
					}
					return;
				}
				if (this.mRemainingLoopCount > 0) {
					this.mRemainingLoopCount--;
				}
				newFrame = 0;
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mLoopCount);
					if (generation != this.mAnimationGeneration) {
						return;
					}
				}
			}
			this.mCurrentFrame = newFrame;
			this.setCurrentTileIndex(this.mFrames[newFrame]);
			if (this.mAnimationListener != null) {
				this.mAnimationListener.onAnimationFrameChanged(this, oldFrame, newFrame);
			}
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
