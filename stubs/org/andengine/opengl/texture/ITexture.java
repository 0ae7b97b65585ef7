// Stand-in for AndEngine (headless): ITexture, a texture that only records its size and loaded state.
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();

	TextureOptions getTextureOptions();

	boolean isLoadedToHardware();

	void setNotLoadedToHardware();

	// No GL: load() and unload() only record the state with the TextureManager.
	void load();

	void unload();
}
