/*
 * Pool of healer bullets that share one 2-by-1 tiled water texture, loaded at construction. New
 * bullets are attached to the current scene once and stay there, so obtaining and recycling only
 * toggle visibility and updates instead of attaching or detaching.
 */
package com.torneto.mipmip.objects.weapons;

import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.TextureManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.ITiledSpriteVertexBufferObject;
import org.andengine.entity.sprite.vbo.LowMemoryTiledSpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.util.adt.pool.GenericPool;

public class MipHealerPool extends GenericPool<MipHealerBullet>{

	ITiledSpriteVertexBufferObject healerSharedVertexBuffer = new LowMemoryTiledSpriteVertexBufferObject(GameActivity.get().getVertexBufferObjectManager(), 20, DrawType.STATIC, true, Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT);
		private ITiledTextureRegion mTextureRegion;
		

		public MipHealerPool(){
			mTextureRegion = TextureManager.getTiledTexture("weapons/water1.svg.png", 2, 1);
		}

		@Override
		protected MipHealerBullet onAllocatePoolItem() {
			final MipHealerBullet sprite = new MipHealerBullet(0, 0, mTextureRegion, GameActivity.get().getVertexBufferObjectManager());
			// Base z-index only; MipHealer.createChild replaces it with 13000 plus the shooter's
			// z-index.
			sprite.setZIndex(12000);
			GameActivity.get().getEngine().getScene().attachChild(sprite);
			return sprite;
		}

		@Override
		protected void onHandleRecycleItem(final MipHealerBullet pBullet){
			// Ignoring updates also halts any modifiers still registered on the bullet while it
			// sits in the pool.
			pBullet.setIgnoreUpdate(true);
			pBullet.setVisible(false);
		}

		@Override
		protected void onHandleObtainItem(final MipHealerBullet pBullet){
			pBullet.setIgnoreUpdate(false);
			pBullet.setVisible(true);
		}

}
