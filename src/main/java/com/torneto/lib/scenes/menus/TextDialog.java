/*
 * Message dialog that stores a text key at construction and builds its contents only when
 * displayed. The contents are a centred ticker text of the translated message and an OK item
 * tagged MENU_QUIT. The key needgamecenter also adds a Google games button and moves the text up.
 */
package com.torneto.lib.scenes.menus;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.MenuItem;
import com.torneto.lib.engine.menuitems.specials.GameCenterMenuItem;
import com.torneto.lib.managers.TextureManager;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.text.TickerText;
import org.andengine.util.adt.align.HorizontalAlign;

public class TextDialog extends ChildDialog {

	protected TickerText text1;
	protected String text;
	public GameCenterMenuItem gamecenter = null;
		
	public TextDialog(String message)
	{
		super(TextureManager.getTexture("dialog"));
		text = message;
	}
	
	/**
	 * Creates new entities on each call, and the key is translated here rather than at
	 * construction.
	 */
	public void display()
	{
		text1 = new TickerText(JustGameActivity.getWidth()*0.5f, JustGameActivity.getHeight()*0.5f, JustGameActivity.getTexturemanager().mNormalFont, Tools.getText(text), new TickerText.TickerTextOptions(HorizontalAlign.CENTER, 40f), JustGameActivity.get().getVertexBufferObjectManager());
		bg.attachChild(text1);
		addStaticMenuItem(new MenuItem(MENU_QUIT, "OK"), getWidth() * 0.5f, 135);
		
		// Compares the raw key, before translation.
		if(text.compareTo("needgamecenter") == 0){
			gamecenter = new GameCenterMenuItem();
			gamecenter.setScale(1.2f);
			text1.setPosition(JustGameActivity.getWidth() * 0.5f, JustGameActivity.getHeight()*0.7f);
			addStaticMenuItem(gamecenter, getWidth() * 0.25f, JustGameActivity.getHeight()* 0.32f);
			gamecenter.updateSocial();
		}
	}
		
	@Override
	public void onDisplay() { display(); }

	
}
