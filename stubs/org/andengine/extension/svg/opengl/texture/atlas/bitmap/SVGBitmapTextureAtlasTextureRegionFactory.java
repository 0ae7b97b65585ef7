// Stand-in for AndEngine's SVG extension (headless): regions from SVG assets, at the size the caller gives.
package org.andengine.extension.svg.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

import android.content.Context;

public class SVGBitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	// "" or a path ending in "/".
	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be empty.");
		}
	}

	// The SVG is "rasterised" at exactly width x height: the region has that size.
	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pWidth, final int pHeight) {
		final AssetBitmapTextureAtlasSource source = createSource(pContext, pAssetPath, pWidth, pHeight);
		final TextureRegion region = new TextureRegion(pBuildableBitmapTextureAtlas, 0, 0, pWidth, pHeight);
		pBuildableBitmapTextureAtlas.addTextureAtlasSource(source, region);
		return region;
	}

	// Rasterised at width x height, then cut into columns x rows tiles.
	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		final AssetBitmapTextureAtlasSource source = createSource(pContext, pAssetPath, pWidth, pHeight);
		final TiledTextureRegion region = new TiledTextureRegion(pBuildableBitmapTextureAtlas, 0, 0, pWidth, pHeight, pTileColumns, pTileRows);
		pBuildableBitmapTextureAtlas.addTextureAtlasSource(source, region);
		return region;
	}

	// Opens the asset to check that it is there; a missing one throws IllegalArgumentException.
	private static AssetBitmapTextureAtlasSource createSource(final Context pContext, final String pAssetPath, final int pWidth, final int pHeight) {
		final String path = sAssetBasePath + pAssetPath;
		try {
			final InputStream in = pContext.getAssets().open(path);
			in.close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading SVG asset: " + path, e);
		}
		return new AssetBitmapTextureAtlasSource(path, 0, 0, pWidth, pHeight);
	}
}
