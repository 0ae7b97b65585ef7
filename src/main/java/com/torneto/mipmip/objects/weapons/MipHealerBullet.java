/*
 * Pooled healer ball. setup flies it for one second to where the target's sprite centre was at
 * that moment, growing and then shrinking. On arrival onWeaponSplash applies negative damage to a
 * still-valid target, releases the weapon and returns the ball to the level's healerPool.
 */
package com.torneto.mipmip.objects.weapons;

import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.objects.Mip;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class MipHealerBullet extends AnimatedSprite {
	
	MipHealer weapon;
	Mip target;

	public MipHealerBullet(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}
	
	public void setup(MipHealer weapon, final Mip mip){
		this.target = mip;
		this.weapon = weapon;
		// The scale sequence lasts 0.5 + 0.5 seconds, matching the one-second moves, so the splash
		// fires as the ball shrinks to nothing at the target.
		registerEntityModifier(new ParallelEntityModifier(
				new MoveYModifier(1, getY(), mip.sprite.getSceneCenterCoordinates()[1]),
				new MoveXModifier(1, getX(), mip.sprite.getSceneCenterCoordinates()[0]),
				new SequenceEntityModifier(
						new ScaleModifier(0.5f, 0.0f, 1.0f),
						new ScaleModifier(0.5f, 1.0f, 0.0f))
				){
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						super.onModifierFinished(pModifier, pItem);
						onWeaponSplash();					
					}
			}
		);
	}
	
	private void onWeaponSplash(){
		if (GameActivity.getScoremanager().levelIsRunning){
			if (target != null && !target.free){
				// Healing is a hit with negated power: power 3 calls onHit(-3).
				target.onHit(weapon.power * (-1));
			}
		}
		// Release and recycling happen even when no heal is applied.
		weapon.releaseWeapon();
		GameActivity.getLevelmanager().gamelevel.healerPool.recyclePoolItem(this);
	}

}
