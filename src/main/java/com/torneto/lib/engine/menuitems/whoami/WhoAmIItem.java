/*
 * Provides a 450 by 120 profile row with an optional localized title and addIcon overloads. Each
 * overload attaches an icon at a given x and at 42% of the row height, optionally with a count
 * label and a progress arc on it. The shorter overloads pass a null value and zero progress down
 * to the four-argument form.
 */
package com.torneto.lib.engine.menuitems.whoami;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.BaseItem;
import com.torneto.lib.engine.primitives.Arc;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class WhoAmIItem extends BaseItem{

	/**
	 * Holds only the most recently added icon, because each addIcon call replaces it.
	 */
	Sprite icon;
	
	public WhoAmIItem(int pID, String stitle) {
		super(0, 0, 450, 120, pID);
	
		if (stitle!=null){
			Text title = new Text(0, 0, JustGameActivity.getTexturemanager().mMenuFont, Tools.getText(stitle), JustGameActivity.get().getVertexBufferObjectManager());
			title.setPosition(getWidth()*0.5f, this.getHeight()*0.85f);
			title.setScale(0.6f);
			attachChild(title);
		}
	}

	@Override
	public void addIcon(String iconame, float x){
		this.addIcon(iconame, x, null);
	}
	
	public void addIcon(String iconame, float x, String value){
		this.addIcon(iconame, x, value, 0);
	}


	public void addIcon(String iconame, float x, String value, float progress){
		this.icon = Tools.getIcon(iconame, x, this.getHeight()*0.42f);
		icon.setScale(0.65f);
		this.attachChild(icon);
		// A progress of exactly zero draws no arc.
		if (progress!=0)
			icon.attachChild (Arc.getProgressArc(icon.getWidth(), progress ));
		if (value!=null){
			Text title = new Text(0, 0, JustGameActivity.getTexturemanager().mNormalFont, value, JustGameActivity.get().getVertexBufferObjectManager());
			title.setScale(1.5f);
			// The label is a child of the icon, offset from the icon's width and height by the
			// label's own scaled size.
			title.setPosition(icon.getWidth() - title.getWidthScaled(), icon.getHeight()-title.getHeightScaled());
			icon.attachChild(title);
		}
	}

}
