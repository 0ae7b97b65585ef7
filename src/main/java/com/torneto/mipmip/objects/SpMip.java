package com.torneto.mipmip.objects;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite that is a Mip in the game
 */
public class SpMip extends AnimatedSprite {
	

	/** center animation on default --> ponderate sprite's scale according to texture size */
	private float scalePonderate;
	
	
	/** constructor */
	public SpMip(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		// Fixed 45×45 size whatever the texture resolution. scalePonderate scales from there.
		super(
				pX, 
				pY, 
				45f, 
				45f, 
				pTiledTextureRegion, 
				pVertexBufferObjectManager
		);
		// default animation
		animate(new long[]{(long) (500 * Math.random() + 500), 100, 100, 100}, 0, 3, true);
		setZIndex(50);
		// default ponderate
		setScalePonderate(1f);
	}
	
	/**
	 * reset what have been modified
	 */
	@Override
	public void reset() {
		// Only the scale is put back, to the ponderate value.
		setScale(scalePonderate);
	}
	
	/**
	 * set Sprite's scale according to its original size
	 */
	public void setScalePonderate(float scalePonderate) { 
		// Stored so appear, the bobbing and reset use it as the base scale.
		this.scalePonderate = scalePonderate;
		setScale(scalePonderate);
	};
	public float getScalePonderate() {
		return scalePonderate;
	}
	
}
