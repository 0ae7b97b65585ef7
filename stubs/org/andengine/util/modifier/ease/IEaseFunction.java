// Stand-in for AndEngine (headless): IEaseFunction, maps elapsed time to a progress fraction.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	// 0 at the start, 1 at the end (may overshoot in between).
	float getPercentage(float pSecondsElapsed, float pDuration);
}
