// Stand-in for AndEngine (headless): LoopEntityModifier, repeats a modifier forever or a number of times.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
	private static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		this(pModifier, LOOP_CONTINUOUS);
	}

	public LoopEntityModifier(final IEntityModifier pModifier, final int pLoopCount) {
		super((pLoopCount == LOOP_CONTINUOUS) ? Float.POSITIVE_INFINITY : pModifier.getDuration() * pLoopCount);
		this.mModifier = pModifier;
		this.mLoopCount = pLoopCount;
	}

	// The inner modifier is reset for each new round; its own end fires every round.
	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		this.mStarted = true;
		float remaining = pSecondsElapsed;
		if (this.mLoopCount == 0) {
			this.finish(pItem);
			return 0;
		}
		while (!this.mFinished) {
			final float used = this.mModifier.onUpdate(remaining, pItem);
			remaining -= used;
			if (!this.mModifier.isFinished()) {
				break;
			}
			this.mLoop++;
			if (this.mLoopCount != LOOP_CONTINUOUS && this.mLoop >= this.mLoopCount) {
				this.finish(pItem);
				break;
			}
			this.mModifier.reset();
			if (used <= 0 && this.mLoopCount == LOOP_CONTINUOUS) {
				// A round that takes no time: go on next update rather than spin here.
				break;
			}
		}
		final float used = pSecondsElapsed - remaining;
		this.mSecondsElapsed += used;
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		this.mLoop = 0;
		this.mModifier.reset();
	}
}
