/*
 * Builds a menu row for one mip from its saved score records. A mip that has records shows its
 * species, colour, life, power and a total of saved mips. A mip with no records is dimmed and
 * shows "Unknown" with a "?" icon. Release events are consumed here instead of being passed to the
 * base item.
 */
package com.torneto.mipmip.menuitems;

import com.torneto.lib.engine.menuitems.BaseItem;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.model.DBMip;
import com.torneto.mipmip.model.DBScoreMip;

import java.util.List;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class MipItem extends BaseItem {

	private DBMip mip;

	public MipItem(DBMip mip) {
		super(0,0,GameActivity.getWidth()*0.9f, 110, mip.getId());
		setMip(mip);			
	}
	
	public void setMip(DBMip mip) {
		// Records are looked up in the mip_id column, with the mip object itself as the value. A
		// null or empty result takes the unknown branch.
		List<DBScoreMip> scores = DBScoreMip.getDao().queryForEq("mip_id", mip);
		if(scores!=null && scores.size()>0){
			int totalfree = 0;
			// The saved total is the sum of getNumber over all records, so records of 3 and 5 show
			// "Saved :8".
			for(DBScoreMip score : scores) totalfree+=score.getNumber();
			Text title = new Text(0, 0, GameActivity.getTexturemanager().mMenuFont, Tools.getText(mip.getSpecies())+" - ("+Tools.getText(mip.getColor())+")", GameActivity.get().getVertexBufferObjectManager());
			title.setScale(0.6f);
			// Adding half the scaled width to the position puts the text's left edge at 30% of the
			// row width.
			title.setPosition(title.getWidthScaled()*0.5f+getWidth()*0.3f, getHeight()*0.7f);
			attachChild(title);
			Text current = new Text(0, 0, GameActivity.getTexturemanager().mNormalFont, Tools.getText("life :")+mip.getLife()+"\n"+Tools.getText("Power :")+mip.getPower(), GameActivity.get().getVertexBufferObjectManager());
			current.setScale(0.65f);
			current.setPosition(current.getWidthScaled()*0.5f+getWidth()*0.3f, getHeightScaled()*0.35f);
			attachChild(current);
			Text saved = new Text(0, 0, GameActivity.getTexturemanager().mNormalFont, Tools.getText("Saved :")+totalfree, GameActivity.get().getVertexBufferObjectManager());
			saved.setScale(0.65f);
			saved.setPosition(saved.getWidthScaled()*0.5f+getWidth()*0.6f, getHeightScaled()*0.35f);
			attachChild(saved);
			addIcon("items/mips/"+mip.getCode()+".svg");
		} else {
			Text title = new Text(0, 0, GameActivity.getTexturemanager().mMenuFont, Tools.getText("Unknown"), GameActivity.get().getVertexBufferObjectManager());
			title.setScale(0.6f);
			title.setPosition(title.getWidthScaled()*0.5f+getWidth()*0.3f, getHeight()*0.5f);
			attachChild(title);
			// Grey tint at half alpha marks a mip the player has no records for.
			setColor(0.2f, 0.2f, 0.2f,0.5f);
			addIcon("?");
		}
		
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY){
		// Returning true on action-up swallows the release, so only the other touch events reach
		// the base item's handler.
		return pSceneTouchEvent.isActionUp()?true:super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}


}
