package com.torneto.lib.scenes.multiplayer;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.scenes.menus.ChildDialog;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;

/**
 * A modal "please wait" over the current scene while a room is set up or left. Nothing in it
 * closes it: the next screen replaces it, or Back clears it.
 */
public class WaitDialog extends ChildDialog {

	public WaitDialog() {
		super(null);
		Text wait = new Text(JustGameActivity.getWidth() * 0.5f, JustGameActivity.getHeight() * 0.5f, JustGameActivity.getTexturemanager().mMenuFont, Tools.getText("Please wait"), JustGameActivity.get().getVertexBufferObjectManager());
		// Pulses for as long as the dialog is shown.
		wait.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.6f, 1f, 0.3f), new AlphaModifier(0.6f, 0.3f, 1f))));
		attachChild(wait);
	}
}
