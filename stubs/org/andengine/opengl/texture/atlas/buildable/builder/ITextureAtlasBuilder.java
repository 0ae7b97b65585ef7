// Stand-in for AndEngine (headless): ITextureAtlasBuilder, packs sources onto an atlas.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;

public interface ITextureAtlasBuilder<S, T> {
	// Places every source on the atlas, or throws when they do not all fit.
	void build(T pTextureAtlas, ArrayList<S> pTextureAtlasSources) throws TextureAtlasBuilderException;

	public static class TextureAtlasBuilderException extends Exception {
		private static final long serialVersionUID = 1L;

		public TextureAtlasBuilderException(final String pMessage) {
			super(pMessage);
		}
	}
}
