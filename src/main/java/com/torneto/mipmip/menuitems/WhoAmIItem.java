/*
 * Base row for the profile menu, with an optional translated title near the top. It provides
 * helpers that place scaled icons at a given x, optionally with a progress arc and a number label
 * on the icon. Subclasses call addIcon at fractions of the row width to lay out their slots.
 */
package com.torneto.mipmip.menuitems;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.BaseItem;
import com.torneto.lib.engine.primitives.Arc;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class WhoAmIItem extends BaseItem {

	/**
	 * Holds only the most recently added icon, because each addIcon call replaces it.
	 */
	Sprite icon;
	
	public WhoAmIItem(int pID, String stitle) {
		super(0,0,0.9f*JustGameActivity.getWidth(), 120, pID);
		// A null title, as StatsItem passes, leaves the row untitled.
		if(stitle != null){
			Text title = new Text(0, 0, GameActivity.getTexturemanager().mMenuFont, Tools.getText(stitle), GameActivity.get().getVertexBufferObjectManager());
			title.setPosition(getWidth()*0.5f, getHeight()*0.85f);
			title.setScale(0.6f);
			attachChild(title);
		}
	}

	@Override
	public void addIcon(String name, float x){addIcon(name, x, null);}

	public void addIcon(String name, float x, String value){addIcon( name,  x,  value, 0);}

	public void addIcon(String name, float x, String value, float progress){
		icon = Tools.getIcon(name, x,getHeight()*0.42f);
		icon.setScale(0.65f);
		attachChild(icon);
		// A progress of zero draws no arc, so the two shorter overloads always show a bare icon.
		if(progress != 0){
			// progress arc
			Arc progressArc =Arc.getProgressArc(icon.getWidth(), progress);
			icon.attachChild(progressArc);
		}
		if(value != null){
			Text title = new Text(0, 0, GameActivity.getTexturemanager().mNormalFont, value, GameActivity.get().getVertexBufferObjectManager());
			title.setScale(1.5f);
			// The position is in the icon's own coordinates, offset back from its width and height
			// by the text's scaled size, so the enlarged number sits in the corner away from the
			// origin.
			title.setPosition(icon.getWidth()-title.getWidthScaled(), icon.getHeight()-title.getHeightScaled());
			icon.attachChild(title);
		}
	}

	
}
