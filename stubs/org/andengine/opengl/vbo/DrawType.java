// Stand-in for AndEngine (headless): DrawType, how often a vertex buffer changes.
package org.andengine.opengl.vbo;

public enum DrawType {
	STATIC, DYNAMIC, STREAM
}
