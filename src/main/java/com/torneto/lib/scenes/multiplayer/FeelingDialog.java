/*
 * Child dialog that lists every feeling the multiplayer manager offers as menu items in a
 * four-column grid. Tapping one stores that feeling on the manager and goes back to the previous
 * scene. Any other item is passed to ChildDialog's handling.
 */
package com.torneto.lib.scenes.multiplayer;

import com.google.android.gms.games.multiplayer.Invitation;
import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.Header;
import com.torneto.lib.engine.menuitems.specials.FeelingMenuItem;
import com.torneto.lib.scenes.menus.ChildDialog;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.text.TickerText;

public class FeelingDialog extends ChildDialog {

	Invitation inv;
	protected TickerText text1;

	public FeelingDialog() {
		super(null);
		attachChild(new Header("Swap Feeling", this));

		// The first item gets its own row drop, so rows start at 65% of screen height and each
		// later row sits 15% lower.
		float posY = JustGameActivity.getHeight() * 0.80f;
		float posX = JustGameActivity.getWidth() / 5;
		int i = 0;
		for (String feeling : JustGameActivity.getMultiplayermanager().getFeelings()) {
			// A new row starts at items 0, 4, 8 and so on, which keeps at most four feelings per
			// row.
			if (i%4 == 0)
				posY = posY - JustGameActivity.getHeight() * 0.15f;
			// Columns sit at 1/5, 2/5, 3/5 and 4/5 of the width; on an 800-wide screen posX is
			// 160, so x is 160, 320, 480 and 640.
			addStaticMenuItem(new FeelingMenuItem(feeling), posX + posX * (i%4), posY);
			i++;
		}

		buildAnimations();
	}

	public void display() {
	};

	@Override
	public void onDisplay() {
		display();
	};

	@Override
	public boolean afterMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		boolean handled;
		// Feeling items are handled here because they carry their own name; they are not matched
		// by tag.
		if (pMenuItem instanceof FeelingMenuItem) {
			JustGameActivity.getMultiplayermanager().setFeeling(((FeelingMenuItem) pMenuItem).feelingname);
			JustGameActivity.getScenemanager().goBack();
			handled = true;
		} else {
			handled = super.afterMenuItemClicked(pMenuScene, pMenuItem, pMenuItemLocalX, pMenuItemLocalY);
		}
		return handled;
	}
}
