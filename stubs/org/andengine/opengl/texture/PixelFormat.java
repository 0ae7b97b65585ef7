// Stand-in for AndEngine (headless): PixelFormat of a render texture.
package org.andengine.opengl.texture;

public enum PixelFormat {
	RGBA_8888
}
