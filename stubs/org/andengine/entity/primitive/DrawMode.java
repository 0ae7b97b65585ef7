// Stand-in for AndEngine (headless): DrawMode, how a mesh's vertices form triangles.
package org.andengine.entity.primitive;

public enum DrawMode {
	TRIANGLE_STRIP,
	TRIANGLE_FAN
}
