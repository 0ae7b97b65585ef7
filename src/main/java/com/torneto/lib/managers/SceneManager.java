/*
 * Tracks which screen is shown and routes every scene change through a freshly created Loading
 * scene. setCurrentScene disposes the outgoing engine scene and hands the target type to
 * Loading.load; switchToScene then installs the finished scene, disposes the loading scene and
 * records the type, while setLoadingSceneType marks the loading phase between the two. goBack maps
 * the back action onto closing the web page, closing a child menu, or moving to another scene,
 * depending on currentScene. The manager also owns the camera HUD, builds the splash scene and the
 * shared gradient background, and adds the standard footer buttons to menus.
 */
package com.torneto.lib.managers;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.MenuItem;
import com.torneto.lib.engine.menus.BaseMenuScene;
import com.torneto.lib.scenes.GameLevel;
import com.torneto.lib.scenes.menus.Loading;
import com.torneto.lib.scenes.menus.MenuArea;
import com.torneto.lib.scenes.menus.MenuLevelEnding;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Gradient;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;

public class SceneManager {

	public enum SceneType
	{
		SPLASH,
		TITLE,
		MAINGAME,
		ARENA,
		LEVELCHOICE,
		LEVELENDING,
		LEVELPAUSE,
		INGAMEHELP,
		STORY,
		EVOLVE,
		REWARD,
		SETTINGS,
		WORLDCHOICE,
		LOADING,
		STORE,
		MULTIPLAYER
	}
	
	/**
	 * Set only by switchToScene and setLoadingSceneType, never by setCurrentScene, so it keeps the
	 * old type until the new scene is installed or loading is marked.
	 */
	private SceneType currentScene; // current
	private SceneType previousScene; // previous

	private Scene splashScene;
	private Loading loadingScene;
	
	/**
	 * Created with the manager and installed on the camera in the constructor, so mCamera must
	 * exist first; the same HUD stays across scene changes.
	 */
	public HUD hud = new HUD();
	
	public Gradient gradiantBackground;
	
	public SceneManager()
	{
		JustGameActivity.get().mCamera.setHUD(hud);
	}
	
	public void addNavigationButton(BaseMenuScene menuScene)
	{
		MenuItem menuButton;

		// Footer slots 1 to 5 are filled in the order of these calls.
		menuButton = new MenuItem(BaseMenuScene.MENU_PLAY, "play", true);
		menuScene.addFooterMenuItem(menuButton, 1);
		
		menuButton = new MenuItem(BaseMenuScene.MENU_EVOLVE, "comp", true);
		menuScene.addFooterMenuItem(menuButton, 2);
		
		
		menuButton = new MenuItem(BaseMenuScene.MENU_STORE, "store", true);
		menuScene.addFooterMenuItem(menuButton, 3);
		
		menuButton = new MenuItem(BaseMenuScene.MENU_SETTINGS, "settings", true);
		menuScene.addFooterMenuItem(menuButton, 4);
		
		
		menuButton = new MenuItem(BaseMenuScene.MENU_QUIT, "quit", true);
		menuScene.addFooterMenuItem(menuButton, 5);
		
	}
	
	public void loadGameSceneResources()
	{
		// Centred at half the screen width and height with full screen size, so it covers the
		// whole view.
		gradiantBackground = new Gradient(JustGameActivity.getWidth() * 0.5f, JustGameActivity.getHeight() * 0.5f, JustGameActivity.getWidth(), JustGameActivity.getHeight(), JustGameActivity.get().getVertexBufferObjectManager());
		gradiantBackground.setGradient(0.5f, 0.0f, 0.8f, 0.1f, 1.0f, 0.3f, 1.0f, 1.0f, 0.0f, 1.0f);
		gradiantBackground.setGradientDitherEnabled(true);
		
		JustGameActivity.getTexturemanager().loadGameSceneFonts();
		JustGameActivity.getTexturemanager().loadGlobalSceneTextures();
		JustGameActivity.getTexturemanager().loadMenuSceneTextures();
		
	}
	
	
	public SceneType getCurrentScene()
	{
		return currentScene;
	}

