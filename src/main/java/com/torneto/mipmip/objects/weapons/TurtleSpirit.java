/*
 * Earth weapon that sends one spirit sprite from a mip to the hero. createChild takes a sprite
 * from the level's turtlePool and floats it upward. moveToHero then aims the sprite and flies it
 * at the hero, and its arrival calls onWeaponSplash. Every path ends in releaseWeapon, which
 * recycles the sprite and nulls the field, so sprite is only valid between createChild and that
 * release.
 */
package com.torneto.mipmip.objects.weapons;

import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.MusicManager;
import com.torneto.mipmip.objects.Hero;
import com.torneto.mipmip.objects.SpMip;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.util.adt.color.Color;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

public class TurtleSpirit{
	
	/**Instance name of weapon*/
	private String name = "earth1";
	
	/**Zindex of weapon*/
	private int zIndex;
	
	/**Power of weapon*/
	public int power;
	
	public boolean isLaunched;
	
	/**
	 * Pooled sprite of the spirit in flight; null before launch and after release.
	 */
	private AnimatedSprite sprite;
	
	public TurtleSpirit(int mipZindex){
		// Drawn above its mip: a mip z-index of 50 gives 13050.
		this.zIndex = mipZindex + 13000;
		power= 1;
		isLaunched = false;
		sprite = null;
	}
	
	public void clearWeapon(){
		GameActivity.removeEntity(sprite);
	}
	
	protected void onWeaponSplash(){
		if (GameActivity.getScoremanager().levelIsRunning){
			// An unprotected player loses free spirit equal to power, with a ground shake and a
			// red flash. With the shield up, the spirit bounces off instead.
			if (!GameActivity.getPlayermanager().isProtected()){
				GameActivity.getLevelmanager().mGround.registerEntityModifier(
						new SequenceEntityModifier(
								new ParallelEntityModifier(
										new RotationModifier(0.05f, 0, 10),
										new ScaleModifier(0.05f, 1.0f, 0.9f)
								),
								new ParallelEntityModifier(
										new RotationModifier(0.2f, 10, 0),
										new ScaleModifier(0.1f, 0.9f, 1.0f)
								)
						)
				);
				GameActivity.getScoremanager().remFreeSpirit(power);
				GameActivity.getLevelmanager().gamelevel.addGroundColorEffect(new Color(0.6f,0,0,0.6f), 0.3f);
				releaseWeapon();
			}
			else{
				MusicManager.playRandomBouncing();
				GameActivity.getPlayermanager().splashShield();
				sprite.animate(new long[]{1l}, new int[]{1});
				// Over one second the spirit spins to 360 degrees and fades out. It also moves to
				// 0.6 of the screen height and to X of half the width times a random factor in
				// -1..1, e.g. 0.5 on a 1280-wide screen gives 320; release waits for this to end.
				sprite.registerEntityModifier(new ParallelEntityModifier(
								new RotationModifier(1, sprite.getRotation(), 360),
								new MoveModifier(1, 
										sprite.getSceneCenterCoordinates()[0], 
										sprite.getSceneCenterCoordinates()[1], 
										GameActivity.getWidth() * 0.5f * MathUtils.random(-1f, 1f),
										GameActivity.getHeight() *0.6f)
								,new AlphaModifier(1, 1, 0)
							){
								@Override
								protected void onModifierFinished(IEntity pItem) {
									super.onModifierFinished(pItem);
									releaseWeapon();
								}
							}		
				);
			}
		}else{
			// With the level stopped nothing is applied, and the sprite goes straight back to the
			// pool.
			releaseWeapon();
		}
	}
	
	private void releaseWeapon(){
		isLaunched = false;
		GameActivity.getLevelmanager().gamelevel.turtlePool.recyclePoolItem(sprite);
		sprite = null;
	}
	
	private void moveToHero(){
		// new int[1] holds a single 0, so the spirit shows tile 0 in flight, unlike the tile 1
		// used while rising and bouncing.
		sprite.animate(new long[]{1l}, new int[1]);
		MusicManager.playRandomSlowWoosh();
		// Rotation comes from atan(dy/dx), and the sign of dx picks +90 or -90. For example, a
		// spirit at (200,100) and the hero at (100,100) give dx 100, dy 0 and rotation 90; a dx of
		// exactly zero takes this branch.
		if (sprite.getX() - Hero.get().getSprite().getX() >= 0){
		sprite.setRotation(90f - (float)Math.toDegrees(
				Math.atan(
						(sprite.getY() - Hero.get().getSprite().getY()) 
						/ (sprite.getX() - Hero.get().getSprite().getX())
				)
		));}else{
		sprite.setRotation(-90f - (float)Math.toDegrees(
				Math.atan(
						(sprite.getY() - Hero.get().getSprite().getY()) 
						/ (sprite.getX() - Hero.get().getSprite().getX())
				)
			));}
		// Aims at the hero's centre X and at its centre Y raised by half the hero's width.
		sprite.registerEntityModifier(new ParallelEntityModifier(
				new MoveYModifier(1, sprite.getY(), Hero.get().getSprite().getSceneCenterCoordinates()[1] +  Hero.get().getSprite().getWidth() * 0.5f) ,
				new MoveXModifier(1, sprite.getX(), Hero.get().getSprite().getSceneCenterCoordinates()[0])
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
	
	public void createChild(SpMip spmip){
		isLaunched = true;
		sprite = GameActivity.getLevelmanager().gamelevel.turtlePool.obtainPoolItem();
		sprite.animate(new long[]{1l}, new int[]{1});
		sprite.setZIndex(zIndex);
		sprite.setPosition(spmip.getSceneCenterCoordinates()[0],spmip.getSceneCenterCoordinates()[1]);
		sprite.setAlpha(0.f);
		sprite.setRotation(0);
		GameActivity.get().getEngine().getScene().sortChildren();
		// The rise ends with its longest child at two seconds, so moveToHero starts only after the
		// 135-unit climb and full scale.
		sprite.registerEntityModifier(
				new ParallelEntityModifier(
						new AlphaModifier(1.5f, 0.1f, 1),
						new ScaleModifier(2, 0.5f, 1),
						new MoveYModifier(2, sprite.getY(), sprite.getY() + 135 )
				){
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						super.onModifierFinished(pModifier, pItem);
						moveToHero();
					}
				}
		);
	}
}
