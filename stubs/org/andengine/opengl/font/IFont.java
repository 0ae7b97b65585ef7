// Stand-in for AndEngine (headless): IFont, a font that Text measures its lines with.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public interface IFont {
	ITexture getTexture();

	void load();

	void unload();

	// Height of one line of text, in pixels.
	float getLineHeight();

	// Width of one line of text (no line breaks), in pixels.
	float measureText(CharSequence pText);
}
