/*
 * Tracks Facebook and Google Play Games sign-in state, caches the player's achievement list and
 * turns unlocked achievements into a crystos total stored in the player manager. A games sign-in
 * (onSignInSuccessed) records the player, refreshes whichever social menu item is on screen, sets
 * signedInUnlock and calls refreshSocialManager. That method loads achievements asynchronously;
 * the callback swaps in the new buffer, recomputes crystos and fires gamecenterUserLoggedIn once.
 * unlockAchievement checks the cached buffer, unlocks the achievement and, on success, reloads the
 * list and calls achievementsUnlocked. The empty protected and public methods are hooks that
 * subclasses override.
 */
package com.torneto.lib.managers;

import android.util.Log;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.specials.FacebookMenuItem;
import com.torneto.lib.engine.menuitems.specials.GameCenterMenuItem;
import com.torneto.lib.scenes.menus.MenuTitle;
import com.torneto.lib.scenes.menus.TextDialog;
import com.torneto.lib.tools.Tools;

import java.util.Iterator;

import org.andengine.entity.scene.Scene;

public class SocialManager {
	// Facebook
	public GraphUser fbuser = null;
		
	// Game Center
	public Player gPlayer = null;
	/**
	 * Set true after a successful Facebook "me" request; nothing in this class sets it back to
	 * false.
	 */
	public boolean useFacebook = false;
	
	/**
	 * Null until the first achievement load, so the lookups and counters below return null or 0
	 * before then. Each load closes the previous buffer before replacing it.
	 */
	AchievementBuffer googleAchievements;
	// Set on sign-in: Social_Player unlocks once the achievements are loaded
	boolean signedInUnlock = false;
	
	/**
	 * No-op hooks: the login and logout flows, submitScore and newgoogleAchievement call them, and
	 * subclasses supply the behaviour.
	 */
	protected void facebookUserLoggedIn(){}
	protected void facebookUserLoggedOut(){}
	protected void facebookSubmitScore(int finalScore){}
	public void facebookFeedDialog(int finalScore){}
	protected void gamecenterUserLoggedIn(){}
	protected void gamecenterUserLoggedOut(){}
	protected void gamecenterSubmitScore(int finalScore){}
	protected void achievementsUnlocked(Achievement newachievement){}
	public void shareButtonClicked(){}
	public void rateButtonClicked(){}
	

	/**
	 * Only starts the activity's user-initiated sign-in; no state in this manager changes here.
	 */
	public void initGoogleGameCenter(GameCenterMenuItem googleMenuItem) {
		JustGameActivity.get().beginUserInitiatedSignIn();
	}

	/**
	 * gPlayer is only overwritten when a games client exists, so the rest depends on it being
	 * non-null.
	 */
	public void onSignInSuccessed() {
		if (JustGameActivity.get().getGamesClient() != null)
			gPlayer = JustGameActivity.get().getGamesClient().getCurrentPlayer();
		if (gPlayer != null) {
			JustGameActivity.getPlayermanager().setOnOffPref(PlayerManager.SETTINGS_GAMECENTERCONNECTED, true);
			// Both the title menu's item and an open TextDialog's item are refreshed, so whichever
			// is visible shows the connected state.
			if (JustGameActivity.getScene() != null){
				if (JustGameActivity.getScene() instanceof MenuTitle)
					if (((MenuTitle) JustGameActivity.getScene()).gamecenteritem != null)
							((MenuTitle) JustGameActivity.getScene()).gamecenteritem.updateSocial();
				if (JustGameActivity.getScene().hasChildScene()){
					Scene child =  JustGameActivity.getScene().getChildScene();
					if (child instanceof TextDialog){
						if (((TextDialog) child).gamecenter != null)
							((TextDialog) child).gamecenter.updateSocial();
					}
				}	
			}			
			// Must be set before refreshSocialManager so the achievements callback calls
			// gamecenterUserLoggedIn exactly once, then clears the flag.
			signedInUnlock = true;
			refreshSocialManager();
		}
		
	}

