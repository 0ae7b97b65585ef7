// Stand-in for AndEngine (headless): BuildableBitmapTextureAtlas, sources are added first and packed by build().
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.ITextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Unlike AndEngine, where each source is added with a callback that the builder calls once the
 * source is placed, this stub takes the region itself and moves it to the source's x and y after
 * the builder returns.
 */
public class BuildableBitmapTextureAtlas implements ITextureAtlas {
	private final BitmapTextureAtlas mBitmapTextureAtlas;
	// Sources waiting for build(), each with the region that shows it.
	private final ArrayList<IBitmapTextureAtlasSource> mSourcesToPlace = new ArrayList<IBitmapTextureAtlasSource>();
	private final ArrayList<ITextureRegion> mRegionsToPlace = new ArrayList<ITextureRegion>();

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) {
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(pTextureManager, pWidth, pHeight, pBitmapTextureFormat, pTextureOptions);
	}

	// The region is moved to where build() places the source.
	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final ITextureRegion pTextureRegion) {
		this.mSourcesToPlace.add(pSource);
		this.mRegionsToPlace.add(pTextureRegion);
	}

	public BuildableBitmapTextureAtlas build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder) throws TextureAtlasBuilderException {
		pTextureAtlasBuilder.build(this.mBitmapTextureAtlas, new ArrayList<IBitmapTextureAtlasSource>(this.mSourcesToPlace));
		for (int i = 0; i < this.mSourcesToPlace.size(); i++) {
			final IBitmapTextureAtlasSource source = this.mSourcesToPlace.get(i);
			this.mRegionsToPlace.get(i).setTexturePosition(source.getTextureX(), source.getTextureY());
		}
		this.mSourcesToPlace.clear();
		this.mRegionsToPlace.clear();
		return this;
	}

	// The sources placed by build().
	public ArrayList<IBitmapTextureAtlasSource> getTextureAtlasSources() {
		return this.mBitmapTextureAtlas.getTextureAtlasSources();
	}

	@Override
	public void clearTextureAtlasSources() {
		this.mBitmapTextureAtlas.clearTextureAtlasSources();
		this.mSourcesToPlace.clear();
		this.mRegionsToPlace.clear();
	}

	@Override
	public int getWidth() {
		return this.mBitmapTextureAtlas.getWidth();
	}

	@Override
	public int getHeight() {
		return this.mBitmapTextureAtlas.getHeight();
	}

	@Override
	public TextureOptions getTextureOptions() {
		return this.mBitmapTextureAtlas.getTextureOptions();
	}

	@Override
	public boolean isLoadedToHardware() {
		return this.mBitmapTextureAtlas.isLoadedToHardware();
	}

	@Override
	public void setNotLoadedToHardware() {
		this.mBitmapTextureAtlas.setNotLoadedToHardware();
	}

	@Override
	public void load() {
		this.mBitmapTextureAtlas.load();
	}

	@Override
	public void unload() {
		this.mBitmapTextureAtlas.unload();
	}
}
