/*
 * Short-lived banner on the camera HUD that shows a message, preceded by the sender's name when
 * one is given. The static makeRealTimeMessage builds the banner. It slides the banner in from the
 * right, holds it for one second, slides it out to the left and then removes it.
 */
package com.torneto.lib.scenes.multiplayer;

import android.opengl.GLES20;

import com.google.android.gms.games.multiplayer.Participant;
import com.torneto.lib.JustGameActivity;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.ease.EaseElasticIn;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class RealTimeMessageBox extends Entity {

	protected Rectangle colorbg;


	public RealTimeMessageBox(String text, Participant user) {
		// The box is 90% of the screen width and 20% of its height, white at 80% opacity.
		setSize(JustGameActivity.getWidth() * 0.9f, JustGameActivity.getHeight() * 0.2f);
		colorbg = new Rectangle(getWidth() * 0.5f, getHeight() * 0.5f, getWidth(), getHeight(), JustGameActivity.get().getVertexBufferObjectManager());
		colorbg.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		colorbg.setColor(1f, 1f, 1f, 0.8f);
		// The centre sits at 89% of the height, so the top edge lands 1% below the screen top; on
		// a 480-high screen y is 427.2 and the top is at 475.2. No x is set here because the slide
		// modifier supplies it.
		setY(JustGameActivity.getHeight() - JustGameActivity.getHeight() * 0.11f);

		String message = "";
		// With a null sender the message is just the text, with no name line.
		if (user != null)
			message += user.getDisplayName() + ":\n";

		message += text;

		Text txtmsg = new Text(colorbg.getWidth() * 0.5f, colorbg.getHeight() * 0.5f, JustGameActivity.getTexturemanager().mNormalFont, message, JustGameActivity.get().getVertexBufferObjectManager());

		colorbg.attachChild(txtmsg);
		attachChild(colorbg);
	}


	/**
	 * Shows a banner with no sender line.
	 */
	public static void makeRealTimeMessage(String text) {
		makeRealTimeMessage(text, null);
	}

	public static void makeRealTimeMessage(String text, Participant user) {
		// The banner goes on the HUD, so it stays fixed relative to the camera whatever scene is
		// shown.
		final HUD hud = JustGameActivity.get().mCamera.getHUD();

		final RealTimeMessageBox msg = new RealTimeMessageBox(text, user);

		// The sequence moves the box for 0.5 s from 1.5 widths to the centre, waits 1 s, then
		// moves it for 0.5 s to -0.5 widths, which is 2 s in all.
		msg.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.5f, JustGameActivity.getWidth() * 1.5f, JustGameActivity.getWidth() * 0.5f, EaseElasticOut.getInstance()),
				new DelayModifier(1f), new MoveXModifier(0.5f, JustGameActivity.getWidth() * 0.5f, JustGameActivity.getWidth() * -0.5f, EaseElasticIn.getInstance())) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				// msg is final so this callback can reach it and detach the banner once the whole
				// sequence ends.
				JustGameActivity.removeEntity(msg);
			}
		});
		hud.attachChild(msg);

	}
}
