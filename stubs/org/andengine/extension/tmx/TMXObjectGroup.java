// Stand-in for AndEngine's TMX extension (headless): TMXObjectGroup, a named list of objects.
package org.andengine.extension.tmx;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TMXObjectGroup {
	private final String mName;
	private final int mWidth;
	private final int mHeight;
	private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();
	private final LinkedHashMap<String, String> mTMXObjectGroupProperties = new LinkedHashMap<String, String>();

	TMXObjectGroup(final String pName, final int pWidth, final int pHeight) {
		this.mName = pName;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public String getName() {
		return this.mName;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	void addTMXObject(final TMXObject pTMXObject) {
		this.mTMXObjects.add(pTMXObject);
	}

	// In file order.
	public ArrayList<TMXObject> getTMXObjects() {
		return this.mTMXObjects;
	}

	public LinkedHashMap<String, String> getTMXObjectGroupProperties() {
		return this.mTMXObjectGroupProperties;
	}
}
