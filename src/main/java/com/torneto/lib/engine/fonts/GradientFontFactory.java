package com.torneto.lib.engine.fonts;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.ITexture;
import org.andengine.util.adt.color.Color;

/**
 * Builds gradient stroke fonts from TTF assets, as FontFactory does for plain fonts.
 */
public class GradientFontFactory {

	private static String sAssetBasePath = "";

	/**
	 * "" or a path ending in "/", e.g. "font/".
	 */
	public static void setAssetBasePath(String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be empty.");
		}
	}

	/**
	 * The font is not loaded here; the caller calls load().
	 */
	public static GradientStrokeFont createStrokeFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias, Color[] pGradient, float pStrokeWidth, Color pStrokeColor) {
		Typeface typeface = Typeface.createFromAsset(pAssetManager, sAssetBasePath + pAssetPath);
		return new GradientStrokeFont(pFontManager, pTexture, typeface, pSize, pAntiAlias, pGradient, pStrokeWidth, pStrokeColor);
	}
}
