// Stand-in for AndEngine (headless): EaseElasticInOut, spring-like wobble at both ends.
package org.andengine.util.modifier.ease;

public class EaseElasticInOut implements IEaseFunction {
	private static EaseElasticInOut INSTANCE;

	private EaseElasticInOut() {
	}

	public static EaseElasticInOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseElasticInOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// This stub returns 1 for a zero or negative duration, where AndEngine divides without
		// checking.
		if (pDuration <= 0) {
			return 1;
		}
		final float p = pSecondsElapsed / pDuration;
		if (p <= 0 || p >= 1) {
			return (p <= 0) ? 0 : 1;
		}
		final double period = 0.45;
		final double s = period / 4;
		final double q = 2 * p - 1;
		if (q < 0) {
			return (float) (-0.5 * Math.pow(2, 10 * q) * Math.sin((q - s) * 2 * Math.PI / period));
		}
		return (float) (0.5 * Math.pow(2, -10 * q) * Math.sin((q - s) * 2 * Math.PI / period) + 1);
	}
}
