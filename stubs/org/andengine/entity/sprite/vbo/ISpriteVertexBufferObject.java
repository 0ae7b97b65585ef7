// Stand-in for AndEngine (headless): ISpriteVertexBufferObject, a sprite's vertex buffer (no GL).
package org.andengine.entity.sprite.vbo;

import org.andengine.opengl.vbo.IVertexBufferObject;

public interface ISpriteVertexBufferObject extends IVertexBufferObject {
}
