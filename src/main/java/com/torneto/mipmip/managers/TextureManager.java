/*
 * Adds this game's textures to the library texture manager. It places extra regions into the menu
 * atlas, and it builds and loads two new atlases for the game scene. Every region goes into the
 * inherited textures map under a string key, and other classes look regions up by that key.
 * loadGameSceneTextures clears the current atlases before it builds new ones. It marks the game
 * set as current at the end, so calls made while that set is loaded do nothing.
 */
package com.torneto.mipmip.managers;

import com.torneto.lib.JustGameActivity;
import com.torneto.mipmip.GameActivity;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.util.debug.Debug;

public class TextureManager extends com.torneto.lib.managers.TextureManager {

	/**
	 * Hook that receives the menu atlas from the base class. This override only places regions in
	 * it and neither builds nor loads the atlas itself.
	 */
	@Override
	protected void additionnalMenuSceneTextures(BuildableBitmapTextureAtlas atlas) {
		
		textures.put("nivstory",BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, JustGameActivity.get(), "items/nivstory.png"));
		textures.put("nivarena",BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, JustGameActivity.get(), "items/nivarena.png"));

		textures.put("nivlocked",BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, JustGameActivity.get(), "items/nivlocked.png"));
		textures.put("nivunlocked",BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, JustGameActivity.get(), "items/nivunlocked.png"));
		textures.put("nivsuccess",BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, JustGameActivity.get(), "items/nivsuccess.png"));

		// Unlike the other entries, this key is the asset path itself, and StatsItem fetches the
		// hero sprite by this exact string.
		textures.put("mips/herofront.svg.png",BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, GameActivity.get(), "mips/herofront.svg.png"));
		textures.put("levelbg",BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, JustGameActivity.get(), "items/levels.svg.png"));

	}

	@Override
	public void loadGameSceneTextures(){
	
		// On the first call, or after another texture type has been loaded, the old atlases are
		// cleared and both game atlases are rebuilt. Otherwise the whole method is skipped.
		if(currentTextureType != TextureTypes.GAME){

			clearCurrentTextureAtlas();
		
			// A 1024x1024 atlas with plain bilinear filtering holds the info bar, shield and
			// bubble images.
			BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(JustGameActivity.get().getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);	
	
			// Keys can differ from file names, as with "schield" for carapace.png, so lookups must
			// use the key.
			textures.put("infobar",BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, JustGameActivity.get(), "items/Infobar.svg.png"));
			textures.put("infobarMip",BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, JustGameActivity.get(), "items/InfobarMip.svg.png"));
			textures.put("schield",BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, JustGameActivity.get(), "items/carapace.png"));
			textures.put("bubble",BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, JustGameActivity.get(), "items/bubble.svg.png"));
			// texture Atlas.load :
			try {
				// BlackPawn packing with arguments (0, 1, 1). A packing failure is only logged
				// through Debug.e, and the atlas is still added to the list below.
				atlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
				atlas.load();
			} catch (TextureAtlasBuilderException e) {
				Debug.e(e);
			}
			// The atlas is recorded in mCurrentTextureAtlas, the list that
			// clearCurrentTextureAtlas is called on before any new set is built.
			mCurrentTextureAtlas.add(atlas);
			
			
			// A second 512x512 atlas uses premultiplied-alpha bilinear filtering and holds the
			// spell target, the particle images and two mip sprites.
			atlas = new BuildableBitmapTextureAtlas(JustGameActivity.get().getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// particles	
			textures.put("spelltarget",BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, JustGameActivity.get(), "items/spelltarget.png"));
			textures.put("fireparticle",BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, JustGameActivity.get(), "particles/fire.png"));
			textures.put("snowparticle",BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, JustGameActivity.get(), "particles/snow.png"));
			textures.put("turtlefront",BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, GameActivity.get(), "mips/turtlefront.svg.png"));
			textures.put("snowman",BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, GameActivity.get(), "mips/snowmip.svg.png"));
			// board entities
			// Board sheet cut into 4 by 4 tiles.
			getTiledTexture("items/boards/board.png", 4, 4);
			
			// texture Atlas.load :
			try {
				atlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
				atlas.load();
			} catch (TextureAtlasBuilderException e) {
				Debug.e(e);
			}
			mCurrentTextureAtlas.add(atlas);
			
			// The type is set only after both atlases have been handled, so the guard above skips
			// later calls even when a build threw.
			currentTextureType = TextureTypes.GAME;
		}
	}


	
}
