/*
 * Game-specific activity that fills in the base engine class by setting configuration constants,
 * creating its own manager objects, and building a Scene for each requested scene type while
 * switching ad visibility. The static getters cast the managers stored by the base class back to
 * this game's types, so they depend on setupManagers having stored those types. createScene is
 * where a SceneType becomes a concrete menu or level scene.
 */
package com.torneto.mipmip;

import com.torneto.lib.JustGameActivity;
import com.torneto.mipmip.managers.GamelogicManager;
import com.torneto.mipmip.managers.LevelManager;
import com.torneto.mipmip.managers.PlayerManager;
import com.torneto.mipmip.managers.SceneManager;
import com.torneto.mipmip.managers.ScoreManager;
import com.torneto.mipmip.managers.SocialManager;
import com.torneto.lib.scenes.menus.MenuLevelEnding;
import com.torneto.lib.scenes.menus.MenuTitle;
import com.torneto.lib.scenes.menus.evolve.MenuEvolveReward;
import com.torneto.mipmip.managers.DatabaseManager;
import com.torneto.mipmip.managers.HelpManager;
import com.torneto.mipmip.managers.MusicManager;
import com.torneto.mipmip.managers.StoreManager;
import com.torneto.mipmip.managers.TextureManager;
import com.torneto.mipmip.scene.GameLevel;
import com.torneto.mipmip.scene.MenuArea;
import com.torneto.mipmip.scene.MenuEvolve;
import com.torneto.mipmip.scene.MenuLevelChooser;
import com.torneto.mipmip.scene.MenuSettings;
import com.torneto.mipmip.scene.MenuStore;

import org.andengine.entity.scene.Scene;

public class GameActivity extends JustGameActivity {
	/**
	 * These static methods hide the base getters and return this game's manager subclasses. The
	 * cast holds only if setupManagers stored this game's subclass; any other type throws
	 * ClassCastException.
	 */
	static public LevelManager getLevelmanager() {
		return (LevelManager) JustGameActivity.getLevelmanager();
	}
	static public SceneManager getScenemanager() {
		return (SceneManager) JustGameActivity.getScenemanager();
	}
	static public PlayerManager getPlayermanager() {
		return (PlayerManager) JustGameActivity.getPlayermanager();
	}
	static public ScoreManager getScoremanager() {
		return (ScoreManager) JustGameActivity.getScoremanager();
	}
	static public GamelogicManager getGamelogicmanager() {
		return (GamelogicManager) JustGameActivity.getGamelogicmanager();
	}
	static public SocialManager getSocialmanager() {
		return (SocialManager) JustGameActivity.getSocialmanager();
	}

	@Override
	public void setupConst() {
		// The base defaults are set first so that the assignments below override them.
		super.setupConst();
		CONF_PACKAGE = "com.torneto.mipmip";
		CONF_DATABASE_NAME = "game.db";
		CONF_DATABASE_VERSION = 2;
		CONF_TAG = "HTMDEFENDER";
		CONF_BETAMODE = false;
		CONF_DEVMODE = false; 
		CONF_URL = "https://play.google.com/store/apps/details?id=com.torneto.mipmip";
		CONF_NAME = "War Of Wizards";

		// Feature switches for the optional integrations, along with the ID and secret values that
		// go with the first one.
		CONF_TAPJOYENABLED = true;
		CONF_TAPJOYID = "YOUR_TAPJOY_APP_ID";
		CONF_TAPJOYSECRET = "YOUR_TAPJOY_SECRET";
		CONF_ANALITYCS= true;
		CONF_FACEBOOKENABLED = true;
	}

	@Override
	public void setupManagers() {
		// Each field must hold this game's subclass, or the casting getters above fail.
		dbmanager = new DatabaseManager(this);
		texturemanager = new TextureManager();
		scenemanager = new SceneManager();
		helpmanager = new HelpManager();
		levelmanager = new LevelManager();
		playermanager = new PlayerManager();
		musicmanager= new MusicManager();
		scoremanager= new ScoreManager();
		socialmanager = new SocialManager();
		storemanager = new StoreManager();
		gamelogicmanager = new GamelogicManager(); 
	}
	
	@Override
	public Scene createScene(SceneManager.SceneType type) {	
        Scene scene = null;
		// SPLASH leaves scene null, and that null is returned as is.
		switch (type) {
			case SPLASH:
				break;
			// MAINGAME and ARENA share the same level start and are the only cases that show the
			// ad.
			case MAINGAME:
			case ARENA:
				scene = GameLevel.start();
				get().setAdVisibile();
				break;
			case LEVELCHOICE: 
				scene = new MenuLevelChooser();
				get().setAdInVisibile();
				break;
			// This case leaves ad visibility untouched, so it stays as the previous scene set it.
			case LEVELENDING:
				scene = new MenuLevelEnding();
				break;
			case WORLDCHOICE: 
				scene = new MenuArea();
				get().setAdInVisibile();
				break;
			case EVOLVE:
				scene = new MenuEvolve();
				get().setAdInVisibile();
				break;
			case REWARD: 
				scene = new MenuEvolveReward();
				get().setAdInVisibile();
				break;
			case SETTINGS:
				scene = new MenuSettings();
				get().setAdInVisibile();
				break;
			case STORE:
				scene = new MenuStore();
				get().setAdInVisibile();
				break;
			// Any type without its own case opens the title menu with ads hidden.
			default:
				scene = new MenuTitle();
				get().setAdInVisibile();
				break;
		}
		return scene;
	}
}
