/*
 * Loading screen that prepares a target scene, then either switches to it at once or waits for the
 * player to press a continue item. load sets up the header and the hidden continue item, chooses
 * between auto-switching, showing gameplay advice or showing an interstitial, and posts
 * startLoading to the UI thread. startLoading loads resources, picks the music, creates the scene
 * and calls loadingComplete, which either switches or reveals the continue item. The later switch
 * depends on the shared state in sceneToLoad and generatedScene.
 */
package com.torneto.lib.scenes.menus;

import com.google.analytics.tracking.android.EasyTracker;
import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.Header;
import com.torneto.lib.engine.menuitems.MenuItem;
import com.torneto.lib.engine.menus.ClassicMenu;
import com.torneto.lib.managers.HelpManager;
import com.torneto.lib.managers.MusicManager;
import com.torneto.lib.managers.SceneManager;
import com.torneto.lib.managers.TextureManager;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;

public class Loading extends ClassicMenu {

	Text advice;
	MenuItem menuitem;
	Header header;
	private SceneManager.SceneType sceneToLoad;
	/**
	 * When true, the finished scene is shown without waiting for the continue item.
	 */
	private boolean autoProgress = true;
	/**
	 * Set by startLoading; the posted loader checks it and skips loading once it is set.
	 */
	private boolean loadingstarted = false;
	private boolean hasAdvice = false;
	private Scene generatedScene;
	
	public Loading() {
		super(JustGameActivity.get().getEngine().getCamera());
		setBackground(new org.andengine.entity.scene.background.EntityBackground( JustGameActivity.getScenemanager().gradiantBackground));

	}

	
	public void load(SceneManager.SceneType sceneType, boolean autoswitch)
	{

		header = new Header(Tools.getText("Loading ..."), this);
		
		clearFooterItems();

		if(footer.crystals != null)footer.crystals.setVisible(false);
		
		// Item id 0 is the continue action handled in afterMenuItemClicked. It stays transparent
		// until loadingComplete reveals it in manual mode.
		menuitem = new MenuItem(0,Tools.getText("Continuer"));
		menuitem.setZIndex(5000);
		menuitem.setAlpha(0f);
		
		this.addStaticMenuItem(menuitem, JustGameActivity.getWidth()*0.5f, 120f);
		
		sortChildren();	
		
		sceneToLoad = sceneType;

		// Set the loading scene type
		JustGameActivity.getScenemanager().setLoadingSceneType();

		autoProgress = autoswitch;
		
		
		generatedScene = null;
		
		// Manual mode picks what to show while loading. It shows advice if any exists for the
		// current level; otherwise it shows an interstitial whose runnable also starts loading;
		// otherwise it falls back to auto-switching because nothing would be shown.
		if(!autoProgress)
		{
			showAdvice();
		
			// If we have not valid advise
			if(hasAdvice == false && JustGameActivity.isInterstitialEnabled())
			{
				Runnable ads = new Runnable() {
					@Override
					public void run() {
						JustGameActivity.get().addInterstitial(Loading.this);
						// Start the loading
						startLoading();
					}
				};
				Thread adsthread = new Thread(ads);
				try {
					adsthread.join(10*1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				JustGameActivity.get().runOnUiThread(adsthread);					
			}
			else if(hasAdvice == false && !JustGameActivity.isInterstitialEnabled())
			{
				autoProgress = true;
			}
		}
		// For example, autoswitch true loads and switches straight away, while autoswitch false
		// with advice loads, then shows Ready and the continue item.
		if(autoProgress || hasAdvice)
		{
			Runnable load = new Runnable() {
				@Override
				public void run() {
					// Check if loading started
					if(!loadingstarted) {
						startLoading();
					}
				}
			};
			Thread loadthread = new Thread(load);
			try {
				loadthread.join(10*1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			JustGameActivity.get().runOnUiThread(loadthread);
		}
		
		JustGameActivity.get().loadAd();
	}
	
	
	private void showAdvice()
	{
		// Find a suitable advise
		HelpManager.Advise adv = null;
		// Advice is looked up only when a current level is set, keyed by the current world id and
		// the level number.
		if(JustGameActivity.getLevelmanager().getCurrentLevel() != null)adv = JustGameActivity.getHelpmanager().getAdvise(JustGameActivity.getLevelmanager().getCurrentWorld().getId(), JustGameActivity.getLevelmanager().getCurrentLevel().getLevel());
		
		if(adv != null)
		{
			hasAdvice = true;
			advice = new Text(JustGameActivity.getWidth()*0.5f, JustGameActivity.getHeight()*0.5f, JustGameActivity.getTexturemanager().mNormalFont, adv.getText(), new TextOptions(AutoWrap.WORDS, 400), JustGameActivity.get().getVertexBufferObjectManager());
			advice.attachChild(new Text(advice.getWidth()*0.5f, advice.getHeight()*1.2f, JustGameActivity.getTexturemanager().mMenuFont, adv.getTitle(), JustGameActivity.get().getVertexBufferObjectManager()));

			
			attachChild(advice);
		}
	}
	
	public void startLoading() {
		loadingstarted = true;

		// Game state is resumed before resources load, and only when both managers exist and the
		// player manager asks for a refresh.
		if(JustGameActivity.getPlayermanager() != null && JustGameActivity.getGamelogicmanager() != null && JustGameActivity.getPlayermanager().needGameLogicRefresh)JustGameActivity.getGamelogicmanager().resumeGameState();

		TextureManager.loadSceneRessources(sceneToLoad, this);
		
		// Play the level music if the scene is the level or arena
		if(sceneToLoad == SceneManager.SceneType.MAINGAME || sceneToLoad == SceneManager.SceneType.ARENA) MusicManager.playLevelMusic();
		else MusicManager.playTitleMusic();
		
		
		generatedScene = JustGameActivity.get().createScene(sceneToLoad);
		
		loadingComplete();
	}
	
	public void loadingComplete() {
		if(autoProgress)loadingSwitcher();
		else
		{
			header.setTitle(Tools.getText("Ready !"));
			menuitem.setAlpha(1f);
		}
	}

	public void loadingSwitcher()
	{
		if(JustGameActivity.isAnalyticsEnabled())
		{
			EasyTracker.getTracker().sendEvent("navigation", "load_scene", sceneToLoad.name(), 0L);
			// The view is reported under the generated scene's class name, so generatedScene must
			// be set before switching.
			EasyTracker.getTracker().sendView(generatedScene.getClass().getName());
		}
		
		JustGameActivity.getScenemanager().switchToScene(sceneToLoad, generatedScene);
	}
	
	@Override
	public boolean afterMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		switch(pMenuItem.getID())
		{
		case 0:
			JustGameActivity.removeEntity(advice);
			JustGameActivity.getScenemanager().switchToScene(sceneToLoad, generatedScene);
			return true;
		default :
			return false;
		}
	}
}
