// Stand-in for AndEngine (headless): Font, a typeface at a size, measured with Android's Paint.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;
import org.andengine.util.adt.color.Color;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Draws no glyphs and uploads nothing, unlike AndEngine's Font, which renders each letter into its
 * texture; load() and unload() here only switch the texture's loaded state and the FontManager
 * entry.
 */
public class Font implements IFont {
	// Without a font engine (Robolectric's legacy graphics) Paint gives no metrics and one pixel per
	// character: the measures are then estimated from the size.
	private static final float ESTIMATED_ADVANCE = 0.6f;
	private static final float ESTIMATED_LINE_HEIGHT = 1.2f;

	protected final FontManager mFontManager;
	protected final ITexture mTexture;
	protected final Typeface mTypeface;
	protected final float mSize;
	protected final Color mColor;
	protected final Paint mPaint;
	protected boolean mLoaded;

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final Color pColor) {
		this.mFontManager = pFontManager;
		this.mTexture = pTexture;
		this.mTypeface = pTypeface;
		this.mSize = pSize;
		this.mColor = pColor;
		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		if (pColor != null) {
			this.mPaint.setColor(toARGB(pColor));
		}
	}

	protected static int toARGB(final Color pColor) {
		return android.graphics.Color.argb(Math.round(pColor.getAlpha() * 255), Math.round(pColor.getRed() * 255), Math.round(pColor.getGreen() * 255), Math.round(pColor.getBlue() * 255));
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	// No GL: loads the texture's state and registers with the FontManager.
	@Override
	public void load() {
		if (this.mTexture != null) {
			this.mTexture.load();
		}
		if (this.mFontManager != null) {
			this.mFontManager.loadFont(this);
		}
		this.mLoaded = true;
	}

	@Override
	public void unload() {
		if (this.mTexture != null) {
			this.mTexture.unload();
		}
		if (this.mFontManager != null) {
			this.mFontManager.unloadFont(this);
		}
		this.mLoaded = false;
	}

	@Override
	public float getLineHeight() {
		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		final float height = metrics.descent - metrics.ascent;
		if (height <= 0) {
			return this.mSize * ESTIMATED_LINE_HEIGHT;
		}
		return height;
	}

	@Override
	public float measureText(final CharSequence pText) {
		if (pText == null || pText.length() == 0) {
			return 0;
		}
		final String text = pText.toString();
		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		if (metrics.descent - metrics.ascent <= 0) {
			return text.length() * this.mSize * ESTIMATED_ADVANCE;
		}
		return this.mPaint.measureText(text);
	}
}
