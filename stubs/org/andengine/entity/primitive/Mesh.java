// Stand-in for AndEngine (headless): Mesh, triangles from a vertex buffer of (x, y, packed colour) floats.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Mesh extends Entity {
	private final float[] mBufferData;
	private final int mVertexCount;
	private final DrawMode mDrawMode;

	public Mesh(final float pX, final float pY, final float[] pBufferData, final int pVertexCount, final DrawMode pDrawMode, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mBufferData = pBufferData;
		this.mVertexCount = pVertexCount;
		this.mDrawMode = pDrawMode;
	}
}
