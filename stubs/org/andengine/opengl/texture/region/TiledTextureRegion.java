// Stand-in for AndEngine (headless): TiledTextureRegion, a region cut into columns x rows equal tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
	protected final ITexture mTexture;
	protected final int mTileColumns;
	protected final int mTileRows;
	protected final float mTileWidth;
	protected final float mTileHeight;
	protected final TextureRegion[] mTextureRegions;
	protected float mTextureX;
	protected float mTextureY;

	public TiledTextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight, final int pTileColumns, final int pTileRows) {
		this.mTexture = pTexture;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTileWidth = pTextureWidth / pTileColumns;
		this.mTileHeight = pTextureHeight / pTileRows;
		this.mTextureRegions = new TextureRegion[pTileColumns * pTileRows];
		for (int i = 0; i < this.mTextureRegions.length; i++) {
			this.mTextureRegions[i] = new TextureRegion(pTexture, 0, 0, this.mTileWidth, this.mTileHeight);
		}
		this.setTexturePosition(pTextureX, pTextureY);
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	@Override
	public float getTextureX() {
		return this.mTextureX;
	}

	@Override
	public float getTextureY() {
		return this.mTextureY;
	}

	// Width and height of one tile: a tiled region stands for its tiles.
	@Override
	public float getWidth() {
		// AndEngine's TiledTextureRegion keeps a current tile index and gives that tile's size;
		// this stub has no current tile, so every call gives the same tile size.
		return this.mTileWidth;
	}

	@Override
	public float getHeight() {
		return this.mTileHeight;
	}

	@Override
	public float getWidth(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex].getWidth();
	}

	@Override
	public float getHeight(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex].getHeight();
	}

	@Override
	public int getTileCount() {
		return this.mTextureRegions.length;
	}

	@Override
	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex];
	}

	// Moves the whole sheet; tiles follow row by row.
	@Override
	public void setTexturePosition(final float pTextureX, final float pTextureY) {
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		for (int i = 0; i < this.mTextureRegions.length; i++) {
			final int column = i % this.mTileColumns;
			final int row = i / this.mTileColumns;
			this.mTextureRegions[i].setTexturePosition(pTextureX + column * this.mTileWidth, pTextureY + row * this.mTileHeight);
		}
	}
}
