/*
 * Facebook button in two roles: the menu entry, with MENU_FACEBOOK and score 0, and a share entry
 * with MENU_FACEBOOKSHARE and a score. Either may start sign-in, but updateSocial syncs the
 * preference and the OK mark only when the score is 0.
 */
package com.torneto.lib.engine.menuitems.specials;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.TitleTexturedItems;
import com.torneto.lib.engine.menus.BaseMenuScene;
import com.torneto.lib.managers.PlayerManager;

public class FacebookMenuItem extends TitleTexturedItems {

	public int score = 0;

	public FacebookMenuItem() {
		super(BaseMenuScene.MENU_FACEBOOK, "icons/facebook.png");
		// Sign-in starts only if preference SETTINGS_FACEBOOK is already on. updateSocial then resets it to
		// match whether a user is present.
		if (JustGameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_FACEBOOK))JustGameActivity.getSocialmanager().initFaceBook(this,true);
		updateSocial();
	}

	public FacebookMenuItem(int e_score) {
		super(BaseMenuScene.MENU_FACEBOOKSHARE, "icons/facebook.png");
		score = e_score;
		if (JustGameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_FACEBOOK))JustGameActivity.getSocialmanager().initFaceBook(this,true);
		updateSocial();
	}

	/**
	 * Does nothing for a non-zero score. Otherwise it sets SETTINGS_FACEBOOK to whether fbuser is
	 * present, shows OK when a user is present, and refreshes the social manager.
	 */
	public void updateSocial() {
		if (score == 0) {
			if (JustGameActivity.getSocialmanager().fbuser!=null){
				addOk();
				JustGameActivity.getPlayermanager().setOnOffPref(PlayerManager.SETTINGS_FACEBOOK,true);
			}else {
				JustGameActivity.getPlayermanager().setOnOffPref(PlayerManager.SETTINGS_FACEBOOK,false);
			}
			JustGameActivity.getSocialmanager().refreshSocialManager();
		}
	}
}
