// Stand-in for AndEngine (headless): LowMemoryTiledSpriteVertexBufferObject, a vertex buffer sprites may share (no GL: only its settings).
package org.andengine.entity.sprite.vbo;

import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class LowMemoryTiledSpriteVertexBufferObject implements ITiledSpriteVertexBufferObject {
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final int mCapacity;
	private final DrawType mDrawType;
	private final boolean mAutoDispose;
	private final VertexBufferObjectAttributes mVertexBufferObjectAttributes;

	public LowMemoryTiledSpriteVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity, final DrawType pDrawType, final boolean pAutoDispose, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		// Only stores its arguments; AndEngine's buffer also allocates room for pCapacity floats,
		// which nothing here does.
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		this.mCapacity = pCapacity;
		this.mDrawType = pDrawType;
		this.mAutoDispose = pAutoDispose;
		this.mVertexBufferObjectAttributes = pVertexBufferObjectAttributes;
	}

	@Override
	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	@Override
	public DrawType getDrawType() {
		return this.mDrawType;
	}
}
