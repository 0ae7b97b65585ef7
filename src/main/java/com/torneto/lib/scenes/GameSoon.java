/*
 * Dialog that, once its pop-in animation ends, shows a single centred more-to-come message on the
 * dialog background.
 */
package com.torneto.lib.scenes;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.TextureManager;
import com.torneto.lib.scenes.menus.ChildDialog;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.TickerText;

public class GameSoon extends ChildDialog {

	public GameSoon() {
		super(TextureManager.getTexture("dialog"));
	}

	public void showMoreToCome()
	{
		TickerText mTxt = new TickerText(JustGameActivity.getWidth()*0.5f, JustGameActivity.getHeight()*0.5f, JustGameActivity.getTexturemanager().mNormalFont, Tools.getText("moretocome"), new TickerText.TickerTextOptions(AutoWrap.WORDS, JustGameActivity.getWidth()*0.8f, org.andengine.util.adt.align.HorizontalAlign.CENTER, 40f), JustGameActivity.get().getVertexBufferObjectManager());
		// The text is enlarged by half and tilted 45 degrees across the dialog. The wrap width of
		// 80% of the screen applies before scaling, so the drawn text can reach further than that.
		mTxt.setScale(1.5f);
		mTxt.setRotation(45);
		bg.attachChild(mTxt);
	}
	
	@Override
	public void onDisplay() {
		showMoreToCome();
	}
}
