// Stand-in for AndEngine (headless): ITextureAtlas, a texture that records the sources placed on it.
package org.andengine.opengl.texture.atlas;

import org.andengine.opengl.texture.ITexture;

public interface ITextureAtlas extends ITexture {
	void clearTextureAtlasSources();
}
