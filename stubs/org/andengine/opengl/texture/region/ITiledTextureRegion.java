// Stand-in for AndEngine (headless): ITiledTextureRegion, a region cut into equal tiles (row-major).
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();

	ITextureRegion getTextureRegion(int pTileIndex);

	float getWidth(int pTileIndex);

	float getHeight(int pTileIndex);
}
