// Stand-in for AndEngine (headless): VertexBufferObjectAttributes, the vertex layout (no GL: a placeholder).
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
	public VertexBufferObjectAttributes() {
	}
}