	/** method to call when we want to switch scene
	 * The loading scene is shown while the new scene is loaded
	 * @param typeToBe the scene to switch to
	 * */
	public void setCurrentScene(SceneType typeToBe)
	{
		// hide the web view if shown
		if(JustGameActivity.get().justView != null && JustGameActivity.get().justView.isShown()){
			// An open web page is closed first so it does not stay over the new scene.
			JustGameActivity.get().hideWebPage();
		}
		
		// current scene becomes the previous scene
		if(previousScene != getCurrentScene())
			previousScene = getCurrentScene();
		else
			previousScene = null;
		
		// The loading scene becomes the engine scene before the outgoing one is cleared and
		// disposed, so the engine never holds a disposed scene.
		Scene outgoingScene = JustGameActivity.get().getEngine().getScene();
		loadingScene = new Loading();		
		JustGameActivity.get().getEngine().setScene(loadingScene);

		// clean the current scene
		outgoingScene.clearTouchAreas();
		outgoingScene.clearChildScene();
		outgoingScene.clearUpdateHandlers();
		outgoingScene.detachSelf();
		outgoingScene.dispose();
		
		
		boolean autoredirect = true;
		// Gameplay scenes get autoredirect false, and every other type gets true.
		if(typeToBe == SceneType.MAINGAME || typeToBe == SceneType.ARENA)
		{
			autoredirect = false;
		}
		
		loadingScene.load(typeToBe, autoredirect);
		
	
	}
	
	public void setLoadingSceneType()
	{
		currentScene = SceneType.LOADING;
	}
	
	public void switchToScene(SceneType type, Scene scene)
	{

	
		JustGameActivity.get().getEngine().setScene(scene);
		
		// Skips disposal when no loading scene is pending, such as on a call without a preceding
		// setCurrentScene.
		if(loadingScene != null)
		{
			loadingScene.dispose();
			loadingScene = null;
		}
		
		currentScene = type;
		
	}
	
	
	/**
	 * go back to previous scene
	 */
	public boolean goBack()
	{
		boolean res = false;
		
		// The result tells the caller whether back was handled; it is false only when no web page
		// is shown and there is no scene.
		if(JustGameActivity.get().justView != null && JustGameActivity.get().justView.isShown())
		{

			// close the web view
			JustGameActivity.get().hideWebPage();

			res = true;
			
		}else
		{
		
			if(JustGameActivity.getScene() != null ){
			
				if(getCurrentScene() == SceneType.LOADING)
				{
					res = true;
					
				}else
				{
				
					// check for child menu ->
					if( JustGameActivity.getScene().hasChildScene()){
						
						// Only the innermost level closes per press: a child menu that has its own
						// child loses that grandchild first.
						if( JustGameActivity.getScene().getChildScene().hasChildScene() )
						{
							JustGameActivity.getScene().getChildScene().clearChildScene();
						}
						else {
							
							// A MenuLevelEnding child is left open, yet the press still counts as
							// handled.
							if(  !(JustGameActivity.getScene().getChildScene() instanceof MenuLevelEnding) )
							{
								JustGameActivity.getScene().clearChildScene();
								// Closing a child of a MenuArea scene also moves to WORLDCHOICE.
								if( JustGameActivity.getScene() instanceof MenuArea)
									JustGameActivity.getScenemanager().setCurrentScene(SceneType.WORLDCHOICE);
							}
						}
						
						res = true;
						
					}else
					{
						// if the current scene is the title menu
						if (currentScene == SceneType.TITLE)
						{
							JustGameActivity.get().leaveApp();
							res = true;
							
						}else{
							
							// manage sub scene        
							switch (currentScene) {
							case SPLASH:
							case LOADING:
								// Back is consumed but ignored while splash or loading is shown.
								res = true;
								break;
							case TITLE:
								break;
							case LEVELCHOICE:
								setCurrentScene(SceneType.WORLDCHOICE);
								res = true;
								break;
							case MAINGAME:
							case ARENA:
								// During gameplay, back opens the level's own menu instead of
								// leaving.
								if(JustGameActivity.getScene() instanceof GameLevel)
									((GameLevel)JustGameActivity.getScene()).showMenu();
								
								res = true;
								break;
							default:
								// Any other scene, such as SETTINGS or STORE, returns to TITLE.
								setCurrentScene(SceneType.TITLE);
								res = true;
								break;
							}
						}
					}
				}
			}
		}
		return res;
	}

	// ------------------------------------------------
	// SPLASH
	// ------------------------------------------------
	public Scene createSplashScene()
	{

		// Built directly rather than through setCurrentScene, so currentScene is not changed here.
		splashScene = new Scene();

		// Set the background
		splashScene.setBackground(new Background(0.0f,0.05f,0.1f));

		Sprite splash = new Sprite(JustGameActivity.getWidth() * 0.5f, JustGameActivity.getHeight() * 0.5f, JustGameActivity.getTexturemanager().splashTextureRegion, JustGameActivity.get().getVertexBufferObjectManager());
		splash.setPosition(JustGameActivity.getWidth() * 0.5f, JustGameActivity.getHeight() * 0.5f);
		splashScene.attachChild(splash);

		return splashScene;
	}
	



}
