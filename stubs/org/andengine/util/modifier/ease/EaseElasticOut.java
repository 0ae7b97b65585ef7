// Stand-in for AndEngine (headless): EaseElasticOut, overshoots and settles like a spring.
package org.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {
	private static EaseElasticOut INSTANCE;

	private EaseElasticOut() {
	}

	public static EaseElasticOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseElasticOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A non-positive duration gives 1 here, unlike AndEngine, which performs no such check.
		if (pDuration <= 0) {
			return 1;
		}
		final float p = pSecondsElapsed / pDuration;
		if (p <= 0 || p >= 1) {
			return (p <= 0) ? 0 : 1;
		}
		final double period = 0.3;
		final double s = period / 4;
		return (float) (Math.pow(2, -10 * p) * Math.sin((p - s) * 2 * Math.PI / period) + 1);
	}
}
