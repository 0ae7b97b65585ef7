/*
 * A menu item for one world that draws a background sprite with that world's tile image on top and
 * greys both out while the world is locked. showStats reads every level of the world and shows how
 * many levels are completed, crystals earned out of crystals possible, and the summed best scores.
 * When enough crystals are earned, showStats also unlocks the next world.
 */
package com.torneto.mipmip.menuitems;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.models.DBLevel;
import com.torneto.lib.models.DBWorld;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.TextureManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class WorldItem extends com.torneto.lib.engine.menuitems.specials.WorldItem{
	
	private Sprite tiles;
	private Sprite ground;
	public WorldItem(DBWorld w){
		super(w);
	}


	@Override
	public void setWorld(DBWorld w) {
		super.setWorld(w);
		ground = new Sprite(getWidth()*0.5f, 300, TextureManager.getTexture("levelbg"),GameActivity.get().getVertexBufferObjectManager());
		// The tiles are a child of the ground sprite, so their position is local to it: centred
		// horizontally and at 69% of its height.
		tiles = new Sprite(ground.getWidth()*0.5f, ground.getHeight()*0.69f, TextureManager.getTexture("levels/"+w.getCode()+".png",360),GameActivity.get().getVertexBufferObjectManager());
		ground.attachChild(tiles);
		ground.setZIndex(5);
		this.attachChild(ground);
		// The z-index only takes effect once the children are sorted again, which is why
		// sortChildren follows the attach.
		sortChildren();
		if(w.isUnlocked() == false){
			// A locked world is drawn at 40% of each colour channel; an unlocked world keeps the
			// sprites' default colour.
			tiles.setColor(0.4f, 0.4f, 0.4f);
			ground.setColor(0.4f, 0.4f, 0.4f);
		}
	}


	@Override
	public void showStats(){
		int totallevels = 0;
		int completedlevels = 0;
		int totalplayerstars = 0;
		int totalworldstars = 0;
		int bestworldscore = 0;
		// Each level adds 3 possible crystals. Only levels with at least one star count as
		// completed and add their stars and best score.
		for(DBLevel lvl : DBLevel.getByWorld(getWorld())){
			totallevels++;
			totalworldstars += 3;
			if(lvl.getStars()>0){
				completedlevels++;
				totalplayerstars += lvl.getStars();
				bestworldscore += lvl.getBestscore();
			}
		}
		Text stats = new Text(this.getWidth()*0.5f, this.getHeight()*0.1f, JustGameActivity.getTexturemanager().mNormalFont,
				Tools.getText("Levels")+" : "+completedlevels+"/"+totallevels+"\n"+
				Tools.getText("Crystals")+" : "+totalplayerstars+"/"+totalworldstars+"\n"+
				Tools.getText("World Score")+" : "+bestworldscore,
				JustGameActivity.get().getVertexBufferObjectManager());
		stats.setScale(0.6f);
		this.attachChild(stats);
		
		// The threshold is strict. With 10 levels, 30 crystals are possible and 0.94 × 30 = 28.2,
		// so 29 or more crystals unlock the next world.
		if(totalplayerstars > totalworldstars*0.94f){
			JustGameActivity.getGamelogicmanager().unlockNextWorld(getWorld());
		}
	}


	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		// The tile sprite gets the same alpha so that it fades together with the item.
		tiles.setAlpha(pAlpha);
	}
	
	
}
