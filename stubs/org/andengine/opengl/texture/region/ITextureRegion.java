// Stand-in for AndEngine (headless): ITextureRegion, a rectangle of a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	ITexture getTexture();

	float getTextureX();

	float getTextureY();

	float getWidth();

	float getHeight();

	// Moves the region within its texture (a buildable atlas places its sources on build).
	void setTexturePosition(float pTextureX, float pTextureY);
}
