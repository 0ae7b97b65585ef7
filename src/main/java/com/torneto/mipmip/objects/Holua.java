/*
 * A Mip that grows 1.2 times larger than its base scale and replaces the floating wait with a
 * blinking one. It can only be touched on the frames after the first, and it re-decides after a
 * random 3 to 9 s. Its attack launches a TurtleSpirit and leaves the Holua touchable. The weapon
 * comes from weaponSetUp and blocks new attacks while it is launched.
 */
package com.torneto.mipmip.objects;

import com.torneto.mipmip.model.DBMip;
import com.torneto.mipmip.objects.weapons.TurtleSpirit;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.util.math.MathUtils;

public class Holua extends Mip {

	/**
	 * weapon carried by this Mip
	 */
	private TurtleSpirit weapon;

	public Holua(DBMip type, float bX, float bY) {
        super(type, bX, bY);
    }
	
	@Override
	public void createChilds (IEntity gamelevel){
		super.createChilds(gamelevel);
		// Applied after the base createChilds has already started onAppear, whose scale-in
		// modifier uses the scale read before this line.
		sprite.setScalePonderate(sprite.getScalePonderate() * 1.2f);
	}

	
	@Override
	protected void clearweapon() {
		super.clearweapon();
		weapon.clearWeapon();
		weapon = null;
	}
	
	@Override
    public void onWait(){
		// Once liberated, the wait cycle stops and nothing is re-registered.
		if (!free){
			state = Mip.WAIT;
			setTouchable(false);
			// touchable on every frame but the first one
			sprite.animate(new long[]{
					(long) (2000 * MathUtils.random(0.5f, 1.5f)), 
					200,
					(long) (200 * MathUtils.random(1f, 3f)),
					200
				}, 0, 3, true, new AnimatedSprite.IAnimationListener() {
				@Override
				public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}
				@Override
				public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {}
				@Override
				public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {}
				@Override
				public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
					if (pNewFrameIndex == 0){
						setTouchable(false);
					} else {
						setTouchable(true);
					}
				}
			});
			
			// With a single loop, this is simply one random delay of 3 to 9 s before the next
			// decision.
			float movingduration = MathUtils.random(3f, 9f);
			int nbloop = 1;
			
			sprite.registerEntityModifier(new LoopEntityModifier(
					new DelayModifier(movingduration), 
					nbloop
			){
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					// Attacks only if the turtle is not already out; otherwise a fresh wait with
					// new random timings starts.
					if (canAttack()){
						onAttack();
					} else {
						onWait();
					}
				}
			});
		}
	}
	
	@Override
	protected void weaponSetUp() {
		super.weaponSetUp();
		weapon = new TurtleSpirit(zIndex);
		weapon.power = type.getPower();
	}

	/**
	 * Attack spawning turtle
	 */
	@Override
	public void onAttack(){
		super.onAttack();
		if (state == ATTACK){
			weapon.createChild(sprite);
			// Stays touchable during the attack even if it was on frame 0 when the wait ended.
			setTouchable(true);
		}
	}

	@Override
	public boolean canAttack() {
		return !weapon.isLaunched;
	}
	

	
	
	
}
