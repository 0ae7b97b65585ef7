// Stand-in for AndEngine (headless): RenderTexture, a texture drawn into; no GL, so begin/end do nothing.
package org.andengine.opengl.texture.render;

import org.andengine.opengl.texture.PixelFormat;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class RenderTexture extends Texture {
	private final int mWidth;
	private final int mHeight;
	private final PixelFormat mPixelFormat;
	private boolean mInitialized;

	public RenderTexture(final TextureManager pTextureManager, final int pWidth, final int pHeight, final PixelFormat pPixelFormat) {
		super(pTextureManager, null);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mPixelFormat = pPixelFormat;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	public void init(final GLState pGLState) {
		this.mInitialized = true;
		this.load();
	}

	/**
	 * Here begin and end do nothing. AndEngine's begin binds the texture's framebuffer, sets
	 * viewport and projection and clears if asked, and its end restores them.
	 */
	public void begin(final GLState pGLState, final boolean pFlip, final boolean pClear, final Color pClearColor) {
	}

	public void end(final GLState pGLState) {
	}
}
