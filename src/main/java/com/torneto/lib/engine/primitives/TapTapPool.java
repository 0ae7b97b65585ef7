/*
 * Pools tap-effect sprites that all share one texture region. Obtaining a sprite shows it and
 * starts a fade-out. When the fade finishes, the sprite is recycled, which hides it and stops its
 * updates until it is obtained again.
 */
package com.torneto.lib.engine.primitives;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.TextureManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class TapTapPool extends GenericPool<Sprite> {
	
	private TextureRegion mTextureRegion;
	private float mdelay;
	
	public TapTapPool(float delay) {
		mdelay = delay;
		mTextureRegion = (TextureRegion) TextureManager.getTexture("items/skills/taptappow.svg.png", 90);
	}
	
	@Override
	protected Sprite onAllocatePoolItem() {
		Sprite sprite = new Sprite(0, 0, mTextureRegion, JustGameActivity.get().getVertexBufferObjectManager());
		// The high z-index keeps the effect above siblings with lower z-indices whenever the
		// parent sorts its children.
		sprite.setZIndex(12000);
		return sprite;
	}
	
	@Override
	protected void onHandleRecycleItem(final Sprite pBullet) {
		// Recycled sprites are hidden and skip updates, so a pooled sprite costs nothing until
		// reuse.
		pBullet.setIgnoreUpdate(true);
		pBullet.setVisible(false);
	}
	
	@Override
	protected void onHandleObtainItem(final Sprite pBullet) {
		pBullet.setIgnoreUpdate(false);
		pBullet.setVisible(true);
			
		// With delay 1 the sprite fades from 1 to 0.7 over 0.8 s, then to 0 over 0.2 s. A new
		// modifier is registered on every obtain.
		pBullet.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(mdelay*0.8f, 1.0f, 0.7f), new AlphaModifier(mdelay*0.2f, 0.7f, 0.0f)) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// Returning the sprite to the pool from the finish callback means callers only
				// obtain and never recycle it themselves.
				TapTapPool.this.recyclePoolItem((Sprite) pItem);
			}
		});
	}

}
