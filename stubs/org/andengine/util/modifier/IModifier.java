// Stand-in for AndEngine (headless): IModifier, a timed change applied to an item.
package org.andengine.util.modifier;

public interface IModifier<T> {
	// Advances by up to pSecondsElapsed and returns the seconds used.
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();

	float getDuration();

	boolean isAutoUnregisterWhenFinished();

	void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);
}
