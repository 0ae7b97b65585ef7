/*
 * Dialog for an incoming invitation that shows the inviter's display name with Cancel and See
 * Invitations buttons. Its content is built in display(), which onDisplay calls, and not in the
 * constructor. See Invitations opens the manager's invitation inbox. Cancel and any other item go
 * to ChildDialog.
 */
package com.torneto.lib.scenes.multiplayer;

import com.google.android.gms.games.multiplayer.Invitation;
import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.MenuItem;
import com.torneto.lib.managers.TextureManager;
import com.torneto.lib.scenes.menus.ChildDialog;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.text.TickerText;
import org.andengine.util.adt.align.HorizontalAlign;

public class InviteDialog extends ChildDialog {

	Invitation inv;
	protected TickerText text1;

	/**
	 * Only the invitation is stored here; display() dereferences it later, so it must not be null
	 * by the time the dialog is shown.
	 */
	public InviteDialog(Invitation inv) {
		super(TextureManager.getTexture("dialog"));
		this.inv = inv;
	}

	public void display() {

		String text = Tools.getText("New Invitation");
		text += "\n\n" + inv.getInviter().getDisplayName();

		// The ticker text is centred at 65% of the screen height and reveals 40 characters per
		// second. It is attached to the dialog background rather than to the dialog itself.
		text1 = new TickerText(JustGameActivity.getWidth() * 0.5f, JustGameActivity.getHeight() * 0.65f,
				JustGameActivity.getTexturemanager().mNormalFont, text, new TickerText.TickerTextOptions(HorizontalAlign.CENTER, 40), JustGameActivity.get().getVertexBufferObjectManager());
		bg.attachChild(text1);

		// Button positions are relative to the dialog's own size, so Cancel sits below See
		// Invitations (20% versus 33% of its height).
		addStaticMenuItem(new MenuItem(MENU_QUIT, "Cancel"), getWidth() * 0.5f, getHeight() * 0.2f);
		addStaticMenuItem(new MenuItem(55557, "See Invitations"), getWidth() * 0.5f, getHeight() * 0.33f);
	};

	@Override
	public void onDisplay() {
		display();
	};

	@Override
	public boolean afterMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		boolean handled;
		// 55557 is the tag given to the See Invitations item in display(). Multiplayer uses the
		// same tag for the same inbox action.
		if (pMenuItem.getTag() == 55557) {
			JustGameActivity.getMultiplayermanager().showInvitationInbox();
			handled = true;
		} else {
			handled = super.afterMenuItemClicked(pMenuScene, pMenuItem, pMenuItemLocalX, pMenuItemLocalY);
		}
		return handled;
	}
}
