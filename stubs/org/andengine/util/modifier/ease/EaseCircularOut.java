// Stand-in for AndEngine (headless): EaseCircularOut, quarter-circle slow-down.
package org.andengine.util.modifier.ease;

public class EaseCircularOut implements IEaseFunction {
	private static EaseCircularOut INSTANCE;

	private EaseCircularOut() {
	}

	public static EaseCircularOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseCircularOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// This stub returns 1 for a non-positive duration; AndEngine divides regardless.
		if (pDuration <= 0) {
			return 1;
		}
		final float p = pSecondsElapsed / pDuration;
		final float q = p - 1;
		return (float) Math.sqrt(1 - q * q);
	}
}
