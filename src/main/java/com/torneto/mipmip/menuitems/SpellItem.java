/*
 * Menu row for one spell with its code as a title. If the player owns the spell, the row also
 * shows its level, the uses left before the next level and a progress arc on the icon.
 */
package com.torneto.mipmip.menuitems;

import com.torneto.lib.engine.menuitems.BaseItem;
import com.torneto.lib.engine.primitives.Arc;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.model.DBSpell;
import com.torneto.mipmip.model.DBSpellLevel;

import org.andengine.entity.text.Text;

public class SpellItem extends BaseItem {

	private DBSpell spell;
	private Arc progressArc;

	public SpellItem(DBSpell spell) {
		super(0,0,GameActivity.getWidth()*0.9f, 120, spell.getId());
		setSpell(spell);			
	}
	
	public void setSpell(DBSpell xspell) {

		spell = xspell;
		float progress = 0;
		// A null result is treated as not owned: the title stays vertically centred, no level text
		// is added and progress stays 0.
		DBSpellLevel playerSpell = GameActivity.getPlayermanager().hasSpell(spell);
		
		Text title = new Text(0, 0, GameActivity.getTexturemanager().mMenuFont, Tools.getText(spell.getCode()), GameActivity.get().getVertexBufferObjectManager());
		title.setScale(0.6f);
		title.setPosition(title.getWidthScaled()*0.5f+getWidth()*0.3f, getHeightScaled()*0.5f);
		if(playerSpell != null){
			// Progress is the fraction of required uses already done, so 3 of 10 uses gives 0.3. A
			// zero threshold skips the division and leaves 0.
			if(playerSpell.getUseforlevelup()!=0) progress = playerSpell.getUsedtimes()*1f/playerSpell.getUseforlevelup();
			
			title.setY(getHeight()*0.65f);
			// The remaining count is the threshold minus uses done, so 10 - 3 shows "Next level in
			// 7".
			Text current = new Text(0, 0, GameActivity.getTexturemanager().mNormalFont, Tools.getText("Level")+playerSpell.getLevel()+"\n"+Tools.getText("Next level in ")+(playerSpell.getUseforlevelup()-playerSpell.getUsedtimes()), GameActivity.get().getVertexBufferObjectManager());
			current.setScale(0.65f);
			current.setPosition(current.getWidthScaled()*0.5f+getWidth()*0.3f, getHeightScaled()*0.3f);
			attachChild(current);
		}
		addIcon("items/spells/"+spell.getCode()+".svg.png",progress);
		attachChild(title);
	}

	public DBSpell getSpell() {
		return spell;
	}

	
}
