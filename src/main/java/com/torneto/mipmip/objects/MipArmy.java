package com.torneto.mipmip.objects;

import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.TextureManager;
import com.torneto.mipmip.model.DBMip;
import com.torneto.mipmip.tools.ObjectMaker;
import com.torneto.lib.managers.PlayerManager;

/**
 * a functional object that provides Mip chain descending from easiest to toughest, for dynamic evolving
 * "loop" each time nth Mip is met, 
 * example : "bear" "bearloop"
 */
public class MipArmy {
	
	public String species;
	public float mx;
	public float my;
	public int rows;
	public int cols;
	public int tileSize; 
	public float scalePonderate;
	public boolean loop = false;
	// follow difficulties
	public String difficulty;
	// last mip
	public Mip currentMip;
	// army has not any more to give
	public boolean free = false;
	
	public int zIndex;
	
	public MipArmy(String speciesName, float mX, float mY, float scalePonderate, int rows, int cols, int tileSize, int zIndex){
		this.mx = mX;
		this.my = mY;
		this.scalePonderate = scalePonderate;
		this.rows = rows;
		this.cols =cols;
		this.tileSize = tileSize; 
		// test. Mip type
		if (speciesName.endsWith("loop")){
			loop = true;
			species = speciesName.replace("loop", "");
		} else {
			species = speciesName;
		}
		this.zIndex = zIndex;
		// Textures are loaded before setNextMip builds the first mip.
		preloadtextures();
		setNextMip();
	}
	
	/**
	 * preload all textures for a new army
	 */
	public void preloadtextures(){
		if (GameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_HQMODE)){
		}
		// One texture per difficulty, named species-colour, matching the codes passed to makeaMip.
		TextureManager.getTiledTexture("mips/"+species+"-"+DBMip.C_BLUE+".svg.png", 4, 4);
		TextureManager.getTiledTexture("mips/"+species+"-"+DBMip.C_GREEN+".svg.png", 4, 4);
		TextureManager.getTiledTexture("mips/"+species+"-"+DBMip.C_YELLOW+".svg.png", 4, 4);
		TextureManager.getTiledTexture("mips/"+species+"-"+DBMip.C_RED+".svg.png", 4, 4);
	}
	
	/**
	 * sets next Mip to be created
	 */
	public void setNextMip(){
		// Once free, currentMip stays the last mip created and no new one is made.
		setNextDifficulty();
		if (!free){
			// next mip
			currentMip = ObjectMaker.makeaMip(
					species+"-"+difficulty, 
					mx, 
					my, 
					scalePonderate, 
					rows, 
					cols, 
					tileSize, 
					zIndex
				);
			// binding
			currentMip.setMipArmy(this);
		}
	}
	
	/**
	 * set the difficulty if next mip to be created
	 */
	private void setNextDifficulty(){
		// The order is blue, green, yellow, red, then blue again if looping, otherwise free. Any
		// other value is treated like red.
		if (difficulty == null){
			difficulty = DBMip.C_BLUE;
		} else {
			if (difficulty.compareTo(DBMip.C_BLUE) == 0){
				difficulty = DBMip.C_GREEN;
			} else if (difficulty.compareTo(DBMip.C_GREEN) == 0){
				difficulty = DBMip.C_YELLOW;
			} else if (difficulty.compareTo(DBMip.C_YELLOW) == 0){
				difficulty = DBMip.C_RED;
			} else if (loop){
				// turn to start again
				difficulty = DBMip.C_BLUE;
			} else {
				free = true;
			}
		}
	}
	

}
