// Stand-in for AndEngine (headless): IVertexBufferObject, a vertex buffer (no GL: only its settings).
package org.andengine.opengl.vbo;

public interface IVertexBufferObject {
	VertexBufferObjectManager getVertexBufferObjectManager();

	DrawType getDrawType();
}
