// Stand-in for AndEngine (headless): SequenceEntityModifier, runs its modifiers one after another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrentIndex;

	/**
	 * An empty modifier list is accepted in this stub and ends on the first update, while
	 * AndEngine's SequenceModifier throws IllegalArgumentException.
	 */
	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		super(totalDuration(pModifiers));
		this.mModifiers = pModifiers;
	}

	private static float totalDuration(final IEntityModifier[] pModifiers) {
		float duration = 0;
		for (final IEntityModifier modifier : pModifiers) {
			duration += modifier.getDuration();
		}
		return duration;
	}

	// Time left over when one modifier ends goes to the next, which starts at once.
	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		this.mStarted = true;
		float remaining = pSecondsElapsed;
		while (!this.mFinished) {
			if (this.mCurrentIndex >= this.mModifiers.length) {
				this.finish(pItem);
				break;
			}
			final IEntityModifier current = this.mModifiers[this.mCurrentIndex];
			remaining -= current.onUpdate(remaining, pItem);
			if (!current.isFinished()) {
				break;
			}
			this.mCurrentIndex++;
		}
		final float used = pSecondsElapsed - remaining;
		this.mSecondsElapsed += used;
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		this.mCurrentIndex = 0;
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}
