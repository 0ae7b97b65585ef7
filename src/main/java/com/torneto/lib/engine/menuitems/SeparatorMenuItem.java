/*
 * Non-clickable header row in a menu: a half-transparent, titled strip twice the screen width and
 * 50 high, with ID -1.
 */
package com.torneto.lib.engine.menuitems;

import com.torneto.lib.JustGameActivity;

public class SeparatorMenuItem extends BaseItem {

	public SeparatorMenuItem(String text) {
		// Built through the titled constructor, so the text is centred on the strip.
		super(0, 0, JustGameActivity.getWidth()*2, 50, -1, text);
		setColor(1,1,1,0.5f);
	}
	
	// Consumes the release so the separator never acts as a button
	@Override
	public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp())return true;
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

}
