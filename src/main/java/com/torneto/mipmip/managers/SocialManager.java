/*
 * Connects game events to the social layer. Base-class hooks for sign-in, rating, sharing and
 * unlocked achievements each unlock a fixed achievement or show a dialog. Score submission picks a
 * leaderboard from the current world and from whether play is in the arena, and a feed post is
 * built and shown on the UI thread. The three achievement families add a newly earned amount to a
 * stored player total and compare the sum with five rising thresholds, checking every tier on each
 * call.
 */
package com.torneto.mipmip.managers;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.google.android.gms.games.achievement.Achievement;
import com.torneto.lib.JustGameActivity;
import com.torneto.lib.models.DBLevel;
import com.torneto.lib.models.DBWorld;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.R;
import com.torneto.mipmip.scene.AchievementDialog;

public class SocialManager extends com.torneto.lib.managers.SocialManager {
	
	@Override
	protected void achievementsUnlocked(Achievement achievement) {
		// Shows the unlocked achievement in a game dialog scene.
		GameActivity.get().dispDialogScene(new AchievementDialog(achievement));
	}
	
	@Override
	protected void gamecenterUserLoggedIn() {
		GameActivity.getSocialmanager().unlockAchievement(R.string.achievement_Social_Social_Player);
	}

	@Override
	protected void facebookUserLoggedIn() {
		GameActivity.getSocialmanager().unlockAchievement(R.string.achievement_Social_Supporter);
	}
	
	@Override
	public void rateButtonClicked(){
		GameActivity.getSocialmanager().unlockAchievement(R.string.achievement_Social_Friendship);
	}
	
	@Override
	public void shareButtonClicked(){
		GameActivity.getSocialmanager().unlockAchievement(R.string.achievement_Social_Sharing);
	}

	@Override
	protected void facebookSubmitScore(int score) {
		
	}
	
