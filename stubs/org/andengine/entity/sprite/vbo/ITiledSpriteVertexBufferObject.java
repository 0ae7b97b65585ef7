// Stand-in for AndEngine (headless): ITiledSpriteVertexBufferObject, a tiled sprite's vertex buffer (no GL).
package org.andengine.entity.sprite.vbo;

public interface ITiledSpriteVertexBufferObject extends ISpriteVertexBufferObject {
}
