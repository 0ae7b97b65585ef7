// Stand-in for AndEngine's TMX extension (headless): TMXObject, an object of an object group (TMX pixel coords, y from the top).
package org.andengine.extension.tmx;

import java.util.LinkedHashMap;

public class TMXObject {
	private final String mName;
	private final String mType;
	private final int mX;
	private final int mY;
	private final int mWidth;
	private final int mHeight;
	private final LinkedHashMap<String, String> mTMXObjectProperties = new LinkedHashMap<String, String>();

	TMXObject(final String pName, final String pType, final int pX, final int pY, final int pWidth, final int pHeight) {
		this.mName = pName;
		this.mType = pType;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public String getName() {
		return this.mName;
	}

	// Null when the object has none.
	public String getType() {
		return this.mType;
	}

	public int getX() {
		return this.mX;
	}

	public int getY() {
		return this.mY;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public LinkedHashMap<String, String> getTMXObjectProperties() {
		return this.mTMXObjectProperties;
	}
}
