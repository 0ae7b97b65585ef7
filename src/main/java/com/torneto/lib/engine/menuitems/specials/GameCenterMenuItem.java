/*
 * Google Play Games button with a status label. The constructor starts sign-in only when the
 * connected preference is on, and updateSocial later rewrites the label. With a signed-in player,
 * the label welcomes them below the icon and shortcut buttons for achievements and leaderboards
 * are attached to the right. Otherwise a connect prompt sits beside the icon and the shortcuts are
 * removed.
 */
package com.torneto.lib.engine.menuitems.specials;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.TitleTexturedItems;
import com.torneto.lib.engine.menus.BaseMenuScene;
import com.torneto.lib.managers.PlayerManager;
import com.torneto.lib.tools.Tools;

public class GameCenterMenuItem extends TitleTexturedItems {

	private AchievementsMenuItem achievements;
	private LeaderboardMenuItem leaderboard;

	/**
	 * Created in a field initializer, which runs after the base constructor, so getWidth and
	 * getHeight already return the 60 by 60 size; the label holds up to 40 characters.
	 */
	private org.andengine.entity.text.Text textState = new org.andengine.entity.text.Text(
			getWidth(), getHeight() * 0.5f, JustGameActivity.getTexturemanager().mNormalFont, "", 40,
			new org.andengine.entity.text.TextOptions(org.andengine.util.adt.align.HorizontalAlign.LEFT),
			JustGameActivity.get().getVertexBufferObjectManager());

	public GameCenterMenuItem() {
		super(BaseMenuScene.MENU_GAMECENTER, "icons/gamecenter.png");
		textState.setScale(0.5f);
		textState.setColor(1, 1, 1);
		attachChild(textState);
		// Sign-in is attempted only when SETTINGS_GAMECENTERCONNECTED is on; otherwise the label stays empty
		// until updateSocial runs.
		if (JustGameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_GAMECENTERCONNECTED)) JustGameActivity.getSocialmanager().initGoogleGameCenter(this);
	}

	public void updateSocial() {
		if (JustGameActivity.getSocialmanager().gPlayer!=null){
			textState.setText(Tools.getText("swarmwelcome")+JustGameActivity.getSocialmanager().gPlayer.getDisplayName());
			// Puts the label's left edge 5 units in from the item's left, below the icon where the
			// shortcuts leave room.
			textState.setX(textState.getWidthScaled() * 0.5f + 5);
			textState.setY(getHeight() * 1.1f);
			addDirectAccess();
		}else{
			textState.setText( Tools.getText("swarmconnect"));
			textState.setX(getWidth() + textState.getWidthScaled() * 0.5f + 5);
			textState.setY(getHeight() * 0.5f);
			removeDirectAccess();
		}
		JustGameActivity.getSocialmanager().refreshSocialManager();
	}
	
	// Shortcut buttons to achievements and leaderboards next to the icon
	private void addDirectAccess() {
		// Shortcuts sit one and two icon widths to the right, so with width 60 their centres are
		// at 90 and 150. They are registered as touch areas on the enclosing scene, since
		// attaching a child does not make it receive touches; when no scene is found they are only
		// drawn.
		float decal = getWidth();
		org.andengine.entity.scene.Scene parent = Tools.getSceneParent(this);
		achievements = new AchievementsMenuItem();achievements.setPosition(getWidth() * 0.5f +decal,getHeight() * 0.5f);
		if (parent!=null)parent.registerTouchArea(achievements);
		attachChild(achievements);
		leaderboard = new LeaderboardMenuItem();leaderboard.setPosition(2*decal + getWidth() * 0.5f,getHeight() * 0.5f);
		if (parent!=null)parent.registerTouchArea(leaderboard);
		attachChild(leaderboard);
	}
	
	private void removeDirectAccess() {
		// Removal goes through the activity; both fields keep their references afterwards.
		if (achievements!=null) JustGameActivity.removeEntity(achievements);
		if (leaderboard!=null) JustGameActivity.removeEntity(leaderboard);
	}
	
}
