// Stand-in for AndEngine (headless): the shared base of the modifiers that move values from -> to with an ease function.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

abstract class ValueEntityModifier extends EntityModifier {
	private final float[] mFrom;
	private final float[] mTo;
	private final float[] mValues;
	private final IEaseFunction mEaseFunction;

	ValueEntityModifier(final float pDuration, final float[] pFrom, final float[] pTo, final IEaseFunction pEaseFunction) {
		super(pDuration);
		this.mFrom = pFrom;
		this.mTo = pTo;
		this.mValues = new float[pFrom.length];
		this.mEaseFunction = (pEaseFunction != null) ? pEaseFunction : EaseLinear.getInstance();
	}

	// The from-values are applied as soon as the modifier starts.
	@Override
	void onStarted(final IEntity pItem) {
		this.onSetValues(pItem, this.mFrom);
	}

	@Override
	void onAdvanced(final IEntity pItem) {
		final float percentage = (this.mSecondsElapsed >= this.mDuration) ? 1 : this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		for (int i = 0; i < this.mValues.length; i++) {
			this.mValues[i] = this.mFrom[i] + (this.mTo[i] - this.mFrom[i]) * percentage;
		}
		this.onSetValues(pItem, this.mValues);
	}

	// Writes the values through the entity's public setters.
	abstract void onSetValues(IEntity pItem, float[] pValues);
}
