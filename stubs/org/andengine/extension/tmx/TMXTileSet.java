// Stand-in for AndEngine's TMX extension (headless): TMXTileSet, a tileset image cut into tiles.
package org.andengine.extension.tmx;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

public class TMXTileSet {
	private final int mFirstGlobalTileID;
	private final String mName;
	private final int mTileWidth;
	private final int mTileHeight;
	private final int mSpacing;
	private final int mMargin;
	private String mImageSource;
	private ITexture mTexture;

	TMXTileSet(final int pFirstGlobalTileID, final String pName, final int pTileWidth, final int pTileHeight, final int pSpacing, final int pMargin) {
		this.mFirstGlobalTileID = pFirstGlobalTileID;
		this.mName = pName;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
		this.mSpacing = pSpacing;
		this.mMargin = pMargin;
	}

	void setImage(final String pImageSource, final ITexture pTexture) {
		this.mImageSource = pImageSource;
		this.mTexture = pTexture;
	}

	public int getFirstGlobalTileID() {
		return this.mFirstGlobalTileID;
	}

	public String getName() {
		return this.mName;
	}

	public int getTileWidth() {
		return this.mTileWidth;
	}

	public int getTileHeight() {
		return this.mTileHeight;
	}

	public ITexture getTexture() {
		return this.mTexture;
	}

	// The tile's rectangle in the image, row by row, after the margin and with the spacing between tiles.
	public ITextureRegion getTextureRegionFromGlobalTileID(final int pGlobalTileID) {
		if (this.mTexture == null) {
			return null;
		}
		final int columns = Math.max(1, (this.mTexture.getWidth() - 2 * this.mMargin + this.mSpacing) / (this.mTileWidth + this.mSpacing));
		final int localID = pGlobalTileID - this.mFirstGlobalTileID;
		final int x = this.mMargin + (localID % columns) * (this.mTileWidth + this.mSpacing);
		final int y = this.mMargin + (localID / columns) * (this.mTileHeight + this.mSpacing);
		return new TextureRegion(this.mTexture, x, y, this.mTileWidth, this.mTileHeight);
	}
}
