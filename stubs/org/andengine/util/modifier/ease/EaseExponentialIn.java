// Stand-in for AndEngine (headless): EaseExponentialIn, slow start, exponential speed-up.
package org.andengine.util.modifier.ease;

public class EaseExponentialIn implements IEaseFunction {
	private static EaseExponentialIn INSTANCE;

	private EaseExponentialIn() {
	}

	public static EaseExponentialIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseExponentialIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// This stub returns 1 for a non-positive duration, unlike AndEngine, which divides
		// regardless.
		if (pDuration <= 0) {
			return 1;
		}
		final float p = pSecondsElapsed / pDuration;
		return (p <= 0) ? 0 : (float) Math.pow(2, 10 * (p - 1));
	}
}
