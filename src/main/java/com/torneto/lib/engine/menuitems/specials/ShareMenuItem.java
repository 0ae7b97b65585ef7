package com.torneto.lib.engine.menuitems.specials;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.TitleTexturedItems;
import com.torneto.lib.managers.PlayerManager;
import com.torneto.lib.tools.Tools;

public class ShareMenuItem extends TitleTexturedItems {

	public ShareMenuItem() {
		super(10103, "icons/share.png");
		// Shows the OK mark if a share was already recorded under USER_SHARE.
		if (JustGameActivity.getPlayermanager().getOnOffPref(PlayerManager.USER_SHARE))addOk();
	}

	@Override
	public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp()) {
			String uri = "https://play.google.com/store/apps/details?id=";
			uri += JustGameActivity.getPackage();
			android.content.Intent i = new android.content.Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(android.content.Intent.EXTRA_SUBJECT,Tools.getText("sharesubject"));
			// The web store link follows the localized share text after a blank line, so targets
			// that keep only text still get the link.
			i.putExtra(android.content.Intent.EXTRA_TEXT, 
					Tools.getText("sharetext")+"\n\n"+uri);
			try {
				JustGameActivity.get().startActivity(android.content.Intent.createChooser(i, Tools.getText("share")));
				// The share and the USER_SHARE flag are recorded only when the chooser opens; each
				// successful press adds another OK label.
				JustGameActivity.getSocialmanager().shareButtonClicked();
				JustGameActivity.getPlayermanager().setOnOffPref(PlayerManager.USER_SHARE,true);
				addOk();
			} catch (android.content.ActivityNotFoundException ex) {
				android.widget.Toast.makeText(JustGameActivity.get(),"There are no Sharing clients installed.",android.widget.Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}

}
