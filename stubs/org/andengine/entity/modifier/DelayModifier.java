// Stand-in for AndEngine (headless): DelayModifier, a modifier that only takes time.
package org.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration);
	}
}
