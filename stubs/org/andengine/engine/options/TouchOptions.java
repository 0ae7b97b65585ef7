// Stand-in for AndEngine (headless): TouchOptions.
package org.andengine.engine.options;

/**
 * Flag kept, never read.
 */
public class TouchOptions {
	private boolean mNeedsMultiTouch;

	public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
		this.mNeedsMultiTouch = pNeedsMultiTouch;
		return this;
	}
}
