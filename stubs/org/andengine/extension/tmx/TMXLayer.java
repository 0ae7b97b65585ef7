// Stand-in for AndEngine's TMX extension (headless): TMXLayer, an Entity the size of the map holding its tiles.
package org.andengine.extension.tmx;

import java.util.LinkedHashMap;

import org.andengine.entity.Entity;

/**
 * A plain Entity: its tiles are built but never drawn, whereas AndEngine's TMXLayer is a
 * SpriteBatch that draws them.
 */
public class TMXLayer extends Entity {
	private final String mName;
	private final int mTileColumns;
	private final int mTileRows;
	private final TMXTile[][] mTMXTiles;
	private final LinkedHashMap<String, String> mTMXLayerProperties = new LinkedHashMap<String, String>();

	// Centred at (width/2, height/2): its bottom-left corner at its parent's origin.
	TMXLayer(final TMXTiledMap pTMXTiledMap, final String pName, final int pTileColumns, final int pTileRows, final int[] pGlobalTileIDs) {
		super(pTileColumns * pTMXTiledMap.getTileWidth() * 0.5f, pTileRows * pTMXTiledMap.getTileHeight() * 0.5f, pTileColumns * pTMXTiledMap.getTileWidth(), pTileRows * pTMXTiledMap.getTileHeight());
		this.mName = pName;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTMXTiles = new TMXTile[pTileRows][pTileColumns];
		final int tileWidth = pTMXTiledMap.getTileWidth();
		final int tileHeight = pTMXTiledMap.getTileHeight();
		for (int row = 0; row < pTileRows; row++) {
			for (int column = 0; column < pTileColumns; column++) {
				final int index = row * pTileColumns + column;
				final int gid = (index < pGlobalTileIDs.length) ? pGlobalTileIDs[index] : 0;
				final TMXTileSet tileSet = (gid == 0) ? null : pTMXTiledMap.getTMXTileSetFromGlobalTileID(gid);
				this.mTMXTiles[row][column] = new TMXTile(gid, column, row, tileWidth, tileHeight, (tileSet == null) ? null : tileSet.getTextureRegionFromGlobalTileID(gid));
			}
		}
	}

	public String getName() {
		return this.mName;
	}

	public int getTileColumns() {
		return this.mTileColumns;
	}

	public int getTileRows() {
		return this.mTileRows;
	}

	public LinkedHashMap<String, String> getTMXLayerProperties() {
		return this.mTMXLayerProperties;
	}
}
