// Stand-in for AndEngine (headless): ColorModifier, tints through setColor(r, g, b), alpha kept.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Unlike AndEngine, no Color, ease or listener constructors here.
 */
public class ColorModifier extends ValueEntityModifier {
	public ColorModifier(final float pDuration, final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
		super(pDuration, new float[] { pFromRed, pFromGreen, pFromBlue }, new float[] { pToRed, pToGreen, pToBlue }, null);
	}

	@Override
	void onSetValues(final IEntity pItem, final float[] pValues) {
		pItem.setColor(pValues[0], pValues[1], pValues[2]);
	}
}
