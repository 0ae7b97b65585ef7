// Stand-in for AndEngine (headless): MoveXModifier, moves x through setX.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Unlike AndEngine, no constructor here takes an IEntityModifierListener.
 */
public class MoveXModifier extends ValueEntityModifier {
	public MoveXModifier(final float pDuration, final float pFromX, final float pToX) {
		this(pDuration, pFromX, pToX, null);
	}

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEaseFunction pEaseFunction) {
		super(pDuration, new float[] { pFromX }, new float[] { pToX }, pEaseFunction);
	}

	@Override
	void onSetValues(final IEntity pItem, final float[] pValues) {
		pItem.setX(pValues[0]);
	}
}
