/*
 * Builds a speech bubble: a sprite with the "bubble" texture and the given text centred on it,
 * word-wrapped and centre-aligned.
 */
package com.torneto.lib.engine;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.TextureManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.adt.align.HorizontalAlign;

public class Bubble extends Entity {

	public Bubble(String text)
	{
		Sprite bubble=new Sprite(0,0, TextureManager.getTexture("bubble"), JustGameActivity.get()
				.getVertexBufferObjectManager());
		// The wrap width is the bubble's unscaled width, so after the 0.7 scale below the text
		// spans at most 70% of the bubble's width.
		Text txtsprite =new Text(bubble.getWidth()*0.5f, bubble.getHeight()*0.5f, JustGameActivity.getTexturemanager().mNormalFont, text, new TextOptions(
				AutoWrap.WORDS, bubble.getWidth(), HorizontalAlign.CENTER),JustGameActivity.get().getVertexBufferObjectManager());
		
		txtsprite.setScale(0.7f);

		bubble.attachChild(txtsprite);
		attachChild(bubble);
	}

}
