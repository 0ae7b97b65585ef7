/*
 * Dialog offered between rounds with Replay and Leave items. Replay signals readiness to the
 * current scene and then goes back. Leave and any other item are handled by ChildDialog.
 */
package com.torneto.lib.scenes.multiplayer;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.MenuItem;
import com.torneto.lib.scenes.menus.ChildDialog;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class ReplayDialog extends ChildDialog {

	public ReplayDialog() {
		super(null);
		addMenuItem(new MenuItem(25, "Replay"));
		addMenuItem(new MenuItem(MENU_MULTIPLAYERLEAVE, "Leave"));
		buildAnimations();
	}

	@Override
	public boolean afterMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		boolean handled = true;
		if (pMenuItem.getTag() == 25) {
			// The instanceof check means a scene that is not a multiplayer level is not signalled;
			// the dialog still closes.
			if (JustGameActivity.getScene() instanceof IMultiplayerGamelevel)
				((IMultiplayerGamelevel) JustGameActivity.getScene()).readyForReplay();
			JustGameActivity.getScenemanager().goBack();
		} else {
			handled = super.afterMenuItemClicked(pMenuScene, pMenuItem, pMenuItemLocalX, pMenuItemLocalY);
		}
		return handled;
	}
}
