/*
 * Row titled "My skills" with five fixed skill icons at 10 to 90% width, each labelled with the
 * player manager's matching level field.
 */
package com.torneto.mipmip.menuitems;

import com.torneto.mipmip.GameActivity;

public class SkillsItem extends WhoAmIItem {

	public SkillsItem(int pID) {
		super(pID, "My skills");

		// The level fields are read only here, so the labels keep the values they had when the row
		// was built.
		addIcon("items/skills/freespirit.svg.png",getWidth()*0.1f,String.valueOf(GameActivity.getPlayermanager().freespiritlvl)	);
		addIcon("items/skills/timebonus.svg.png", getWidth()*0.3f,String.valueOf(GameActivity.getPlayermanager().timebonuslvl)  );
		addIcon("items/skills/taptappow.svg.png",getWidth()*0.5f, String.valueOf(GameActivity.getPlayermanager().taptappowlvl)	);
		addIcon("items/skills/spellcaster.svg.png",getWidth()*0.7f, String.valueOf(GameActivity.getPlayermanager().spellcasterlvl)	);
		addIcon("items/skills/regenerate.svg.png",getWidth()*0.9f,String.valueOf(GameActivity.getPlayermanager().regeneratelvl)	);		


	}

	
}
