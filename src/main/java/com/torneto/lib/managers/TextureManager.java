/*
 * Loads, caches and unloads the game's textures and fonts through AndEngine atlases.
 * Scene-specific images are packed into buildable atlases that are swapped whenever the scene kind
 * switches between menu and game, while global images, the splash and fonts are loaded once by
 * their own methods. Static getters first look in the scene cache, then in an on-the-fly cache,
 * and otherwise create a one-off atlas for the requested asset and remember it.
 * loadSceneRessources drops the on-the-fly cache on every scene change before loading the matching
 * scene set, so regions fetched through the getters before a switch belong to atlases that have
 * since been unloaded.
 */
package com.torneto.lib.managers;

import android.util.Log;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.fonts.GradientFontFactory;
import com.torneto.lib.engine.fonts.GradientStrokeFont;
import com.torneto.lib.scenes.menus.Loading;
import com.torneto.lib.tools.Textures;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.extension.svg.opengl.texture.atlas.bitmap.SVGBitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.ITextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.adt.color.Color;
import org.andengine.util.debug.Debug;

public class TextureManager {

	/**
	 * Atlas for textures shared by every scene; filled and loaded by loadGlobalSceneTextures and
	 * not cleared by either clear method.
	 */
	protected BuildableBitmapTextureAtlas mBuildableGlobalTextureAtlas = null;
	/**
	 * Atlases owned by the currently loaded scene kind; clearCurrentTextureAtlas unloads them all
	 * before a different kind is loaded.
	 */
	protected Collection<BuildableBitmapTextureAtlas> mCurrentTextureAtlas;
	/**
	 * Atlases created lazily by getTexture and getSVGTiledTexture, one per requested asset,
	 * released together by clearOnTheFlyTextureAtlas.
	 */
	protected Collection<ITextureAtlas> mOnTheFlyTextureAtlas;
	/**
	 * Standalone textures created by getTiledTexture, which are not atlases and so are tracked
	 * apart from mOnTheFlyTextureAtlas.
	 */
	protected Collection<ITexture> mOnTheFlyTextures;
	/**
	 * Starts as null, so the first call to either scene loader always loads; afterwards it stops a
	 * repeated request for the same kind from reloading.
	 */
	protected TextureTypes currentTextureType;
	public BitmapTextureAtlas mSplashBitmapTextureAtlas;
	public TiledTextureRegion splashTextureRegion = null;
	public GradientStrokeFont mNormalFont, mMenuFont;

	/**
	 * Named regions from the global and scene loaders; the getters search this before the
	 * on-the-fly cache.
	 */
	protected Textures textures = new Textures();
	/**
	 * Regions created on demand by the static getters, keyed by the asset path they were loaded
	 * from.
	 */
	protected Textures texturesOnTheFly = new Textures();
	
	public static enum TextureTypes {
		MENU, GAME 
	}

