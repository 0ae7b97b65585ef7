// Stand-in for AndEngine (headless): Text, a string laid out in lines with its font; its size is the laid-out size.
package org.andengine.entity.text;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	protected final IFont mFont;
	protected final TextOptions mTextOptions;
	// How many characters the text was built to hold (the initial length unless given).
	protected final int mCharactersMaximum;
	protected CharSequence mText;
	protected final ArrayList<CharSequence> mLines = new ArrayList<CharSequence>();

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mTextOptions = pTextOptions;
		this.mCharactersMaximum = pCharactersMaximum;
		this.layout(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	// Lays the text out again: width and height follow it.
	public void setText(final CharSequence pText) {
		this.layout(pText);
	}

	// Lines break at "\n", and with AutoWrap.WORDS also between words so no line is wider than
	// the wrap width (that width is then the text's width). Height: one font line per line.
	private void layout(final CharSequence pText) {
		this.mText = pText;
		this.mLines.clear();
		final boolean wrap = this.mTextOptions.mAutoWrap == AutoWrap.WORDS;
		final String[] paragraphs = pText.toString().split("\n", -1);
		float width = 0;
		for (final String paragraph : paragraphs) {
			if (wrap) {
				this.wrapWords(paragraph, this.mTextOptions.mAutoWrapWidth);
			} else {
				this.mLines.add(paragraph);
			}
		}
		for (final CharSequence line : this.mLines) {
			width = Math.max(width, this.mFont.measureText(line));
		}
		if (wrap) {
			width = this.mTextOptions.mAutoWrapWidth;
		}
		this.mWidth = width;
		this.mHeight = this.mLines.size() * this.mFont.getLineHeight();
	}

	private void wrapWords(final String pParagraph, final float pWidth) {
		final String[] words = pParagraph.split(" ");
		StringBuilder line = new StringBuilder();
		for (final String word : words) {
			if (line.length() == 0) {
				line.append(word);
				continue;
			}
			final String candidate = line + " " + word;
			if (this.mFont.measureText(candidate) <= pWidth) {
				line.append(' ').append(word);
			} else {
				this.mLines.add(line.toString());
				line = new StringBuilder(word);
			}
		}
		this.mLines.add(line.toString());
	}
}
