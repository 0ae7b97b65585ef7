/*
 * Menu row for one skill. It shows the skill icon, the skill code as a translated title, and the
 * player's current level for that skill from the player manager.
 */
package com.torneto.mipmip.menuitems;

import com.torneto.lib.engine.menuitems.BaseItem;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.model.DBSkill;

import org.andengine.entity.text.Text;

public class SkillItem extends BaseItem {

	private DBSkill skill;

	public SkillItem(DBSkill skill) {
		super(0,0,GameActivity.getWidth()*0.9f, 120, skill.getId());
		setSkill(skill);			
	}
	
	/**
	 * Each call attaches a new icon and two texts, and any children attached by an earlier call
	 * stay in place.
	 */
	public void setSkill(DBSkill xskill) {
		skill = xskill;
		addIcon("items/skills/"+skill.getCode()+".svg.png");
		Text title = new Text(0, 0, GameActivity.getTexturemanager().mMenuFont, Tools.getText(skill.getCode()), GameActivity.get().getVertexBufferObjectManager());
		title.setScale(0.6f);
		title.setPosition(title.getWidthScaled()*0.5f+getWidth()*0.3f, getHeightScaled()*0.5f);
		// This overrides the y set just above and lifts the title to 65% of the row height, above
		// the level text at 30%.
		title.setY(getHeight()*0.65f);
		Text current = new Text(0, 0, GameActivity.getTexturemanager().mNormalFont, Tools.getText("Level")+GameActivity.getPlayermanager().getSkillLevel(skill), GameActivity.get().getVertexBufferObjectManager());
		current.setScale(0.65f);
		current.setPosition(current.getWidthScaled()*0.5f+getWidth()*0.3f, getHeightScaled()*0.3f);
		attachChild(current);
		attachChild(title);
	}

	public DBSkill getSkill() {
		return skill;
	}

	
}
