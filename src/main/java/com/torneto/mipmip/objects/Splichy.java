/*
 * Mip whose attack sends a healer bullet from its sprite to each non-free mip of another species.
 * onAttack uses the MipHealer built in weaponSetUp with the type's power, so it needs that setup
 * first and no clearweapon in between.
 */
package com.torneto.mipmip.objects;

import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.model.DBMip;
import com.torneto.mipmip.objects.weapons.MipHealer;

import java.util.List;

public class Splichy extends Mip {

	private MipHealer weapon;

	public Splichy(DBMip type,float bX, float bY) {
		super(type, bX, bY);
	}

	@Override
	protected void weaponSetUp() {
		super.weaponSetUp();
		weapon = new MipHealer();
		weapon.power = type.getPower();
		
		
	}
	
	@Override
	protected void clearweapon() {
		super.clearweapon();
		weapon = null;
	}
	
	@Override
	public void onAttack() {
		super.onAttack();
		// Bullets are only launched in the ATTACK state.
		if (state == ATTACK){
			List<Mip> mips = GameActivity.getLevelmanager().mips;
			for(Mip mip: mips){
				// Mips of the same species, this one included, fail the species comparison and get
				// no bullet.
				if (mip.type.getSpecies().compareTo(type.getSpecies()) != 0 && !mip.free){
					weapon.createChild(sprite, mip);
				}
			}
			
		}
	}
	@Override
	public boolean canAttack() {
		return true;
	}
}