	/**
	 * The base paths are static on each factory, so plain names such as "title.png" or
	 * "LuckiestGuy.ttf" resolve under gfx/ and font/ for every later load in the app.
	 */
	public TextureManager() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SVGBitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");
		GradientFontFactory.setAssetBasePath("font/");
		mCurrentTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
		mOnTheFlyTextureAtlas = new ArrayList<ITextureAtlas>();
		mOnTheFlyTextures = new ArrayList<ITexture>();
	}

	/**
	 * The on-the-fly cache is emptied even when the scene kind does not change, so each new scene
	 * starts with an empty on-the-fly cache and reloads such assets on demand.
	 */
	public static void loadSceneRessources(SceneManager.SceneType sceneToLoad, Loading loadingPage) {
		
		// Deletes the on-the-fly textures
		JustGameActivity.getTexturemanager().clearOnTheFlyTextureAtlas();
		
		// compareTo returning 0 means the same enum constant; MAINGAME and ARENA share the game
		// set, and every other scene type gets the menu set.
		if (sceneToLoad.compareTo(SceneManager.SceneType.MAINGAME)==0 || sceneToLoad.compareTo(SceneManager.SceneType.ARENA)==0) {
			JustGameActivity.getTexturemanager().loadGameSceneTextures();
		}else{
			JustGameActivity.getTexturemanager().loadMenuSceneTextures();
		}
	}
	
	public void loadMenuSceneTextures() {
		// Skips all work when menu textures are already loaded, e.g. going from one menu scene to
		// another.
		if (currentTextureType!=TextureTypes.MENU) {
			
			clearCurrentTextureAtlas();
			BuildableBitmapTextureAtlas atlas1 = new BuildableBitmapTextureAtlas(JustGameActivity.get().getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
			
			// Title and menu backgrounds
			textures.put("title", BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, JustGameActivity.get(), "title.png"));
			// Regions only record a source here; nothing is placed or uploaded until build and
			// load run below.
			textures.put("titlelogo", BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, JustGameActivity.get(), "titlelogo.png"));

			// Extra textures added by subclasses
			additionnalMenuSceneTextures(atlas1);
			
			// build packs all registered sources with 0 border spacing, 1 pixel between sources
			// and 1 pixel padding, which keeps bilinear filtering from sampling a neighbour; the
			// sources must fit 1024x1024 or build throws and only the error is logged, with load
			// skipped.
			try {
				atlas1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
				atlas1.load();
			} catch (final TextureAtlasBuilderException e) {
				Debug.e(e);
			}
			
			// The atlas is tracked even if building failed, so the next clearCurrentTextureAtlas
			// still unloads it.
			mCurrentTextureAtlas.add(atlas1);
			currentTextureType=TextureTypes.MENU;
		}
	}

	/**
	 * Hook called after the base menu regions are registered and before the atlas is built, so any
	 * region added here is packed into the same 1024x1024 atlas.
	 */
	protected void additionnalMenuSceneTextures(BuildableBitmapTextureAtlas atlas1) {
		// Empty by default
	}

	public void loadGameSceneTextures() {
		// Same guard as the menu loader: a second game scene in a row keeps the atlases already
		// loaded.
		if (currentTextureType!=TextureTypes.GAME) {
			
			clearCurrentTextureAtlas();
			
			/* In Game GFX */
			BuildableBitmapTextureAtlas atlas1 = new BuildableBitmapTextureAtlas(JustGameActivity.get().getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
			// Items to draw
			textures.put("infobar", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, JustGameActivity.get(), "items/Infobar.svg", JustGameActivity.getWidth(), 220));
			// Both infobar SVGs are rendered at the current screen width, and this one at full
			// screen height too, so on a screen larger than the 1024 atlas build fails and is only
			// logged.
			textures.put("infobarMip", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, JustGameActivity.get(), "items/InfobarMip.svg", JustGameActivity.getWidth(), JustGameActivity.getHeight()));
			textures.put("schield", BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, JustGameActivity.get(), "items/carapace.png"));
			textures.put("bubble", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, JustGameActivity.get(), "items/bubble.svg", 256, 92));

			// The first atlas is built and loaded before the second is created, since each
			// BlackPawn build packs only the sources registered to that atlas.
			try {
				atlas1.build(new BlackPawnTextureAtlasBuilder <IBitmapTextureAtlasSource, BitmapTextureAtlas> (0, 1, 1));
				atlas1.load();
			} catch (final TextureAtlasBuilderException e) {
				Debug.e(e);
			}

			mCurrentTextureAtlas.add(atlas1);
			
			/* Spell target and particles */
			atlas1 = new BuildableBitmapTextureAtlas(JustGameActivity.get().getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
			// Items
			textures.put("spelltarget", BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, JustGameActivity.get(), "items/spelltarget.png"));
			// Particles
			textures.put("fireparticle", BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, JustGameActivity.get(), "particles/fire.png"));
			// This second, 512x512 atlas uses premultiplied-alpha bilinear filtering, unlike the
			// others, and holds the spell target and particle images.
			textures.put("snowparticle", BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, JustGameActivity.get(), "particles/snow.png"));
			
			try {
				atlas1.build(new BlackPawnTextureAtlasBuilder <IBitmapTextureAtlasSource, BitmapTextureAtlas> (0, 1, 1));
				atlas1.load();
			} catch (final TextureAtlasBuilderException e) {
				Debug.e(e);
			}
			mCurrentTextureAtlas.add(atlas1);

			// Set only after both atlases have been attempted, so the guard above reflects a
			// completed load pass.
			currentTextureType=TextureTypes.GAME;
		}
	}
	
	// GETTERS FOR TEXTURES
	
	public static ITextureRegion getTexture(String code) {
		// Uses 256 as the atlas size, i.e. an SVG is rendered at 256x256 and a PNG must fit within
		// 256x256.
		return getTexture(code, 256);
	}
	
	/**
	 * Returns null if the asset cannot be loaded; errors are logged, not thrown. Lookup order is
	 * the scene and global cache, then the on-the-fly cache, then a new single-asset atlas of
	 * atlasSize x atlasSize that is built, loaded, tracked and cached under code.
	 */
	public static ITextureRegion getTexture(String code, int atlasSize) {
		ITextureRegion texture = null;
		if (JustGameActivity.getTexturemanager().textures.containsKey(code)) {
			texture = JustGameActivity.getTexturemanager().textures.get(code);
		}else{
			if (JustGameActivity.getTexturemanager().texturesOnTheFly.containsKey(code)) {
				texture = JustGameActivity.getTexturemanager().texturesOnTheFly.get(code);
			}else{
				// Choice by suffix: "items/x.svg" takes the rasterise-and-build branch, anything
				// else such as "items/x.png" is copied as a bitmap.
				if (code.endsWith("svg")) {
					try {
						BuildableBitmapTextureAtlas mBuildable = new BuildableBitmapTextureAtlas(JustGameActivity.get().getTextureManager(), atlasSize, atlasSize, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
						JustGameActivity.getTexturemanager().texturesOnTheFly.put(code, SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildable, JustGameActivity.get(), code, atlasSize, atlasSize));
						// Only one source lives in this atlas, so the builder uses no spacing or
						// padding.
						mBuildable.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
						mBuildable.load();
						JustGameActivity.getTexturemanager().mOnTheFlyTextureAtlas.add(mBuildable);
						texture = JustGameActivity.getTexturemanager().texturesOnTheFly.get(code);
					} catch (TextureAtlasBuilderException e) {
						Log.e("MipMip - load textures", e.getMessage());
					} catch (Exception e) {
						Log.e("MipMip - load textures", e.getMessage());
					}
				}else{
					// PNG or others
					try {
						BitmapTextureAtlas mBuildable = new BitmapTextureAtlas(JustGameActivity.get().getTextureManager(), atlasSize, atlasSize, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
						// The bitmap is placed at the top-left corner of a plain atlas, so no
						// build step is needed before load.
						JustGameActivity.getTexturemanager().texturesOnTheFly.put(code, BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildable, JustGameActivity.get(), code, 0, 0));
						mBuildable.load();
						JustGameActivity.getTexturemanager().mOnTheFlyTextureAtlas.add(mBuildable);
						texture = JustGameActivity.getTexturemanager().texturesOnTheFly.get(code);
					} catch (Exception e) {
						Log.e("MipMip - load textures", e.getMessage());
					}
				}
			}
		}
		return texture;
	}
	
	/**
	 * The region is cast to a tiled region, so a code already cached as a plain region makes this
	 * throw ClassCastException rather than return null. A new SVG is rendered at width x height
	 * and split into column x row tiles, filling the whole atlas.
	 */
	public static ITiledTextureRegion getSVGTiledTexture(String code, int width, int height, int column, int row) {
		ITiledTextureRegion texture = null;
		if (JustGameActivity.getTexturemanager().textures.containsKey(code)) {
			texture = (ITiledTextureRegion) JustGameActivity.getTexturemanager().textures.get(code);
		}else{
			if (JustGameActivity.getTexturemanager().texturesOnTheFly.containsKey(code)) {
				texture = (ITiledTextureRegion) JustGameActivity.getTexturemanager().texturesOnTheFly.get(code);
			}else{
				try {
					BuildableBitmapTextureAtlas mBuildable = new BuildableBitmapTextureAtlas(JustGameActivity.get().getTextureManager(), width, height, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
					// Marked before sources are added and then built and loaded explicitly below,
					// the same order loadGlobalSceneTextures uses.
					mBuildable.setNotLoadedToHardware();
					JustGameActivity.getTexturemanager().texturesOnTheFly.put(code, SVGBitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBuildable, JustGameActivity.get(), code, width, height, column, row));
					mBuildable.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
					mBuildable.load();
					JustGameActivity.getTexturemanager().mOnTheFlyTextureAtlas.add(mBuildable);
					texture = (ITiledTextureRegion) JustGameActivity.getTexturemanager().texturesOnTheFly.get(code);
				} catch (TextureAtlasBuilderException e) {
					Log.e("MipMip - load textures", e.getMessage());
				} catch (Exception e) {
					Log.e("MipMip - load textures", e.getMessage());
				}
			}
		}
		return texture;
	}

	/**
	 * Takes the whole image as one texture rather than an atlas, e.g. column 4 and row 2 on a
	 * 512x256 file yield eight 128x128 tiles.
	 */
	public static ITiledTextureRegion getTiledTexture(String code, int column, int row) {
		ITiledTextureRegion texture = null;
		
		if (JustGameActivity.getTexturemanager().textures.containsKey(code)) {
			texture = (ITiledTextureRegion) JustGameActivity.getTexturemanager().textures.get(code);
		}else{
			if (JustGameActivity.getTexturemanager().texturesOnTheFly.containsKey(code)) {
				texture = (ITiledTextureRegion) JustGameActivity.getTexturemanager().texturesOnTheFly.get(code);
			}else{
				// PNG or others
				try {
					// AssetBitmapTexture reads straight from the asset manager, so the factory
					// base path set in the constructor does not apply and gfx/ is prefixed here.
					AssetBitmapTexture mTexture = new AssetBitmapTexture(JustGameActivity.get().getTextureManager(), JustGameActivity.get().getAssets(), "gfx/" + code, TextureOptions.BILINEAR);
					mTexture.load();
					JustGameActivity.getTexturemanager().mOnTheFlyTextures.add(mTexture);
					// Tiles are extracted after load, from the loaded texture's size.
					JustGameActivity.getTexturemanager().texturesOnTheFly.put(code, TextureRegionFactory.extractTiledFromTexture(mTexture, column, row));
					texture = (ITiledTextureRegion) JustGameActivity.getTexturemanager().texturesOnTheFly.get(code);
				} catch (IOException e) {
					Log.e("MipMip - load textures", e.getMessage());
				}
			}
		}
		return texture;
	}

	/**
	 * The splash image sits at the origin of its own 256x256 atlas as a single 1x1 tiled region,
	 * apart from any scene atlas.
	 */
	public void loadSplashSceneResources() {
		mSplashBitmapTextureAtlas = new BitmapTextureAtlas(JustGameActivity.get().getTextureManager(), 256, 256);
		splashTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mSplashBitmapTextureAtlas, JustGameActivity.get(), "splash.png", 0, 0, 1, 1);
		mSplashBitmapTextureAtlas.load();
	}

	/**
	 * Each font gets its own atlas, 256x256 for the 35 size font and 300x300 for the 45 size one;
	 * both load from the same TTF and stay loaded, since neither clear method touches them.
	 */
	public void loadGameSceneFonts() {
		
		// Loads the main font
		BitmapTextureAtlas gradientTexture = new BitmapTextureAtlas(JustGameActivity.get().getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		mNormalFont = GradientFontFactory.createStrokeFromAsset(JustGameActivity.get().getFontManager(), gradientTexture, JustGameActivity.get().getAssets(), "LuckiestGuy.ttf", 35, true, new Color[] { new Color(0,0,0), new Color(0.3f, 0.3f, 0.3f)}, 2, Color.WHITE);
		mNormalFont.load();

		// Loads the menu font
		gradientTexture = new BitmapTextureAtlas(JustGameActivity.get().getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		mMenuFont = GradientFontFactory.createStrokeFromAsset(JustGameActivity.get().getFontManager(), gradientTexture, JustGameActivity.get().getAssets(), "LuckiestGuy.ttf", 45, true, new Color[] { new Color(1,1,1), new Color(0.3f, 0.7f, 1f), new Color(0.3f, 0.3f, 0.6f)}, 2, new Color(0,0,0.4f));
		mMenuFont.load();
	}

	/**
	 * Regions here go into textures and so win over any on-the-fly entry with the same key in the
	 * getters.
	 */
	public void loadGlobalSceneTextures() {
		mBuildableGlobalTextureAtlas = new BuildableBitmapTextureAtlas(JustGameActivity.get().getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		mBuildableGlobalTextureAtlas.setNotLoadedToHardware();
		
		textures.put("dialog", BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableGlobalTextureAtlas, JustGameActivity.get(), "items/dialog.png"));
		textures.put("button", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableGlobalTextureAtlas, JustGameActivity.get(), "items/button.svg", 396, 99));
		textures.put("roundbutton", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableGlobalTextureAtlas, JustGameActivity.get(), "items/roundbutton.svg", 128, 128));

		// Icons
		textures.put("play", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableGlobalTextureAtlas, JustGameActivity.get(), "items/icons/play.svg", 55, 55));
		textures.put("comp", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableGlobalTextureAtlas, JustGameActivity.get(), "items/icons/comp.svg", 55, 55));
		textures.put("quit", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableGlobalTextureAtlas, JustGameActivity.get(), "items/icons/quit.svg", 55, 55));
		textures.put("feeling", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableGlobalTextureAtlas, JustGameActivity.get(), "items/icons/feeling.svg", 55, 55));
		textures.put("store", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableGlobalTextureAtlas, JustGameActivity.get(), "items/icons/store.svg", 55, 55));
		textures.put("pause", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableGlobalTextureAtlas, JustGameActivity.get(), "items/icons/pause.svg", 55, 55));
		textures.put("settings", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableGlobalTextureAtlas, JustGameActivity.get(), "items/icons/settings.svg", 55, 55));
		textures.put("levels", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableGlobalTextureAtlas, JustGameActivity.get(), "items/icons/levels.svg", 55, 55));
		textures.put("leaderboard", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableGlobalTextureAtlas, JustGameActivity.get(), "items/icons/leaderboard.svg", 55, 55));
		textures.put("medals", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableGlobalTextureAtlas, JustGameActivity.get(), "items/icons/medals.svg", 55, 55));
		textures.put("replay", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableGlobalTextureAtlas, JustGameActivity.get(), "items/icons/replay.svg", 55, 55));
		textures.put("store", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableGlobalTextureAtlas, JustGameActivity.get(), "items/icons/store.svg", 55, 55));
		textures.put("multiplayer", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableGlobalTextureAtlas, JustGameActivity.get(), "items/icons/multiplayer.svg", 55, 55));

		textures.put("diamond", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableGlobalTextureAtlas, JustGameActivity.get(), "items/diamond.svg", 100, 100));
		
		// If packing fails every global region is left unplaced and only the message is logged;
		// the clouds below are still loaded.
		try {
			mBuildableGlobalTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mBuildableGlobalTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Log.e("MipMip - load textures", e.getMessage());
		}
		
		// Clouds
		BitmapTextureAtlas atlas1;
		// A plain atlas with a single 1x1 tiled source at the origin, so it is loaded without a
		// build step.
		atlas1 = new BitmapTextureAtlas(JustGameActivity.get().getTextureManager(), 512, 128);
		textures.put("nuages", BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas1, JustGameActivity.get(), "nuages1.png", 0, 0, 1, 1));
		atlas1.load();
	}
	
	/**
	 * Sources are cleared before unloading so the atlas no longer holds them, and a fresh list
	 * replaces the old one instead of being emptied. Entries in textures stay; the next scene
	 * loader puts its own regions under its keys.
	 */
	public void clearCurrentTextureAtlas() {
		for (BuildableBitmapTextureAtlas f : mCurrentTextureAtlas) {
			f.clearTextureAtlasSources();
			f.unload();
		}
		mCurrentTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
	}

	/**
	 * Releases three things in turn: the single-asset atlases, the standalone tiled textures and
	 * the cache map, after which every getter call for a previously cached code creates and loads
	 * that asset again.
	 */
	public void clearOnTheFlyTextureAtlas() {
		for (ITextureAtlas f : mOnTheFlyTextureAtlas) {
			f.clearTextureAtlasSources();
			f.unload();
		}
		mOnTheFlyTextureAtlas = new ArrayList<ITextureAtlas>();
		for (ITexture f : mOnTheFlyTextures) {
			f.unload();
		}
		mOnTheFlyTextures = new ArrayList<ITexture>();
		texturesOnTheFly.clear();
		texturesOnTheFly = new Textures();
	}

	/**
	 * Returns null here and in the three methods below; callers receive no modifier unless a
	 * subclass overrides them.
	 */
	public IEntityModifier getTitleAnimation() {
		return null;
	}

	public IEntityModifier getButtonAnimation() {
		return null;
	}

	public IEntityModifier getRoundButtonAnimation() {
		return null;
	}

	public IEntityModifier getDialogAnimation() {
		return null;
	}

	/**
	 * A new opaque pale yellow (red 1, green 1, blue 0.3) is built on every call, so callers may
	 * change the result without affecting others.
	 */
	public Color getSelectedFooterColor() {
		return new Color(1, 1, 0.3f, 1);
	}
	
}
