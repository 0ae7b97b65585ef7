/*
 * A HashMap from names to AndEngine texture regions, adding no behaviour.
 */
package com.torneto.lib.tools;

import java.util.HashMap;

import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Texture regions by name.
 */
public class Textures extends HashMap<String, ITextureRegion> {
	private static final long serialVersionUID = 1L;
}