	@Override
	public void facebookFeedDialog(final int score) {
		// World and level are read on the calling thread and captured before the dialog is posted; the arena has no level.
		final String area=GameActivity.getLevelmanager().getCurrentWorld().getCode();
		final String level=GameActivity.getLevelmanager().getCurrentLevel()==null ? "Arena" : String.valueOf(GameActivity.getLevelmanager().getCurrentLevel().getLevel());
		GameActivity.get().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the UI thread because WebDialog creates views; fbuser comes from the
				// base class and must be set by then.
				Bundle params = new Bundle();
			    params.putString("name", fbuser.getFirstName()+" make a new score in"+
			    		" Area: "+area+" Level: "+level+" Score: "+score);
			    params.putString("caption", GameActivity.getName());
			    params.putString("description", "An Amazing Android game");
			    params.putString("link", GameActivity.getUrl());
			    params.putString("picture", "http://www.gamesite.example/img/icon.png");
			    // The dialog is tied to the currently active Facebook session.
			    WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(GameActivity.get(),
			        Session.getActiveSession(),
			        params))
			    .setOnCompleteListener(new WebDialog.OnCompleteListener() {
			        @Override
			        public void onComplete(Bundle values, FacebookException error) {
			            if (error == null) {
			                values.getString("post_id");
			            }
			        }
			    })
			    .build();
			    feedDialog.show();
			}
		});
	}
	
	@Override
	protected void gamecenterSubmitScore(int score){
		DBWorld world=GameActivity.getLevelmanager().getCurrentWorld();
		boolean isArena = false;
		// A null current level is treated as arena play throughout this class.
		if(GameActivity.getLevelmanager().getCurrentLevel()==null)
			isArena=true;
		
		// Outside the arena, the submitted score is the sum of the world's best scores
		if(!isArena){
			// The passed score is replaced by the sum of the best scores of the current world's
			// levels that have at least one star; in the arena the passed score is kept.
			score=0;
			for(DBLevel lvl : DBLevel.getByWorld(world)){
				if(lvl.getStars()>0)
					score+=lvl.getBestscore();
			}
		}
		int leaderboard=getLeaderboard(JustGameActivity.getLevelmanager().getCurrentWorld().getCode(), isArena);
		// Zero marks a world with no leaderboard, so nothing is submitted.
		if(leaderboard!=0){
			GameActivity.get().getGamesClient().submitScore(GameActivity.get().getString(leaderboard), score);
		}
	}
	
	@Override
	public int getLeaderboard(String worldname,boolean isArena){
		// Maps a world code to its arena or story leaderboard string resource; any other world
		// returns 0, which callers read as no leaderboard.
		if(isArena){
			if(worldname.compareTo(DBWorld.SLEEPINGHILLS)==0)
				return R.string.lb_Sleeping_hills_Arena;
			if(worldname.compareTo(DBWorld.PALMABEACH)==0)
				return R.string.lb_Palma_beach_Arena;
			if(worldname.compareTo(DBWorld.HOLLYWOODS)==0)
				return R.string.lb_Holly_woods_Arena;
			if(worldname.compareTo(DBWorld.WINDISLAND)==0)
				return R.string.lb_Wind_islands_Arena;
		}else{
			if(worldname.compareTo(DBWorld.SLEEPINGHILLS)==0)
				return R.string.lb_Sleeping_hills;
			if(worldname.compareTo(DBWorld.PALMABEACH)==0)
				return R.string.lb_Palmabeach;
			if(worldname.compareTo(DBWorld.HOLLYWOODS)==0)
				return R.string.lb_Holly_woods;
			if(worldname.compareTo(DBWorld.WINDISLAND)==0)
				return R.string.lb_Wind_islands;
		}
		return 0;
	}
	
	public void checkPointsAchievements(int newpoints){
		// Tiers are independent, so one call can unlock several; 1900 stored plus 150 new unlocks
		// only the first.
		checkPointsAchievement( R.string.achievement_Points_Noob, 2000, newpoints);
		checkPointsAchievement( R.string.achievement_Points_Gamer, 20000, newpoints);
		checkPointsAchievement( R.string.achievement_Points_Addict, 100000, newpoints);
		checkPointsAchievement( R.string.achievement_Points_HardcoreGamer, 500000, newpoints);
		checkPointsAchievement( R.string.achievement_Points_NoLife, 2000000, newpoints);
	}
	
	private boolean checkPointsAchievement( int achievementId, int neededpoints, int newpoints){
		boolean unlocked=false;
		// The test is strictly greater, so a total of exactly 2000 does not unlock the first tier.
		if(GameActivity.getPlayermanager().getTotalscore()+newpoints>neededpoints){
			GameActivity.getSocialmanager().unlockAchievement(achievementId);
			unlocked=true;
		}
		return unlocked;
	}
	
	public void checkMilitaryAchievements(int newpoints){
		// Same rule on the total of freed mips: 40 stored plus 11 new passes the 50 tier.
		checkMilitaryAchievement( R.string.achievement_Military_Soldier, 50, newpoints);
		checkMilitaryAchievement( R.string.achievement_Military_Veteran, 150, newpoints);
		checkMilitaryAchievement( R.string.achievement_Military_Colonel, 500, newpoints);
		checkMilitaryAchievement( R.string.achievement_Military_General, 1500, newpoints);
		checkMilitaryAchievement( R.string.achievement_Military_Hero, 5000, newpoints);
	}
	
	private boolean checkMilitaryAchievement( int achievementId, int neededpoints, int newpoints){
		boolean unlocked=false;
		if(GameActivity.getPlayermanager().getTotalfreemips()+newpoints>neededpoints){
			unlockAchievement(achievementId);
			unlocked=true;
		}
		return unlocked;
	}
	
	public void checkLandAchievements(int newpoints){
		// Same rule on freed worlds: a total of exactly 3 does not unlock the first tier, but 4
		// does.
		checkLandAchievement( R.string.achievement_Land_Mayor, 3, newpoints);
		checkLandAchievement( R.string.achievement_Land_Duc, 12, newpoints);
		checkLandAchievement( R.string.achievement_Land_Prince, 24, newpoints);
		checkLandAchievement( R.string.achievement_Land_King, 48, newpoints);
		checkLandAchievement( R.string.achievement_Land_God, 84, newpoints);
	}
	
	private boolean checkLandAchievement( int achievementId, int neededpoints, int newpoints){
		boolean unlocked=false;
		if(GameActivity.getPlayermanager().getTotalfreeworlds()+newpoints>neededpoints){
			unlockAchievement(achievementId);
			unlocked=true;
		}
		return unlocked;
	}
	
	public void showLeaderboard(String world, boolean isArena){
		// Shows the board only when the world and mode map to one.
		int leaderboard=getLeaderboard(world, isArena);
		if(leaderboard!=0){
			JustGameActivity.get().onShowLeaderboardRequested(GameActivity.get().getString(leaderboard));
		}
	}
}
