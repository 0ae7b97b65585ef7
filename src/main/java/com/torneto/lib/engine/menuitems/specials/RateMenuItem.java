/*
 * Rate button that, on release, opens this app's store page through a chooser, then records the
 * rating through the social manager and the USER_RATE preference and shows OK.
 */
package com.torneto.lib.engine.menuitems.specials;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.TitleTexturedItems;
import com.torneto.lib.managers.PlayerManager;
import com.torneto.lib.tools.Tools;

public class RateMenuItem extends TitleTexturedItems {

	public RateMenuItem() {
		super(10103, "icons/rate.png");
		// Shows the OK mark if a rating was already recorded under USER_RATE.
		if (JustGameActivity.getPlayermanager().getOnOffPref(PlayerManager.USER_RATE))addOk();
	}

	@Override
	public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp()) {
			// The market: scheme is handled by the Play Store app, and appending the package name
			// selects this app's page.
			String uri = "market://details?id=";
			uri+=JustGameActivity.getPackage();
			android.content.Intent i = new android.content.Intent(android.content.Intent.ACTION_VIEW,android.net.Uri.parse(uri));
			try {
				JustGameActivity.get().startActivity(android.content.Intent.createChooser(i, Tools.getText("Rate")));
				// The click and the USER_RATE flag are recorded only after the chooser starts without
				// throwing.
				JustGameActivity.getSocialmanager().rateButtonClicked();
				JustGameActivity.getPlayermanager().setOnOffPref(PlayerManager.USER_RATE,true);
				addOk();
			} catch (android.content.ActivityNotFoundException ex) {
				android.widget.Toast.makeText(JustGameActivity.get(),"There are no email clients installed.",android.widget.Toast.LENGTH_SHORT).show();
			}
		}
		// Every event is consumed, so BaseItem's click sound does not play.
		return true;
	}

}
