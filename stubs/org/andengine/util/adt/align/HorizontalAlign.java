// Stand-in for AndEngine (headless): HorizontalAlign.
package org.andengine.util.adt.align;

public enum HorizontalAlign {
	LEFT,
	CENTER,
	RIGHT
}
