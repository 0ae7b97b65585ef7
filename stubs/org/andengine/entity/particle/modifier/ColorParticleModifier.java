// Stand-in for AndEngine (headless): ColorParticleModifier, tints particles between two ages (seconds) (kept only: no simulation).
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

/**
 * Only stores the ages and colour ranges; unlike AndEngine's modifier, this stub never tints a
 * particle.
 */
public class ColorParticleModifier<T extends IEntity> implements IParticleModifier<T> {
	private final float mFromTime;
	private final float mToTime;
	private final float mFromRed;
	private final float mToRed;
	private final float mFromGreen;
	private final float mToGreen;
	private final float mFromBlue;
	private final float mToBlue;

	public ColorParticleModifier(final float pFromTime, final float pToTime, final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		this.mFromRed = pFromRed;
		this.mToRed = pToRed;
		this.mFromGreen = pFromGreen;
		this.mToGreen = pToGreen;
		this.mFromBlue = pFromBlue;
		this.mToBlue = pToBlue;
	}
}
