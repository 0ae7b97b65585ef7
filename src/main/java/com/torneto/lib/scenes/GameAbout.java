/*
 * Shows an about dialog whose four wrapped ticker texts appear one after another on the dialog
 * background. The parent dialog calls onDisplay once its pop-in animation ends. onDisplay builds
 * all four texts and attaches the first at once, and a sequence of delays on bg attaches the rest,
 * so bg must already exist when onDisplay runs.
 */
package com.torneto.lib.scenes;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.TextureManager;
import com.torneto.lib.scenes.menus.ChildDialog;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.TickerText;

public class GameAbout extends ChildDialog {

	public GameAbout() {
		super(TextureManager.getTexture("dialog"));
	}

	public void showAboutTexts()
	{
		// Each text is centred horizontally, wraps on words at 80% of the screen width and types
		// out at 40 characters per second. The four y positions step down the screen at 87%, 62%,
		// 35% and 10% of its height.
		TickerText mTxt1 = new TickerText(JustGameActivity.getWidth()*0.5f, JustGameActivity.getHeight()*0.87f, JustGameActivity.getTexturemanager().mNormalFont, Tools.getText("about1"), new TickerText.TickerTextOptions(AutoWrap.WORDS, JustGameActivity.getWidth()*0.8f, org.andengine.util.adt.align.HorizontalAlign.CENTER, 40f), JustGameActivity.get().getVertexBufferObjectManager());
		
		final TickerText mTxt2 = new TickerText(JustGameActivity.getWidth()*0.5f, JustGameActivity.getHeight()*0.62f, JustGameActivity.getTexturemanager().mNormalFont, Tools.getText("about2"), new TickerText.TickerTextOptions(AutoWrap.WORDS, JustGameActivity.getWidth()*0.8f, org.andengine.util.adt.align.HorizontalAlign.CENTER, 40f), JustGameActivity.get().getVertexBufferObjectManager());
		
		final TickerText mTxt3 = new TickerText(JustGameActivity.getWidth()*0.5f, JustGameActivity.getHeight()*0.35f, JustGameActivity.getTexturemanager().mNormalFont, Tools.getText("about3"), new TickerText.TickerTextOptions(AutoWrap.WORDS, JustGameActivity.getWidth()*0.8f, org.andengine.util.adt.align.HorizontalAlign.CENTER, 40f), JustGameActivity.get().getVertexBufferObjectManager());
		
		final TickerText mTxt4 = new TickerText(JustGameActivity.getWidth()*0.5f, JustGameActivity.getHeight()*0.1f, JustGameActivity.getTexturemanager().mNormalFont, Tools.getText("about4"), new TickerText.TickerTextOptions(AutoWrap.WORDS, JustGameActivity.getWidth()*0.8f, org.andengine.util.adt.align.HorizontalAlign.CENTER, 40f), JustGameActivity.get().getVertexBufferObjectManager());
		
		bg.attachChild(mTxt1);

		// The delays run in sequence, so texts 2, 3 and 4 appear 2.5 s, 5.5 s and 8.5 s after the
		// first one. Texts 2 to 4 are final so the anonymous modifiers can reach them.
		bg.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(2.5f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
			super.onModifierFinished(pItem);
			bg.attachChild(mTxt2);
			}
		},new DelayModifier(3f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
			super.onModifierFinished(pItem);
			bg.attachChild(mTxt3);
			}
		},new DelayModifier(3f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
			super.onModifierFinished(pItem);
			bg.attachChild(mTxt4);
			}
		}));
	}
	@Override
	public void onDisplay() {
		showAboutTexts();
	}
}
