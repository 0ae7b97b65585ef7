package com.torneto.lib.engine.fonts;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.ITexture;
import org.andengine.util.adt.color.Color;

/**
 * A stroke font whose fill is a vertical gradient through the given colours, top to bottom.
 */
public class GradientStrokeFont extends StrokeFont {

	public GradientStrokeFont(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, Color[] pGradient, float pStrokeWidth, Color pStrokeColor) {
		super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pGradient[0], pStrokeWidth, pStrokeColor);

		// The fill paint gets the gradient; the outline keeps its plain colour. The gradient spans
		// a letter's cell, from the top of its ascent to the bottom of its descent.
		if (pGradient.length > 1) {
			int[] colors = new int[pGradient.length];
			for (int i = 0; i < pGradient.length; i++) {
				colors[i] = toARGB(pGradient[i]);
			}
			Paint.FontMetrics metrics = mPaint.getFontMetrics();
			float height = metrics.descent - metrics.ascent;
			if (height <= 0)
				height = pSize;
			mPaint.setShader(new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.CLAMP));
		}
	}
}
