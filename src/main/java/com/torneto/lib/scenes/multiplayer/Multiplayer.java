/*
 * Top-level multiplayer menu that maps each tapped item's tag to a multiplayer manager action:
 * quick game, invite players or the invitation inbox. Tag 55558 calls letStartGame. Other tags go
 * to ClassicMenu.
 */
package com.torneto.lib.scenes.multiplayer;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.Header;
import com.torneto.lib.engine.menuitems.MenuItem;
import com.torneto.lib.engine.menus.ClassicMenu;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class Multiplayer extends ClassicMenu {
	public Multiplayer() {
		super(JustGameActivity.get().getEngine().getCamera());
		attachChild(new Header(Tools.getText("Multiplayer"), this));
		addMenuItem(new MenuItem(55555, "Quick Game"));
		addMenuItem(new MenuItem(55556, "Invite Player"));
		addMenuItem(new MenuItem(55557, "Show Invitations"));
		setFooterPosition(MENU_MULTIPLAYER);
		buildAnimations();
	}

	@Override
	public boolean afterMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		// handled starts true because every matched tag counts as handled; only the final branch
		// asks the parent.
		boolean handled = true;
		if (pMenuItem.getTag() == 55555) {
			JustGameActivity.getMultiplayermanager().startQuickGame();
		} else if (pMenuItem.getTag() == 55556) {
			JustGameActivity.getMultiplayermanager().showInvitePlayers();
		} else if (pMenuItem.getTag() == 55557) {
			JustGameActivity.getMultiplayermanager().showInvitationInbox();
		} else if (pMenuItem.getTag() == 55558) {
			JustGameActivity.getMultiplayermanager().letStartGame();
		} else {
			handled = super.afterMenuItemClicked(pMenuScene, pMenuItem, pMenuItemLocalX, pMenuItemLocalY);
		}
		return handled;
	}
}
