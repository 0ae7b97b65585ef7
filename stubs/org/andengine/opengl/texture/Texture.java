// Stand-in for AndEngine (headless): Texture, the common base of the textures here.
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {
	protected final TextureManager mTextureManager;
	protected final TextureOptions mTextureOptions;
	protected boolean mLoadedToHardware;

	public Texture(final TextureManager pTextureManager, final TextureOptions pTextureOptions) {
		this.mTextureManager = pTextureManager;
		this.mTextureOptions = (pTextureOptions != null) ? pTextureOptions : TextureOptions.DEFAULT;
	}

	@Override
	public TextureOptions getTextureOptions() {
		return this.mTextureOptions;
	}

	@Override
	public boolean isLoadedToHardware() {
		return this.mLoadedToHardware;
	}

	@Override
	public void setNotLoadedToHardware() {
		this.mLoadedToHardware = false;
	}

	/**
	 * Loaded at once; AndEngine's load() only queues the texture, and the GL thread sets this flag
	 * later.
	 */
	@Override
	public void load() {
		this.mLoadedToHardware = true;
		if (this.mTextureManager != null) {
			this.mTextureManager.loadTexture(this);
		}
	}

	@Override
	public void unload() {
		this.mLoadedToHardware = false;
		if (this.mTextureManager != null) {
			this.mTextureManager.unloadTexture(this);
		}
	}
}
