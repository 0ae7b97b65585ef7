/*
 * An Item of kind "skill" for all kingdoms. Its icon path is items/skills/ plus the name plus
 * .svg.png, and subclasses inherit offtime 15 and effects on by default.
 */
package com.torneto.mipmip.items;

import com.torneto.lib.models.DBKingdom;
import com.torneto.lib.objects.items.Item;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.adt.color.Color;

public class SkillItem extends Item {
	
	protected Sprite bullet;
	
	protected Color color;
	
	protected int offtime = 15;  

	protected boolean effects = true;

	public SkillItem(String name) {
		super(0, "skill", name, DBKingdom.ALL, "items/skills/"+name+".svg.png");
	}

}
