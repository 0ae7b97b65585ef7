/*
 * Bar along the top edge of the screen with one tile per room participant and a round button that
 * opens FeelingDialog. Tiles come from the manager's participant list at construction. Later
 * joiners arrive through addParticipant, which skips IDs that already have a tile and lays all
 * tiles out again from left to right. reset only clears each tile's state; no tile is removed.
 */
package com.torneto.lib.scenes.multiplayer;

import android.opengl.GLES20;

import com.google.android.gms.games.multiplayer.Participant;
import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.TextureManager;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MultiPlayerBox extends Entity {

	protected Rectangle colorbg;

	public List<MultiPlayerBoxParticipant> boxes;

	public MultiPlayerBox(Scene scenetoattach) {
		// The bar spans the full width and 15% of the height; on a 480-high screen that is 72
		// pixels.
		setSize(JustGameActivity.getWidth(), JustGameActivity.getHeight() * 0.15f);
		colorbg = new Rectangle(getWidth() * 0.5f, getHeight() * 0.5f, getWidth(), getHeight(), JustGameActivity.get().getVertexBufferObjectManager());
		colorbg.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		colorbg.setColor(0f, 0f, 0f, 0.5f);
		// Positions are entity centres with y growing upward, so this places the bar's top edge on
		// the screen's top edge.
		setY(JustGameActivity.getHeight() - getHeight() * 0.5f);
		setX(JustGameActivity.getWidth() * 0.5f);
		attachChild(colorbg);

		boxes = new ArrayList<MultiPlayerBoxParticipant>();

		// If the manager has no list yet, the bar starts empty and is filled through
		// addParticipant.
		if (JustGameActivity.getMultiplayermanager().mParticipants != null)
			for (Participant participant : JustGameActivity.getMultiplayermanager().mParticipants) {
				addParticipant(participant);
			}

		// The coordinates are local to the bar, so the button sits 30 pixels in from its right
		// end.
		Sprite chat = new Sprite(getWidth() - 30, 25, TextureManager.getTexture("roundbutton"), JustGameActivity.get().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The dialog opens only when the finger lifts. Every touch returns true, so
				// touches on the button never reach what lies below it.
				if (pSceneTouchEvent.isActionUp()) {
					JustGameActivity.getScene().setChildScene(new FeelingDialog(), false, false, true);
				}
				return true;
			}
		};
		chat.setScale(0.5f);
		chat.setZIndex(16000);
		chat.attachChild(new Sprite(chat.getWidth() * 0.5f, chat.getHeight() * 0.5f, TextureManager.getTexture("feeling"), JustGameActivity.get().getVertexBufferObjectManager()));
		attachChild(chat);
		// Attaching the button only draws it; registering it on the given scene is what makes
		// onAreaTouched fire.
		scenetoattach.registerTouchArea(chat);

	}

	public void addParticipant(Participant participant) {
		// The participant ID acts as the key, so adding the same participant twice leaves a single
		// tile.
		if (getParticipantsBox(participant.getParticipantId()) == null) {
			MultiPlayerBoxParticipant newBox = new MultiPlayerBoxParticipant(participant);
			attachChild(newBox);
			newBox.setY(getHeight() * 0.5f);
			boxes.add(newBox);
			refreshParticipants();
		}
	}

	/**
	 * Linear scan that returns the last tile whose participant ID equals the argument, or null.
	 * Tiles with no participant are skipped.
	 */
	public MultiPlayerBoxParticipant getParticipantsBox(String participantid) {
		MultiPlayerBoxParticipant participantBox = null;
		for (MultiPlayerBoxParticipant box : boxes) {
			if (box.participant != null && box.participant.getParticipantId().compareTo(participantid) == 0)
				participantBox = box;
		}
		return participantBox;
	}

	public void refreshParticipants() {
		int pos = 0;
		for (MultiPlayerBoxParticipant box : boxes) {
			// The tiles are left-aligned with 5-pixel gaps. x is a tile centre: (w + 5) * pos + w
			// / 2. With w = 57.6 the centres are 28.8, 91.4 and 154.0.
			box.setX((box.getWidth() + 5) * (pos) + box.getWidth() * 0.5f);
			box.setY(getHeight() * 0.5f);
			pos++;
		}
	}

	@Override
	public void reset() {
		// This restores each tile's colour and flags. Win counts stay, and no tile is detached.
		for (MultiPlayerBoxParticipant box : boxes) {
			box.reset();
		}
	}
}
