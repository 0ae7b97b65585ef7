// Stand-in for AndEngine (headless): EaseElasticIn, winds up with a spring-like wobble.
package org.andengine.util.modifier.ease;

public class EaseElasticIn implements IEaseFunction {
	private static EaseElasticIn INSTANCE;

	private EaseElasticIn() {
	}

	public static EaseElasticIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseElasticIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A non-positive duration gives 1 in this stub, while AndEngine has no such guard.
		if (pDuration <= 0) {
			return 1;
		}
		final float p = pSecondsElapsed / pDuration;
		if (p <= 0 || p >= 1) {
			return (p <= 0) ? 0 : 1;
		}
		final double period = 0.3;
		final double s = period / 4;
		final double q = p - 1;
		return (float) (-Math.pow(2, 10 * q) * Math.sin((q - s) * 2 * Math.PI / period));
	}
}
