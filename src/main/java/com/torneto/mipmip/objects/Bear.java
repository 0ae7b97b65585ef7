/*
 * A Mip that carries a TurtleSpirit built in weaponSetUp with the type's power; onAttack fires it
 * only after the base class has switched state to ATTACK, and canAttack blocks further attacks
 * while it is launched.
 */
package com.torneto.mipmip.objects;

import com.torneto.mipmip.model.DBMip;
import com.torneto.mipmip.objects.weapons.TurtleSpirit;

public class Bear extends Mip {
	
	/**
	 * weapon carried by this Mip
	 */
	private TurtleSpirit weapon;

	public Bear(DBMip type, float bX, float bY) {
        super(type, bX, bY);
    }

	@Override
	protected void weaponSetUp() {
		super.weaponSetUp();
		weapon = new TurtleSpirit(zIndex);
		weapon.power = type.getPower();
	}
	
	@Override
	public void onAttack(){
		super.onAttack();
		if (state == ATTACK){
			weapon.createChild(sprite);
		}
	}
	
	@Override
	public boolean canAttack() {
		return !weapon.isLaunched;
	}
	
	@Override
	protected void clearweapon() {
		super.clearweapon();
		weapon.clearWeapon();
		weapon = null;
	}
	
	

	
	
}
