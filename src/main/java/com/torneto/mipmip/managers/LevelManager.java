package com.torneto.mipmip.managers;

import com.torneto.lib.models.DBLevel;
import com.torneto.lib.models.DBWorld;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.objects.Hero;
import com.torneto.mipmip.objects.Mip;
import com.torneto.mipmip.objects.TMXLayerToSprite;
import com.torneto.mipmip.objects.TMXMapToSprites;
import com.torneto.mipmip.scene.GameLevel;
import com.torneto.mipmip.tools.ObjectMaker;

import java.util.ArrayList;
import java.util.List;

import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.util.debug.Debug;

/**
 * Loads the TMX map of the current world and level, builds the sprites and tracks the level's
 * Mips.
 */
public class LevelManager extends com.torneto.lib.managers.LevelManager {

	public List<Mip> mips;
	public int nbmips;
	public GameLevel gamelevel;

	private DBWorld currentWorld;
	private DBLevel currentLevel;
	private List<DBLevel> currentlevels = new ArrayList<DBLevel>();
	private TMXTiledMap mTMXMap;
	private TMXTiledMap mTMXHero;
	public TMXLayerToSprite mGroundHero;

	public TMXMapToSprites mGround;

	/**
	 * Load the level which currentWorld and currentLevel have been initialized.
	 * <br/>
	 * First a TMXLoader is made to import data from the file. Then two maps are
	 * loaded, both with a 0,0 offset center : mTMXMap for the level and
	 * mTMXHero for the world.
	 */
	@Override
	public void loadLevel() {
		// The asset name is the world code plus the level number. Example: code C with level 3
		// loads "C3.tmx". With no level set, "CArena.tmx" is loaded.
		String map = this.currentWorld.getCode();
		if (this.currentLevel != null) {
			map += this.currentLevel.getLevel();
		} else {
			map += "Arena";
		}
		nbmips = 0;
		// Reset on every load so that Mips from the previous level are dropped.
		mips = new ArrayList<Mip>();
		try {
			final TMXLoader tmxLoader = new TMXLoader(GameActivity.get().getAssets(), GameActivity.get()
					.getTextureManager(), TextureOptions.BILINEAR, GameActivity.get().getVertexBufferObjectManager());

			this.mTMXMap = tmxLoader.loadFromAsset(map + ".tmx");
			this.mTMXMap.setOffsetCenter(0, 0);
			this.mTMXHero = tmxLoader.loadFromAsset(this.currentWorld.getCode() + ".tmx");
			this.mTMXHero.setOffsetCenter(0, 0);
		} catch (final TMXLoadException e) {
			Debug.e(e);
		}
	}

