// Stand-in for AndEngine (headless): TiledSprite, a sprite showing one tile of several; sized by a tile.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
	private final ITextureRegion[] mTiles;
	private int mCurrentTileIndex;

	public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(), pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTiles = new ITextureRegion[pTiledTextureRegion.getTileCount()];
		for (int i = 0; i < this.mTiles.length; i++) {
			this.mTiles[i] = pTiledTextureRegion.getTextureRegion(i);
		}
	}

	// The tiles given one by one (a button's normal, pressed and disabled looks).
	TiledSprite(final float pX, final float pY, final ITextureRegion[] pTiles, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiles[0].getWidth(), pTiles[0].getHeight(), pTiles[0], pVertexBufferObjectManager);
		this.mTiles = pTiles;
	}

	public int getTileCount() {
		return this.mTiles.length;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		// Only the index is stored; AndEngine's TiledSprite also updates its texture coordinates
		// so that the chosen tile is drawn.
		this.mCurrentTileIndex = pCurrentTileIndex;
	}
}
