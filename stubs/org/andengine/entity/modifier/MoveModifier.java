// Stand-in for AndEngine (headless): MoveModifier, moves through setX and setY.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends ValueEntityModifier {
	public MoveModifier(final float pDuration, final float pFromX, final float pFromY, final float pToX, final float pToY) {
		this(pDuration, pFromX, pFromY, pToX, pToY, null);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pFromY, final float pToX, final float pToY, final IEaseFunction pEaseFunction) {
		super(pDuration, new float[] { pFromX, pFromY }, new float[] { pToX, pToY }, pEaseFunction);
	}

	@Override
	void onSetValues(final IEntity pItem, final float[] pValues) {
		// This stub calls setX then setY, while AndEngine's MoveModifier calls setPosition once.
		pItem.setX(pValues[0]);
		pItem.setY(pValues[1]);
	}
}
