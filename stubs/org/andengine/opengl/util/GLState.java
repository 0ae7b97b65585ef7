// Stand-in for AndEngine (headless): GLState; no GL here, so it only keeps a projection stack depth.
package org.andengine.opengl.util;

public class GLState {
	private int mProjectionStackDepth;

	public void pushProjectionGLMatrix() {
		this.mProjectionStackDepth++;
	}

	public void popProjectionGLMatrix() {
		if (this.mProjectionStackDepth > 0) {
			this.mProjectionStackDepth--;
		}
	}

	// No GL: the projection is not computed.
	public void orthoProjectionGLMatrixf(final float pLeft, final float pRight, final float pBottom, final float pTop, final float pZNear, final float pZFar) {
	}
}
