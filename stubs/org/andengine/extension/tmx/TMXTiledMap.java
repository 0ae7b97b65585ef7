// Stand-in for AndEngine's TMX extension (headless): TMXTiledMap, an orthogonal map with its tilesets, layers and object groups.
package org.andengine.extension.tmx;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.andengine.util.IDisposable;

public class TMXTiledMap implements IDisposable {
	private final int mTileColumns;
	private final int mTileRows;
	private final int mTileWidth;
	private final int mTileHeight;
	private final ArrayList<TMXTileSet> mTMXTileSets = new ArrayList<TMXTileSet>();
	private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();
	private final ArrayList<TMXObjectGroup> mTMXObjectGroups = new ArrayList<TMXObjectGroup>();
	private final LinkedHashMap<String, String> mTMXTiledMapProperties = new LinkedHashMap<String, String>();
	private boolean mDisposed;

	TMXTiledMap(final int pTileColumns, final int pTileRows, final int pTileWidth, final int pTileHeight) {
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
	}

	public int getTileColumns() {
		return this.mTileColumns;
	}

	public int getTileRows() {
		return this.mTileRows;
	}

	public int getTileWidth() {
		return this.mTileWidth;
	}

	public int getTileHeight() {
		return this.mTileHeight;
	}

	// Map size in pixels, as ints (so 480 / getWidth() is an integer division).
	public int getWidth() {
		return this.mTileColumns * this.mTileWidth;
	}

	public int getHeight() {
		return this.mTileRows * this.mTileHeight;
	}

	// Centres every layer on (x, y); (0, 0) centres the map on its parent's origin.
	public void setOffsetCenter(final float pOffsetCenterX, final float pOffsetCenterY) {
		for (final TMXLayer layer : this.mTMXLayers) {
			layer.setPosition(pOffsetCenterX, pOffsetCenterY);
		}
	}

	void addTMXTileSet(final TMXTileSet pTMXTileSet) {
		this.mTMXTileSets.add(pTMXTileSet);
	}

	void addTMXLayer(final TMXLayer pTMXLayer) {
		this.mTMXLayers.add(pTMXLayer);
	}

	void addTMXObjectGroup(final TMXObjectGroup pTMXObjectGroup) {
		this.mTMXObjectGroups.add(pTMXObjectGroup);
	}

	// The tileset with the largest first global tile id not above the given one.
	public TMXTileSet getTMXTileSetFromGlobalTileID(final int pGlobalTileID) {
		TMXTileSet found = null;
		for (final TMXTileSet tileSet : this.mTMXTileSets) {
			if (tileSet.getFirstGlobalTileID() <= pGlobalTileID && (found == null || tileSet.getFirstGlobalTileID() > found.getFirstGlobalTileID())) {
				found = tileSet;
			}
		}
		return found;
	}

	// In file order.
	public ArrayList<TMXLayer> getTMXLayers() {
		return this.mTMXLayers;
	}

	// In file order.
	public ArrayList<TMXObjectGroup> getTMXObjectGroups() {
		return this.mTMXObjectGroups;
	}

	public LinkedHashMap<String, String> getTMXTiledMapProperties() {
		return this.mTMXTiledMapProperties;
	}

	@Override
	public boolean isDisposed() {
		return this.mDisposed;
	}

	// Leaves the layers and the tileset textures alone: the layers may still be on screen.
	@Override
	public void dispose() throws AlreadyDisposedException {
		if (this.mDisposed) {
			throw new AlreadyDisposedException();
		}
		this.mDisposed = true;
	}
}
