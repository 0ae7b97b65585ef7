// Stand-in for AndEngine (headless): StrokeFont, a Font whose letters get a coloured outline.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;
import org.andengine.util.adt.color.Color;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Draws no outline, unlike AndEngine's StrokeFont; the stroke paint is only set up, never used.
 */
public class StrokeFont extends Font {
	protected final float mStrokeWidth;
	protected final Color mStrokeColor;
	protected final Paint mStrokePaint;

	public StrokeFont(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final Color pColor, final float pStrokeWidth, final Color pStrokeColor) {
		super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColor);
		this.mStrokeWidth = pStrokeWidth;
		this.mStrokeColor = pStrokeColor;
		this.mStrokePaint = new Paint(this.mPaint);
		this.mStrokePaint.setStyle(Paint.Style.STROKE);
		this.mStrokePaint.setStrokeWidth(pStrokeWidth);
		if (pStrokeColor != null) {
			this.mStrokePaint.setColor(toARGB(pStrokeColor));
		}
	}
}
