// Stand-in for AndEngine (headless): VerticalAlign.
package org.andengine.util.adt.align;

public enum VerticalAlign {
	TOP,
	CENTER,
	BOTTOM
}
