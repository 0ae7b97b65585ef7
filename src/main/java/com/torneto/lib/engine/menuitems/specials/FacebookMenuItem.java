package com.torneto.lib.engine.menuitems.specials;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.TitleTexturedItems;

public class FacebookMenuItem extends TitleTexturedItems {

	public int score = 0;

	public FacebookMenuItem() {
		super(10102, "icons/facebook.png");
		// Sign-in starts only if preference 1006 is already on. updateSocial then resets 1006 to
		// match whether a user is present.
		if (JustGameActivity.getPlayermanager().getOnOffPref(1006))JustGameActivity.getSocialmanager().initFaceBook(this,true);
		updateSocial();
	}

	/**
	 * The score variant uses its own ID; with a non-zero score, updateSocial does nothing.
	 */
	public FacebookMenuItem(int e_score) {
		super(101021, "icons/facebook.png");
		score = e_score;
		if (JustGameActivity.getPlayermanager().getOnOffPref(1006))JustGameActivity.getSocialmanager().initFaceBook(this,true);
		updateSocial();
	}

	public void updateSocial() {
		if (score == 0) {
			if (JustGameActivity.getSocialmanager().fbuser!=null){
				addOk();
				JustGameActivity.getPlayermanager().setOnOffPref(1006,true);
			}else {
				JustGameActivity.getPlayermanager().setOnOffPref(1006,false);
			}
			JustGameActivity.getSocialmanager().refreshSocialManager();
		}
	}
}
