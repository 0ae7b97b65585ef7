/*
 * Draws a translucent black banner across the bottom of the screen. Unless the flag is false or
 * the player manager reports -1 stars, it also shows the star count with a diamond icon behind it.
 * The no-argument constructor shows the count.
 */
package com.torneto.lib.engine;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.TextureManager;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

/**
 * Use this element to get a dark banner on the footer of your page; this
 * footer can display the number of stars
 */

public class Footer extends Entity {
	private Rectangle mRectangle;
	public Text crystals;
	public Footer() {
		this(true);
	}
	public Footer(boolean showCrystos) {
		// Initialize the size of the banner
		setHeight(JustGameActivity.getHeight() * 0.12f);
		setWidth(JustGameActivity.getWidth());
		// With AndEngine's default centre anchor this puts the banner's bottom edge at y=0; on an
		// 800x480 screen it is 57.6 high and centred at (400, 28.8).
		setPosition(getWidth() * 0.5f, getHeight() * 0.5f);
		setZIndex(2000);
		mRectangle = new Rectangle(getWidth() * 0.5f, getHeight() * 0.5f,
				getWidth(), getHeight(), JustGameActivity.get()
						.getVertexBufferObjectManager());
		mRectangle.setColor(0, 0, 0);
		mRectangle.setAlpha(0.8f);
		attachChild(mRectangle);
		// The count text is created with room for 10 characters, so later updates through the
		// public crystals field can hold at most that many.
		if (showCrystos&&JustGameActivity.getPlayermanager().getStars()!=-1) {
			// crystal icon
			crystals = new Text(JustGameActivity.getWidth()
					- TextureManager.getTexture("diamond").getWidth() * 0.5f,
					JustGameActivity.getHeight()
							- TextureManager.getTexture("diamond").getHeight() * 0.4f,
					JustGameActivity.getTexturemanager().mNormalFont, String.valueOf(JustGameActivity
							.getPlayermanager().getStars()), 10, JustGameActivity
							.get().getVertexBufferObjectManager());

			Sprite spCrystal = new Sprite(
					crystals.getWidth() * 0.5f,
					crystals.getHeight() * 0.5f,
					TextureManager.getTexture("diamond"),
					JustGameActivity.get().getVertexBufferObjectManager());
			// The icon sits at the text's local centre, and z-index -1 ranks it below the digits.
			spCrystal.setZIndex(-1);
			crystals.attachChild(spCrystal);
			crystals.setZIndex(50000);
			crystals.setScale(0.7f);
			attachChild(crystals);
		}
	}
}
