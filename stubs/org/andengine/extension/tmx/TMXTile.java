// Stand-in for AndEngine's TMX extension (headless): TMXTile, one cell of a layer (global tile id 0 = empty).
package org.andengine.extension.tmx;

import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Unlike AndEngine's TMXTile, this stub keeps the global tile id, column and row but offers no
 * getters for them.
 */
public class TMXTile {
	private final int mGlobalTileID;
	private final int mTileColumn;
	private final int mTileRow;
	private final int mTileWidth;
	private final int mTileHeight;
	private final ITextureRegion mTextureRegion;

	TMXTile(final int pGlobalTileID, final int pTileColumn, final int pTileRow, final int pTileWidth, final int pTileHeight, final ITextureRegion pTextureRegion) {
		this.mGlobalTileID = pGlobalTileID;
		this.mTileColumn = pTileColumn;
		this.mTileRow = pTileRow;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
		this.mTextureRegion = pTextureRegion;
	}

	public int getTileWidth() {
		return this.mTileWidth;
	}

	public int getTileHeight() {
		return this.mTileHeight;
	}

	public ITextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}
}
