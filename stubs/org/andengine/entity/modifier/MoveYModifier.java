// Stand-in for AndEngine (headless): MoveYModifier, moves y through setY.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Unlike AndEngine, no constructor here takes an IEntityModifierListener.
 */
public class MoveYModifier extends ValueEntityModifier {
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		this(pDuration, pFromY, pToY, null);
	}

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
		super(pDuration, new float[] { pFromY }, new float[] { pToY }, pEaseFunction);
	}

	@Override
	void onSetValues(final IEntity pItem, final float[] pValues) {
		pItem.setY(pValues[0]);
	}
}
