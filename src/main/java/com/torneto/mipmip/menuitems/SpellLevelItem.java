/*
 * Row for one spell level, tinted by the status GamelogicManager reports: -1 grey, 0 white, 1 pale
 * green. Any other value keeps the base item's colour.
 */
package com.torneto.mipmip.menuitems;

import com.torneto.lib.engine.menuitems.BaseItem;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.GamelogicManager;
import com.torneto.mipmip.model.DBSpellLevel;

public class SpellLevelItem extends BaseItem {

	private DBSpellLevel spelllevel;
	private int mID;
	private int spellLevelStatus;

	public SpellLevelItem(DBSpellLevel spelllevel) {
		super(0,0,GameActivity.getWidth()*0.9f, 80, spelllevel.getId(), spelllevel.getCode());
		setSpellLevel(spelllevel);
		// The status must be computed by setSpellLevel before this switch. A later setSpellLevel
		// call updates the status but not the tint, which is applied only here.
		switch(spellLevelStatus){
		case -1 :
			setColor(0.6f, 0.6f, 0.6f);
			break;
		case 0 :
			setColor(1, 1, 1);
			break;
		case 1 :
			setColor(0.8f, 1f, 0.8f);
			break;
		}
	}
	
	
	public void setSpellLevel(DBSpellLevel xspell) {
		spellLevelStatus = GamelogicManager.getSpellLevelStatus(xspell);
		spelllevel = xspell;
	}

	public DBSpellLevel getSpellLevel() {
		return spelllevel;
	}
	
}