	/**
	 * Create mGround that holds the tiled layers of the level, and mGroundHero
	 * that holds the hero. <br/>
	 * First creates the hero in mGroundHero and attaches it to the game level.
	 * Then the layers and the Mips from the file, ordered by Z-Index.
	 */
	@Override
	public void createChilds(com.torneto.lib.scenes.GameLevel gamelevel) {
		this.gamelevel = (GameLevel) gamelevel;

		this.mGround = new TMXMapToSprites();
		gamelevel.attachChild(this.mGround);

		mGroundHero = new TMXLayerToSprite(GameActivity.getWidth(), 180);
		for (final TMXLayer layer : this.mTMXHero.getTMXLayers()) {
			// Example: when the width equals the origin width, the scale is 0.3 + 1 = 1.3.
			layer.setScale(0.3f + (GameActivity.getWidth() / GameActivity.getWidthOrigin()));
			mGroundHero.addTMXLayer(layer);
		}

		mGroundHero.setPosition(GameActivity.getWidth() * 0.5f,
				(GameActivity.getHeight() * 0.17f) + GameActivity.getBottomOriginBorder());
		// Draws above every ground group whose name is below 14001.
		mGroundHero.setZIndex(14001);
		gamelevel.attachChild(mGroundHero);
		Hero.get().createChilds(mGroundHero);
		final ArrayList<TMXLayer> layers = this.mTMXMap.getTMXLayers();
		int zindex = 0;
		for (TMXLayer layer : layers) {
			// Layers are numbered 0, 1, 2… in file order. Group names refer to these numbers.
			layer.setZIndex(zindex++);
		}
		int lastZindex = -1;
		float scaleponderate = GameActivity.getWidthOrigin() / mTMXMap.getWidth();
		// Each object group is named by its Z-Index and takes the layers up to it
		for (final TMXObjectGroup group : this.mTMXMap.getTMXObjectGroups()) {
			// Group names must parse as integers and appear in ascending order. Each group takes
			// the layers with lastZindex < index <= its name. Example: groups "2" and "5" take
			// layers 0–2 and 3–5. A group with no layers in its range adds no sprite and leaves
			// lastZindex unchanged, but its objects are still created.
			final int zIndex = Integer.valueOf(group.getName());
			TMXLayerToSprite layerToSprite = new TMXLayerToSprite();
			boolean found = false;
			for (TMXLayer layer : layers) {
				if (layer.getZIndex() > lastZindex && layer.getZIndex() <= zIndex) {
					layer.setScale(scaleponderate);
					layerToSprite.addTMXLayer(layer);
					found = true;
				}
			}
			if (found) {
				lastZindex = zIndex;
				layerToSprite.setZIndex(zIndex);
				mGround.addTMXLayerToSprite(layerToSprite);
			}
			
			for (final TMXObject object : group.getTMXObjects()) {
				ObjectMaker.makeaMip(object.getType(), object.getX(), object.getY(), scaleponderate,
						mTMXMap.getTileRows(), mTMXMap.getTileColumns(), mTMXMap.getTileWidth(), zIndex);
			}
		}
		// The map is disposed here, so loadLevel must run again before the next createChilds.
		this.mTMXMap.dispose();
		mGround.setPosition(GameActivity.getWidth() * 0.5f, GameActivity.getHeight() * 0.5f + 100.0f);
		// Sorting applies the z-indexes that were set above.
		mGround.sortChildren();
	}
	
	/**
	 * Get All Mips in range from the mips in the map.
	 * 
	 * @param x
	 *            X Center to compute range
	 * @param y
	 *            Y Center to compute range
	 * @param range
	 *            Range from center to gather mips, 0 for all mips
	 * @return The list of mips in range
	 */
	public List<Mip> getMipsInRange(float x, float y, float range) {
		List<Mip> mipsinrange = new ArrayList<Mip>();
		for (Mip mip : this.mips) {
			if (mip != null && mip.isTouchable() && !mip.free && mip.sprite != null) {
				if (Tools.isIntoCircle(mip.sprite.getSceneCenterCoordinates()[0],
						mip.sprite.getSceneCenterCoordinates()[1], x, y, range) || range == 0f) {
					mipsinrange.add(mip);
				}
			}
		}
		return mipsinrange;
	}

	/**
	 * Get all the Worlds from the Database
	 */
	@Override
	public List<DBWorld> getAllworlds() {
		return DBWorld.getDao().queryForAll();
	}

	/**
	 * Get all the Levels from the Database
	 */
	@Override
	public List<DBLevel> getAlllevels() {
		return DBLevel.getDao().queryForAll();
	}

	@Override
	public void setCurrentWorld(DBWorld world) {
		this.currentWorld = world;
		if (this.currentWorld != null) {
			this.currentlevels = DBLevel.getByWorld(world);
		} else {
			// Keeps the same list object, now emptied.
			this.currentlevels.clear();
		}
	}

	@Override
	public List<DBLevel> getCurrentlevels() {
		return this.currentlevels;
	}

	@Override
	public DBWorld getCurrentWorld() {
		// Lazily picks the last unlocked world in query order. If none is unlocked, the result
		// stays null.
		if (this.currentWorld == null) {
			DBWorld currentw = null;
			for (DBWorld w : getAllworlds()) {
				if (w.isUnlocked()) {
					currentw = w;
				}
			}
			setCurrentWorld(currentw);
		}
		return this.currentWorld;
	}

	@Override
	public void setCurrentLevel(DBLevel level) {
		this.currentLevel = level;
	}

	@Override
	public DBLevel getCurrentLevel() {
		return this.currentLevel;
	}

	@Override
	public boolean setNextlevel() {
		// Requires a current level. Returns false when no level in the current world has the next
		// number.
		int nextLevel = this.currentLevel.getLevel() + 1;
		for (DBLevel lvl : this.getCurrentlevels()) {
			if (lvl.getLevel() == nextLevel) {
				this.setCurrentLevel(lvl);
				return true;
			}
		}
		return false;
	}

}
