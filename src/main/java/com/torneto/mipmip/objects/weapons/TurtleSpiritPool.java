/*
 * Pool of plain animated spirit sprites that use the 2-by-1 tiled earth texture. Each new sprite
 * is attached to the current scene at z-index 12000 and kept there. Recycling hides a sprite and
 * stops its updates, and obtaining reverses that.
 */
package com.torneto.mipmip.objects.weapons;

import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.TextureManager;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class TurtleSpiritPool extends GenericPool<AnimatedSprite>{

	private ITiledTextureRegion mTextureRegion;
		
		
		public TurtleSpiritPool(){
			mTextureRegion = TextureManager.getTiledTexture("weapons/earth1.svg.png", 2, 1);
		}

		@Override
		protected AnimatedSprite onAllocatePoolItem() {
			final AnimatedSprite sprite = new AnimatedSprite(0, 0, mTextureRegion, GameActivity.get().getVertexBufferObjectManager());
			sprite.setZIndex(12000);
			GameActivity.get().getEngine().getScene().attachChild(sprite);
			return sprite;
		}

		@Override
		protected void onHandleRecycleItem(final AnimatedSprite pBullet){
			// Recycled sprites keep their alpha, rotation, tile and position, which is why
			// TurtleSpirit.createChild resets them after obtaining.
			pBullet.setIgnoreUpdate(true);
			pBullet.setVisible(false);
		}

		@Override
		protected void onHandleObtainItem(final AnimatedSprite pBullet){
			pBullet.setIgnoreUpdate(false);
			pBullet.setVisible(true);
		}

}
