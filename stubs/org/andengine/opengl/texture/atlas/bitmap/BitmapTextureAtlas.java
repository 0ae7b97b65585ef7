// Stand-in for AndEngine (headless): BitmapTextureAtlas, an atlas that records the sources placed on it.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.ITextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

/**
 * Records where its sources go and nothing more: no bitmap is decoded or uploaded, and the pixel
 * format is only stored, while AndEngine's atlas draws each source into the texture when it loads.
 */
public class BitmapTextureAtlas extends Texture implements ITextureAtlas {
	private final int mWidth;
	private final int mHeight;
	private final BitmapTextureFormat mBitmapTextureFormat;
	private final ArrayList<IBitmapTextureAtlasSource> mTextureAtlasSources = new ArrayList<IBitmapTextureAtlasSource>();

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		this(pTextureManager, pWidth, pHeight, BitmapTextureFormat.RGBA_8888, TextureOptions.DEFAULT);
	}

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this(pTextureManager, pWidth, pHeight, BitmapTextureFormat.RGBA_8888, pTextureOptions);
	}

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) {
		super(pTextureManager, pTextureOptions);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mBitmapTextureFormat = pBitmapTextureFormat;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	// Places the source at (x, y); a source that does not lie inside the atlas is refused.
	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pTextureX, final int pTextureY) throws IllegalArgumentException {
		if (pTextureX < 0 || pTextureY < 0 || pTextureX + pSource.getTextureWidth() > this.mWidth || pTextureY + pSource.getTextureHeight() > this.mHeight) {
			throw new IllegalArgumentException("Supplied source " + pSource + " (" + pSource.getTextureWidth() + "x" + pSource.getTextureHeight() + " at " + pTextureX + "," + pTextureY + ") exceeds the texture atlas bounds (" + this.mWidth + "x" + this.mHeight + ").");
		}
		pSource.setTextureX(pTextureX);
		pSource.setTextureY(pTextureY);
		this.mTextureAtlasSources.add(pSource);
	}

	public ArrayList<IBitmapTextureAtlasSource> getTextureAtlasSources() {
		return new ArrayList<IBitmapTextureAtlasSource>(this.mTextureAtlasSources);
	}

	@Override
	public void clearTextureAtlasSources() {
		this.mTextureAtlasSources.clear();
	}
}
