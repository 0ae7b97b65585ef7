// Stand-in for AndEngine (headless): ParallelEntityModifier, runs its modifiers together; ends with the longest.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;

	/**
	 * An empty modifier list is accepted in this stub, giving duration 0 and ending on the first
	 * update, while AndEngine's ParallelModifier throws IllegalArgumentException.
	 */
	public ParallelEntityModifier(final IEntityModifier... pModifiers) {
		super(longestDuration(pModifiers));
		this.mModifiers = pModifiers;
	}

	private static float longestDuration(final IEntityModifier[] pModifiers) {
		float duration = 0;
		for (final IEntityModifier modifier : pModifiers) {
			duration = Math.max(duration, modifier.getDuration());
		}
		return duration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		this.mStarted = true;
		float used = 0;
		boolean allFinished = true;
		for (final IEntityModifier modifier : this.mModifiers) {
			if (!modifier.isFinished()) {
				used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
			}
			if (!modifier.isFinished()) {
				allFinished = false;
			}
		}
		this.mSecondsElapsed += used;
		if (allFinished) {
			this.finish(pItem);
		}
		return used;
	}

	@Override
	void finish(final IEntity pItem) {
		this.mFinished = true;
		this.onModifierFinished(this, pItem);
		this.onModifierFinished(pItem);
	}

	// Called once when the whole group has finished.
	public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
	}

	@Override
	public void reset() {
		super.reset();
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}
