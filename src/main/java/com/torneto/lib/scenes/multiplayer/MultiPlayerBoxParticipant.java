/*
 * Square tile for one participant showing a feeling sprite, a shortened name and a win counter
 * over a half-transparent background. The background colour encodes state: black is normal, green
 * follows a win, red marks a disconnect and blue means ready to replay. reset puts the colour back
 * to black and clears both flags but keeps the win count.
 */
package com.torneto.lib.scenes.multiplayer;

import android.opengl.GLES20;

import com.google.android.gms.games.multiplayer.Participant;
import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.MultiplayerManager;
import com.torneto.lib.managers.TextureManager;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class MultiPlayerBoxParticipant extends Entity {

	protected Rectangle colorbg;
	protected String name;

	protected String feeling;
	Text win;
	int winnb = 0;

	public boolean readyforreplay = false;
	public boolean disconnected = false;

	public Participant participant;


	Sprite smiley;

	public MultiPlayerBoxParticipant(Participant participant) {

		this.participant = participant;

		// Each side is 12% of the screen height, so tiles scale with the screen and not with the
		// bar width.
		setSize(JustGameActivity.getHeight() * 0.12f, JustGameActivity.getHeight() * 0.12f);
		// The centre's y uses getWidth(), which gives the same value because the tile is square.
		colorbg = new Rectangle(getWidth() * 0.5f, getWidth() * 0.5f, getWidth(), getHeight(), JustGameActivity.get().getVertexBufferObjectManager());
		colorbg.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		colorbg.setColor(0f, 0f, 0f, 0.5f);
		// MultiPlayerBox overrides this position when it adds the tile and when it lays tiles out
		// again.
		setY(JustGameActivity.getHeight() - getHeight() * 0.5f);
		setX(JustGameActivity.getWidth() * 0.5f);
		attachChild(colorbg);

		// The default feeling is set once here; later calls to setFeeling only rebuild the sprite
		// when the name differs.
		setFeeling("smile");

		// With no participant the tile shows "Unknown".
		if (participant != null) {
			if (participant.getPlayer() != null)
				name = participant.getPlayer().getDisplayName();
			else
				name = participant.getDisplayName();
			name = participant.getDisplayName();
			// A name longer than 10 characters is cut to its first 9 characters.
			if (name.length() > 10)
				name = name.substring(0, 9);
		} else
			name = "Unknown";

		Text textname = new Text(getWidth() * 0.5f, getHeight() * 0.2f, JustGameActivity.getTexturemanager().mNormalFont, name, JustGameActivity.get().getVertexBufferObjectManager());
		textname.setScale(0.5f);
		attachChild(textname);

		// The counter text has room for 3 characters, enough for counts up to 999.
		win = new Text(getWidth() * 0.8f, getHeight() * 0.6f, JustGameActivity.getTexturemanager().mNormalFont, "0", 3, JustGameActivity.get().getVertexBufferObjectManager());
		win.setScale(0.8f);
		attachChild(win);
	}


	public void setFeeling(String feeling) {
		// The first call always builds a sprite because this.feeling starts as null. Later calls
		// with the same feeling change nothing.
		if (this.feeling == null || feeling.compareTo(this.feeling) != 0) {
			this.feeling = feeling;
			// The old sprite is removed before the new one is attached, so only one feeling icon
			// shows at a time.
			if (smiley != null)
				JustGameActivity.removeEntity(smiley);

			// The sprite is placed at 30% of the width and 60% of the height, to the left of the
			// win counter at 80%.
			smiley = new Sprite(getWidth() * 0.3f, getHeight() * 0.6f, TextureManager.getTexture(MultiplayerManager.getSmiley(feeling), 48), JustGameActivity.get().getVertexBufferObjectManager());
			smiley.registerEntityModifier(JustGameActivity.getTexturemanager().getRoundButtonAnimation());
			attachChild(smiley);
		}
	}

	/**
	 * The count keeps growing across rounds because reset does not clear winnb.
	 */
	public void addWin() {
		winnb++;
		win.setText(String.valueOf(winnb));
		colorbg.setColor(0f, 1f, 0f, 0.5f);

	}


	@Override
	public void reset() {
		colorbg.setColor(0f, 0f, 0f, 0.5f);
		readyforreplay = false;
		disconnected = false;
	}

	public void disconected() {
		colorbg.setColor(1f, 0f, 0f, 0.5f);
		disconnected = true;
	}

	public void readyforreplay() {
		colorbg.setColor(0f, 0f, 1f, 0.5f);
		readyforreplay = true;
	}
}
