// Stand-in for AndEngine (headless): AssetBitmapTexture, a texture of one asset image at the image's size.
package org.andengine.opengl.texture.bitmap;

import java.io.IOException;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;

import android.content.res.AssetManager;

public class AssetBitmapTexture extends Texture {
	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;

	// The path is used as given (no base path); IOException if the asset is missing or no PNG.
	public AssetBitmapTexture(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath, final TextureOptions pTextureOptions) throws IOException {
		super(pTextureManager, pTextureOptions);
		final int[] size = AssetBitmapTextureAtlasSource.readImageSize(pAssetManager, pAssetPath);
		this.mAssetPath = pAssetPath;
		this.mWidth = size[0];
		this.mHeight = size[1];
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}
}
