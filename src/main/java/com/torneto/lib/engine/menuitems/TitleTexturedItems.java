/*
 * Base for the 60 by 60 icon buttons in the specials package, each drawn from its own texture at
 * atlas size 90.
 */
package com.torneto.lib.engine.menuitems;

import com.torneto.lib.JustGameActivity;

public class TitleTexturedItems extends BaseItem {

	public TitleTexturedItems(int pID, String texture) { super(0, 0,60, 60, texture,90, pID); }

	/**
	 * Puts a half-scale OK! label centred below the icon, at 1.1 times its height; each call
	 * attaches another label.
	 */
	protected void addOk() {
		 
		org.andengine.entity.text.Text textState = new org.andengine.entity.text.Text(
				getWidth() * 0.5f, getHeight() * 1.1f, JustGameActivity.getTexturemanager().mNormalFont,
				"OK!", new org.andengine.entity.text.TextOptions(org.andengine.util.adt.align.HorizontalAlign.LEFT),
				JustGameActivity.get().getVertexBufferObjectManager());
		textState.setScale(0.5f);
		attachChild(textState);
	}
}
