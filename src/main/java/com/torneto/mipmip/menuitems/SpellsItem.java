/*
 * Row titled "My spells" with one icon per active spell, each showing its level and progress. "?"
 * placeholders follow up to 70% width, then an add icon goes in the next slot.
 */
package com.torneto.mipmip.menuitems;

import com.torneto.mipmip.GameActivity;

public class SpellsItem extends WhoAmIItem {

	public SpellsItem(int pID) {
		super(pID, "My spells");

		float pos = 0.1f;
		for(com.torneto.mipmip.items.SpellItem spellitem : GameActivity.getPlayermanager().getActiveSpells()){
			float progress = 0;
			if(spellitem.getSpellLevel().getUseforlevelup() != 0) progress = spellitem.getSpellLevel().getUsedtimes()*1f/spellitem.getSpellLevel().getUseforlevelup(); 
			addIcon(spellitem.icon, getWidth()*pos,String.valueOf(spellitem.getSpellLevel().getLevel()), progress);
			pos+=0.2f;
		}
		// Continues from where the spells stopped. With three spells, pos reaches 0.7, so one
		// placeholder is added and the add icon lands near 0.9.
		for(;pos<0.8f; pos+=0.2f) addIcon("?", getWidth()*pos);
		addIcon("items/icons/add.svg",getWidth()*pos);	
	}

	
}
