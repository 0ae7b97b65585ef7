// Stand-in for AndEngine (headless): VertexBufferObjectManager; no GL buffers, so it holds nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
