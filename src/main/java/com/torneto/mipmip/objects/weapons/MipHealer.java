package com.torneto.mipmip.objects.weapons;

import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.MusicManager;
import com.torneto.mipmip.objects.Mip;
import com.torneto.mipmip.objects.SpMip;

/**
 * Healer weapon used by Splichy
 */
public class MipHealer{
	
	/**Instance name*/
	private String name = "water1";
	
	/**
	 * Added to the source sprite's zIndex, so a source at 50 gives a bullet at 13050, drawn above
	 * it.
	 */
	private int zIndex = 13000;
	
	/**Power of weapon*/
	public int power;
	public boolean isLaunched;
	

	public MipHealer(){
		power= 1;
		isLaunched = false;
	}
	
	public void releaseWeapon(){
		isLaunched = false;
	}
	
	/**
	 * Create the healer ball and send it to the target mip
	 * @param spmip sprite the ball starts from
	 * @param mip target mip
	 */
	public void createChild(SpMip spmip, Mip mip){
		isLaunched = true;
		MipHealerBullet sprite = GameActivity.getLevelmanager().gamelevel.healerPool.obtainPoolItem();
		sprite.setZIndex(zIndex + spmip.getZIndex());
		sprite.setPosition(spmip.getSceneCenterCoordinates()[0],spmip.getSceneCenterCoordinates()[1]);
		sprite.setup(this, mip);
		// The scene is re-sorted so the bullet's new zIndex takes effect.
		GameActivity.get().getEngine().getScene().sortChildren();
		MusicManager.playRandomSlowWoosh();
	}

}
