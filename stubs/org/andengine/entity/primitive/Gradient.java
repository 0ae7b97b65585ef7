// Stand-in for AndEngine (headless): Gradient, a box shaded from one colour to another.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Gradient extends Entity {
	private final float[] mGradient = new float[10];
	private boolean mGradientDitherEnabled;

	public Gradient(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
	}

	// (fromRed, toRed, fromGreen, toGreen, fromBlue, toBlue, fromAlpha, toAlpha, vectorX, vectorY)
	public void setGradient(final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue, final float pFromAlpha, final float pToAlpha, final float pVectorX, final float pVectorY) {
		final float[] values = { pFromRed, pToRed, pFromGreen, pToGreen, pFromBlue, pToBlue, pFromAlpha, pToAlpha, pVectorX, pVectorY };
		System.arraycopy(values, 0, this.mGradient, 0, values.length);
	}

	public void setGradientDitherEnabled(final boolean pGradientDitherEnabled) {
		this.mGradientDitherEnabled = pGradientDitherEnabled;
	}
}
