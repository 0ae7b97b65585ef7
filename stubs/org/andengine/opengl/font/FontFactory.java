// Stand-in for AndEngine (headless): FontFactory, only its asset base path.
package org.andengine.opengl.font;

public class FontFactory {
	private static String sAssetBasePath = "";

	// "" or a path ending in "/".
	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be empty.");
		}
	}
}