	public void onSignOutSuccessed() {
		gPlayer = null;
		// gPlayer is cleared before the try, so the signed-out state holds even if a preference or
		// menu refresh throws; such errors are only logged.
		try {
			JustGameActivity.getPlayermanager().setOnOffPref(PlayerManager.SETTINGS_GAMECENTERCONNECTED, false);
			Scene mainscene = JustGameActivity.getScene();
			if (mainscene instanceof MenuTitle)
				if (((MenuTitle) mainscene).gamecenteritem != null)
						((MenuTitle) mainscene).gamecenteritem.updateSocial();
			if (mainscene != null && mainscene.hasChildScene()){
				Scene child =  mainscene.getChildScene();
				if (child != null && child instanceof TextDialog){
					if (((TextDialog) child).gamecenter != null)
						((TextDialog) child).gamecenter.updateSocial();
				}
			}
			gamecenterUserLoggedOut();
		} catch (Exception e) {
			Log.e(SocialManager.class.getSimpleName(), "Sign-out: " + e.getMessage());
		}
	}

	/**
	 * Acts as a toggle. Logged in with justLogin false logs out; not logged in opens a session;
	 * logged in with justLogin true does nothing.
	 */
	public void initFaceBook(final FacebookMenuItem facebookMenuItem, boolean justLogin) {
		if (fbuser != null && !justLogin) {
			facebookLogout();
			// facebookLogout leaves fbuser untouched, so it is cleared here before the menu item
			// is redrawn as logged out.
			fbuser = null;
			facebookMenuItem.updateSocial();
		} else if (fbuser == null) {
			// The session is opened on the UI thread. Only an opened session triggers the user
			// request, and the login is recorded only when that request returns.
			JustGameActivity.get().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Session.openActiveSession(JustGameActivity.get(), true, new Session.StatusCallback() {
					@Override
					public void call(Session session,SessionState state, Exception exception) {
						if (session.isOpened()) {
							Request.executeMeRequestAsync(session,
									new Request.GraphUserCallback() {
										@Override
										public void onCompleted(GraphUser user, Response response) {
											// A null user leaves fbuser, useFacebook and the menu
											// item as they were.
											if (user != null) {
												fbuser = user;
												useFacebook = true;
												facebookMenuItem.updateSocial();
												facebookUserLoggedIn();
											}
										}
									});
						}
					}
					});
				}
			});
		}
	}

	public void facebookLogout(){
		Session s = Session.getActiveSession();
		if (s != null)
			s.closeAndClearTokenInformation();
		facebookUserLoggedOut();
	}
	
	/**
	 * Same login flow as initFaceBook but with no menu item to refresh and no toggle, so each call
	 * opens the session and requests the user again.
	 */
	public void facebookLogin() {
		JustGameActivity.get().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Session.openActiveSession(JustGameActivity.get(), true, new Session.StatusCallback() {
					@Override
					public void call(Session session,SessionState state, Exception exception) {
						if (session.isOpened()) {
							Request.executeMeRequestAsync(session,
									new Request.GraphUserCallback() {
										@Override
										public void onCompleted(GraphUser user, Response response) {
											if (user != null) {
												fbuser = user;
												useFacebook = true;
												facebookUserLoggedIn();
											}
										}
									});
						}
					}
				});
			}
		});
	}

	/**
	 * The two checks are independent, so a user signed in to both services submits the score
	 * twice, once through each hook.
	 */
	public void submitScore(int finalScore) {
		if (fbuser != null) {
			facebookSubmitScore(finalScore);
		}
		if (gPlayer != null) {
			gamecenterSubmitScore(finalScore);
		}
	}
	
	
	/**
	 * Always returns 0 here.
	 */
	public int getLeaderboard(String leaderboard, boolean userlevel){
		return 0;
	}
	
	
	/**
	 * Does nothing unless Google games are enabled, the user is signed in and the client is
	 * connected; in that case signedInUnlock stays set until a later load succeeds.
	 */
	public void refreshSocialManager(){
		if (JustGameActivity.isGoogleGameEnabled()){
			if (JustGameActivity.get().isSignedIn() && JustGameActivity.get().getGamesClient().isConnected()){
				JustGameActivity.get().getGamesClient().loadAchievements(new OnAchievementsLoadedListener() {
				@Override
				public void onAchievementsLoaded(int statusCode, AchievementBuffer achievements) {
					// The old buffer is closed before the swap, so any buffer handed out earlier
					// by getGoogleAchievements is closed from then on.
					if (googleAchievements != null) googleAchievements.close();
					googleAchievements = achievements;
					refreshAchievementsCrystos(achievements);
					if (signedInUnlock) {
						signedInUnlock = false;
						gamecenterUserLoggedIn();
					}
				}
			});}
		}
	}
	
	
	// Crystos
		public int getSocialCrystos(){
			return JustGameActivity.getPlayermanager().getAchievementsCrystos();
		}
		
		/**
		 * Sums the crystos of unlocked achievements in the cached buffer and overwrites the stored
		 * total. For example, unlocked achievements worth 5 and 10 plus a locked one worth 20
		 * store 15.
		 */
		private void refreshAchievementsCrystos(AchievementBuffer achievements){
			int crystos = 0;
			Iterator<Achievement> it = googleAchievements.iterator();
			while (it.hasNext()) {
				  Achievement nextAchiev = it.next();
				  if (nextAchiev.getState() == Achievement.STATE_UNLOCKED)
					  crystos += getAchievementCrystos(nextAchiev);
			}
			JustGameActivity.getPlayermanager().setAchievementsCrystos(crystos);
		}
		
		public int getAchievementCrystos(Achievement a){
			// The value comes from Tools.getInteger with the achievement id plus "_crystos" as
			// key.
			return Tools.getInteger(a.getAchievementId()+"_crystos");
		}
		
		public AchievementBuffer getGoogleAchievements(){
			return googleAchievements;
		}
		
		/**
		 * Linear search of the buffer held by the activity's registered manager. It returns null
		 * when nothing is loaded or no id matches exactly.
		 */
		public Achievement getGoogleAchievement(String ID){
			if (JustGameActivity.getSocialmanager().googleAchievements != null){
				Iterator<Achievement> it = JustGameActivity.getSocialmanager().googleAchievements.iterator();
				while(it.hasNext()){
					final Achievement a = it.next();
					if (a.getAchievementId().compareTo(ID) == 0)
						return a;
				}
			}
			return null;
			
		}
		
		public int getMedalNumber(){
			return getMedalNumber(0);
		}
		
		// 0 counts all achievements, any other value counts unlocked ones worth that many crystos
		public int getMedalNumber(int typemedal){
			int number = 0;
			// With no loaded buffer the count is 0 whatever typemedal is. For example, typemedal
			// 10 with unlocked achievements worth 5, 10 and 10 returns 2.
			if (googleAchievements != null){
				if (typemedal == 0){
					number = googleAchievements.getCount();
				} else {
					Iterator<Achievement> it = googleAchievements.iterator();	
					while (it.hasNext()) {
					  Achievement nextAchiev = it.next();
					  if (nextAchiev.getState() == Achievement.STATE_UNLOCKED){
						  if (getAchievementCrystos(nextAchiev) == typemedal)
							  number++;
					  }
					}
				}
			}
			return number;
		}
		

	
	
	/**
	 * achievementID is a string resource id that resolves to the games achievement id. The call is
	 * skipped when the achievement isn't in the cached buffer or is already unlocked, so a prior
	 * load is required.
	 */
	public void unlockAchievement(int achievementID){
		if (JustGameActivity.isGoogleGameEnabled()){
			if (JustGameActivity.get().isSignedIn() && JustGameActivity.get().getGamesClient().isConnected()){
				Achievement achievementtounlock = getGoogleAchievement(JustGameActivity.get().getString(achievementID));
				if (achievementtounlock != null){
					if (achievementtounlock.getState() != Achievement.STATE_UNLOCKED){
						JustGameActivity.get().getGamesClient().unlockAchievementImmediate(new OnAchievementUpdatedListener() {
							@Override
							public void onAchievementUpdated(int statusCode, String achievementId) {
								// Only a successful status reloads the list and notifies the hook.
								if (statusCode == GamesClient.STATUS_OK) {
									newgoogleAchievement(achievementId);
								}
							}
							}, JustGameActivity.get().getString(achievementID));
					}
				}

			}
	
		}
	}
	
	/**
	 * refreshSocialManager loads asynchronously, so achievementsUnlocked gets the entry from the
	 * current cache, which may still show the pre-unlock state or be null.
	 */
	public void newgoogleAchievement(String achievementId){
		refreshSocialManager();
		achievementsUnlocked(getGoogleAchievement(achievementId));
	}
	
	/**
	 * No cache check or completion callback here. Any exception from the client is dropped, so a
	 * failed increment is silent.
	 */
	public void incrementAchievement(int achievementID, int incrementValue){
		if (JustGameActivity.isGoogleGameEnabled()){
			if (JustGameActivity.get().isSignedIn()){
				try {
					if (JustGameActivity.get().getGamesClient().isConnected())
						JustGameActivity.get().getGamesClient().incrementAchievement(JustGameActivity.get().getString(achievementID), incrementValue);
				} catch (Exception e) {}
			}
	
		}
	}
	
	
}
