/*
 * Base Android activity for an AndEngine game. It holds the configuration flags, creates the
 * game's managers and sizes the camera to the device. Around the render surface it hosts a banner,
 * interstitial ads, an in-app web panel and Google Play games sign-in. The static field instance
 * is set in onCreateEngineOptions and every static accessor reads through it, so the accessors
 * throw a NullPointerException before that point. BaseGameActivity calls onCreateEngineOptions
 * (constants, display size, camera) before onSetContentView (managers, views, ads), then loads
 * resources and a splash scene, and a one-second timer switches to the title scene. Interstitial
 * state is shared by loadAd, addInterstitial, leaveApp, onResume and the ad listener callbacks.
 */
package com.torneto.lib;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.appbrain.AppBrain;
import com.facebook.Session;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.appstate.AppStateClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.plus.PlusClient;
import com.torneto.lib.managers.DatabaseManager;
import com.torneto.lib.managers.GamelogicManager;
import com.torneto.lib.managers.HelpManager;
import com.torneto.lib.managers.LevelManager;
import com.torneto.lib.managers.MultiplayerManager;
import com.torneto.lib.managers.MusicManager;
import com.torneto.lib.managers.PlayerManager;
import com.torneto.lib.managers.SceneManager;
import com.torneto.lib.managers.ScoreManager;
import com.torneto.lib.managers.SocialManager;
import com.torneto.lib.managers.StoreManager;
import com.torneto.lib.managers.TextureManager;
import com.torneto.lib.scenes.GameLevel;
import com.torneto.lib.scenes.menus.Loading;
import com.torneto.lib.scenes.menus.MenuArea;
import com.torneto.lib.scenes.menus.MenuLevelChooser;
import com.torneto.lib.scenes.menus.MenuLevelEnding;
import com.torneto.lib.scenes.menus.MenuSettings;
import com.torneto.lib.scenes.menus.MenuStore;
import com.torneto.lib.scenes.menus.MenuTitle;
import com.torneto.lib.scenes.menus.evolve.MenuEvolveReward;
import com.torneto.lib.scenes.multiplayer.Multiplayer;
import com.torneto.lib.tools.Tools;
import com.tapjoy.TapjoyConnect;

import java.util.Hashtable;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.IDisposable;

/**
 * The activity is its own AdListener, but only the interstitial registers it, and each callback
 * checks ad == interstitial before touching the interstitial flags.
 */
abstract public class JustGameActivity extends BaseGameActivity implements
		AdListener, GameHelper.GameHelperListener {
	/**
	 * The single live activity, reassigned on each onCreateEngineOptions, so a recreated activity
	 * replaces the previous reference.
	 */
	public static JustGameActivity instance;
	//
	// Confs génériques
	//
	protected boolean CONF_BETAMODE = true;
	protected boolean CONF_DEVMODE = true;
	protected boolean CONF_FACEBOOKENABLED = true;
	protected boolean CONF_TAPJOYENABLED = false;
	protected boolean CONF_GOOGLEGAMEENABLED = true;
	protected boolean CONF_MULTIPLAYERENABLED = false;
	protected boolean CONF_APPBRAINNABLED = false;
	protected boolean CONF_MUSICENABLED = true;
	protected boolean CONF_INTERSTITIALENABLED = true;
	protected boolean CONF_ANALITYCS = true;
	/**
	 * Chooses fixed portrait versus sensor landscape in onCreateEngineOptions.
	 */
	protected boolean CONF_VERTICALONLY = true;
	protected String CONF_NAME = "Help The Mips";
    protected String CONF_URL = "";
	protected String CONF_TAG = "";
	protected String CONF_AD_BANNER_ID = "YOUR_AD_BANNER_ID";
	protected String CONF_AD_INTERSTITIAL_ID = "YOUR_AD_INTERSTITIAL_ID";
	protected String CONF_PACKAGE = "com.torneto.lib";
	protected String CONF_TAPJOYID = "YOUR_TAPJOY_APP_ID";
	protected String CONF_TAPJOYSECRET = "YOUR_TAPJOY_SECRET_KEY";
	protected String CONF_FACEBOOKID = "";
	protected String CONF_FACEBOOKSECRET = "";

	/**
	 * Design size of the layout; calculateDisplay never writes these, so getLeftOriginBorder and
	 * getBottomOriginBorder measure the extra space the device adds around it.
	 */
	protected int CONF_SCREEN_WIDTH_ORIGIN = 480;
	protected int CONF_SCREEN_HEIGHT_ORIGIN = 760;
	/**
	 * Camera size; calculateDisplay stretches one of these two to match the device aspect ratio
	 * and leaves the other as it was.
	 */
	protected int CONF_SCREEN_WIDTH = 480;
	protected int CONF_SCREEN_HEIGHT = 760;
	/**
	 * Set by calculateDisplay to the stretched dimension plus the other dimension scaled by the
	 * design ratio; see the worked numbers there.
	 */
	protected int CONF_SCREEN_WIDTH_CROPPED = 480;
	protected int CONF_SCREEN_HEIGHT_CROPPED = 760;
	protected String CONF_DATABASE_NAME = "game.db";
	protected int CONF_DATABASE_VERSION = 5;

	protected String leadString;
	//
	// Accesseurs statiques
	//
	static public JustGameActivity get() {
		return instance;
	}

	static public Scene getScene() {
		return instance.getEngine().getScene();
	}

	static public boolean isBetaMode() {
		return instance.CONF_BETAMODE;
	}

	static public boolean isInterstitialEnabled() {
		return instance.CONF_INTERSTITIALENABLED;
	}

	static public boolean isDevMode() {
		return instance.CONF_DEVMODE;
	}

	static public boolean isGoogleGameEnabled() {
		return instance.CONF_GOOGLEGAMEENABLED;
	}

	static public boolean isMultiplayerEnabled() {
		return instance.CONF_MULTIPLAYERENABLED;
	}

	static public boolean isFacebookEnabled() {
		return instance.CONF_FACEBOOKENABLED;
	}

	static public boolean isVerticalOnly() {
		return instance.CONF_VERTICALONLY;
	}

	static public boolean isAppbrainEnabled() {
		return instance.CONF_APPBRAINNABLED;
	}

	static public boolean hasMusicEnabled() {
		return instance.CONF_MUSICENABLED;
	}

	static public boolean isTapJoyEnabled() {
		return instance.CONF_TAPJOYENABLED;
	}

	static public boolean isAnalyticsEnabled() {
		return instance.CONF_ANALITYCS;
	}

	static public String getName() {
		return instance.CONF_NAME;
	}

	static public String getPackage() {
		return instance.CONF_PACKAGE;
	}

	static public String getAdBannerId() {
		return instance.CONF_AD_BANNER_ID;
	}

	static public String getAdInterstitialId() {
		return instance.CONF_AD_INTERSTITIAL_ID;
	}

	/**
	 * Same value as getUrl; both read CONF_URL.
	 */
	static public String getMarketUrl() {
		return instance.CONF_URL;
	}

	static public String getTapJoyId() {
		return instance.CONF_TAPJOYID;
	}

	static public String getTapJoySecret() {
		return instance.CONF_TAPJOYSECRET;
	}

	static public String getFacebookId() {
		return instance.CONF_FACEBOOKID;
	}

	static public String getFacebookSecret() {
		return instance.CONF_FACEBOOKSECRET;
	}

	static public String getTag() {
		return instance.CONF_TAG;
	}

	static public String getUrl() {
		return instance.CONF_URL;
	}

	static public String getDatabaseName() {
		return instance.CONF_DATABASE_NAME;
	}

	static public int getDatabaseVersion() {
		return instance.CONF_DATABASE_VERSION;
	}

	static public int getWidth() {
		return instance.CONF_SCREEN_WIDTH;
	}

	static public int getHeight() {
		return instance.CONF_SCREEN_HEIGHT;
	}

	static public int getWidthCropped() {
		return instance.CONF_SCREEN_WIDTH_CROPPED;
	}

	static public int getHeightCropped() {
		return instance.CONF_SCREEN_HEIGHT_CROPPED;
	}

	static public int getWidthOrigin() {
		return instance.CONF_SCREEN_WIDTH_ORIGIN;
	}

	static public int getHeightOrigin() {
		return instance.CONF_SCREEN_HEIGHT_ORIGIN;
	}

	/**
	 * Half the extra camera width beyond the design width: a 570-wide camera over the 480 origin
	 * gives (570 - 480) * 0.5 = 45, and an unstretched width gives 0.
	 */
	static public float getLeftOriginBorder() {
		return (getWidth() - getWidthOrigin()) * 0.5f;
	}

	/**
	 * Same for height: an 853-tall camera over the 760 origin gives (853 - 760) * 0.5 = 46.5.
	 */
	static public float getBottomOriginBorder() {
		return (getHeight() - getHeightOrigin()) * 0.5f;
	}

	//
	// Managers
	//
	protected DatabaseManager dbmanager = null;
	protected HelpManager helpmanager = null;
	protected LevelManager levelmanager = null;
	protected MusicManager musicmanager = null;
	protected SceneManager scenemanager = null;
	protected PlayerManager playermanager = null;
	protected ScoreManager scoremanager = null;
	protected SocialManager socialmanager = null;
	protected StoreManager storemanager = null;
	protected TextureManager texturemanager = null;
	protected GamelogicManager gamelogicmanager = null;
	protected MultiplayerManager multiplayermanager = null;

	/**
	 * Each manager getter returns null until setupManagers has run from onSetContentView.
	 */
	static public DatabaseManager getDatabasemanager() {
		return instance.dbmanager;
	}

	static public HelpManager getHelpmanager() {
		return instance.helpmanager;
	}

	static public LevelManager getLevelmanager() {
		return instance.levelmanager;
	}

	static public MusicManager getMusicmanager() {
		return instance.musicmanager;
	}

	static public SceneManager getScenemanager() {
		return instance.scenemanager;
	}

	static public PlayerManager getPlayermanager() {
		return instance.playermanager;
	}

	static public ScoreManager getScoremanager() {
		return instance.scoremanager;
	}

	static public SocialManager getSocialmanager() {
		return instance.socialmanager;
	}

	static public StoreManager getStoremanager() {
		return instance.storemanager;
	}

	static public TextureManager getTexturemanager() {
		return instance.texturemanager;
	}

	static public GamelogicManager getGamelogicmanager() {
		return instance.gamelogicmanager;
	}

	static public MultiplayerManager getMultiplayermanager() {
		return instance.multiplayermanager;
	}

	/**
	 * Hook for subclasses to reassign CONF_ fields; it is called from both onCreateEngineOptions
	 * and onSetContentView, so it runs twice per creation.
	 */
	public void setupConst() {
	}

	/**
	 * Creates one instance of each manager, and DatabaseManager is the one given the activity;
	 * each call replaces every manager, so references held elsewhere go stale.
	 */
	public void setupManagers() {
		multiplayermanager = new MultiplayerManager();
		dbmanager = new DatabaseManager(this);
		texturemanager = new TextureManager();
		scenemanager = new SceneManager();
		helpmanager = new HelpManager();
		levelmanager = new LevelManager();
		playermanager = new PlayerManager();
		musicmanager = new MusicManager();
		scoremanager = new ScoreManager();
		socialmanager = new SocialManager();
		storemanager = new StoreManager();
		gamelogicmanager = new GamelogicManager();
	}

	// Gestion Google+ G Server

	protected GameHelper mHelper;

	/**
	 * Bit flags combined with OR for mRequestedClients; CLIENT_ALL is 1 | 2 | 4 = 7.
	 */
	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_APPSTATE = 4;
	public static final int CLIENT_PLUS = 2;

	public static final int CLIENT_ALL = 7;

	final int RC_RESOLVE = 5000;
	/**
	 * Request code for the Games screens opened below, whose results are not read here.
	 */
	final int RC_UNUSED = 5001;

	// Clients Google Play demandés lors de la connexion.
	protected int mRequestedClients = CLIENT_GAMES;

	protected boolean mMotionStreaking = false;

	/**
	 * Only affects a helper set up after the call, since onCreate passes mRequestedClients to
	 * mHelper.setup.
	 */
	protected void setRequestedClients(int requestedClients) {
		mRequestedClients = requestedClients;
	}

	/**
	 * mHelper exists only when Google games are enabled, so the null checks here and in onStop
	 * keep the lifecycle working without it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (mHelper != null)
			mHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mHelper != null)
			mHelper.onStop();
	}

	// Our GamesClient object.
	public GamesClient getGamesClient() {
		// Unlike isSignedIn, these delegates do not check mHelper and throw a NullPointerException
		// when Google games are disabled.
		return mHelper.getGamesClient();
	}

	// Our AppStateClient object.
	protected AppStateClient getAppStateClient() {
		return mHelper.getAppStateClient();
	}

	// Our PlusClient object.
	protected PlusClient getPlusClient() {
		return mHelper.getPlusClient();
	}

	/**
	 * Returns whether or not the user is signed in. Returns false when the
	 * Google game helper is not set up.
	 */
	public boolean isSignedIn() {
		return mHelper == null ? false : mHelper.isSignedIn();
	}

	/**
	 * Begins the sign in process on the UI thread.
	 */
	public void beginUserInitiatedSignIn() {
		// The helper call is posted to the UI thread, so callers on the engine's update thread can
		// start sign-in.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mHelper.beginUserInitiatedSignIn();
			}
		});
	}

	/**
	 * The social manager is told after the helper signs out; onSignInFailed reports through the
	 * same callback.
	 */
	protected void signOut() {
		mHelper.signOut();
		getSocialmanager().onSignOutSuccessed();
	}

	protected void showAlert(String title, String message) {
		mHelper.showAlert(title, message);
	}

	protected void showAlert(String message) {
		mHelper.showAlert(message);
	}

	protected void enableDebugLog(boolean enabled, String tag) {
		mHelper.enableDebugLog(enabled, tag);
	}

	protected String getInvitationId() {
		return mHelper.getInvitationId();
	}

	protected void reconnectClients(int whichClients) {
		mHelper.reconnectClients(whichClients);
	}

	protected String getScopes() {
		return mHelper.getScopes();
	}

	protected boolean hasSignInError() {
		return mHelper.hasSignInError();
	}

	protected ConnectionResult getSignInError() {
		return mHelper.getSignInError();
	}

	/**
	 * Sets the messages that we display on the progress dialog whenever we are
	 * signing in or signing out.
	 */
	protected void setSignInMessages(String signingInMessage,
			String signingOutMessage) {
		mHelper.setSigningInMessage(signingInMessage);
		mHelper.setSigningOutMessage(signingOutMessage);
	}

	@Override
	public void onSignInFailed() {
		getSocialmanager().onSignOutSuccessed();
	}

	@Override
	public void onSignInSucceeded() {
		// The pending invitation id from the helper is passed on only when multiplayer is enabled.
		getSocialmanager().onSignInSuccessed();
		if (isMultiplayerEnabled())
			getMultiplayermanager().onSignInSucceeded(getInvitationId());
	}

	/**
	 * Each of these four handlers opens a Games screen when signed in and otherwise shows a
	 * localized message fetched by key through Tools.getText.
	 */
	public void onShowAchievementsRequested() {
		if (isSignedIn()) {
			startActivityForResult(getGamesClient().getAchievementsIntent(),
					RC_UNUSED);
		} else {
			showAlert(Tools.getText("achievements_not_available"));
		}
	}

	public void onShowLeaderboardsRequested() {
		if (isSignedIn()) {
			startActivityForResult(getGamesClient().getAllLeaderboardsIntent(),
					RC_UNUSED);
		} else {
			showAlert(Tools.getText("leaderboards_not_available"));
		}
	}

	public void onShowLeaderboardRequested(String id) {
		if (isSignedIn()) {
			startActivityForResult(getGamesClient().getLeaderboardIntent(id),
					RC_UNUSED);
		} else {
			showAlert(Tools.getText("leaderboards_not_available"));
		}
	}

	public void onShowSettingsRequested() {
		if (isSignedIn()) {
			startActivityForResult(getGamesClient().getSettingsIntent(),
					RC_UNUSED);
		} else {
			showAlert(Tools.getText("settins_not_available"));
		}
	}

	/**
	 * Builds a new scene for the requested type and sets the banner: shown for MAINGAME and ARENA,
	 * hidden for most menus, and left as it was for LEVELENDING and MULTIPLAYER. SPLASH yields
	 * null, and any type not listed falls through to a new MenuTitle.
	 */
	public Scene createScene(SceneManager.SceneType st) {
		Scene ret = null;
		switch (st) {
		case SPLASH:
			break;
		case MAINGAME:
		case ARENA:
			ret = new GameLevel();
			get().setAdVisibile();
			break;
		case LEVELCHOICE:
			ret = new MenuLevelChooser();
			get().setAdInVisibile();
			break;
		case LEVELENDING:
			ret = new MenuLevelEnding();
			break;
		case EVOLVE:
		case REWARD:
			ret = new MenuEvolveReward();
			get().setAdInVisibile();
			break;
		case SETTINGS:
			ret = new MenuSettings();
			get().setAdInVisibile();
			break;
		case WORLDCHOICE:
			ret = new MenuArea();
			get().setAdInVisibile();
			break;
		case STORE:
			ret = new MenuStore();
			get().setAdInVisibile();
			break;
		case MULTIPLAYER:
			ret = new Multiplayer();
			break;
		default:
			ret = new MenuTitle();
			get().setAdInVisibile();
			break;
		}
		return ret;
	}

	/**
	 * Posts removal to the engine's update thread so it runs between frames; a null entity is
	 * ignored inside the runnable.
	 */
	public static void removeEntity(final IEntity entity) {
		JustGameActivity.get().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// Entité doit avoir été créée pour que se lance la suppression
				if (entity != null) {
					// Verrou du moteur pendant la suppression
					Engine.EngineLock engineLock = instance.getEngine().getEngineLock();
					// The lock is taken inside the update runnable and released in finally, so a
					// throwing dispose still frees the engine.
					engineLock.lock();
					try {
						// Modifiers and handlers are cleared before detaching so nothing animates
						// or updates the entity after it leaves the scene, and children are
						// detached before the entity itself is disposed.
						entity.clearEntityModifiers();
						entity.clearUpdateHandlers();
						entity.detachChildren();
						entity.detachSelf();
						entity.dispose();
					} catch (IDisposable.AlreadyDisposedException e) {
						// A second removal of an already disposed entity lands here and is only
						// logged.
						Log.v("mipmip", "Entitée déjà retirée");
					} finally {
						engineLock.unlock();
					}
				}
			}
		});
	}

	public SmoothCamera mCamera;

	/**
	 * Stretches the camera to the device aspect ratio while keeping one design dimension, then
	 * builds mCamera and the margins used by onSetContentView.
	 */
	protected void calculateDisplay() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// ratio comes from the current camera fields, which an earlier call may already have
		// changed, not from the _ORIGIN fields; with the defaults it is 760 / 480 = 1.5833.
		float ratio = (CONF_SCREEN_HEIGHT / (float) CONF_SCREEN_WIDTH);
		int x;
		// x is the longer screen side and y the shorter, whatever the current orientation.
		if (dm.heightPixels > dm.widthPixels)
			x = dm.heightPixels;
		else
			x = dm.widthPixels;
		int y;
		if (dm.heightPixels > dm.widthPixels)
			y = dm.widthPixels;
		else
			y = dm.heightPixels;
		float deviceratio = x / (float) y;

		// Taller device: 1920 x 1080 gives 1.7778 > 1.5833, so height becomes (int)(480 * 1.7778)
		// = 853 and cropped width (int)(853 / 1.5833) = 538. Wider device: 1024 x 768 gives
		// 1.3333, so width becomes (int)(760 / 1.3333) = 570 and cropped height (int)(570 *
		// 1.5833) = 902.
		if (ratio < deviceratio) {
			CONF_SCREEN_HEIGHT = (int) (CONF_SCREEN_WIDTH * deviceratio);
			CONF_SCREEN_HEIGHT_CROPPED = CONF_SCREEN_HEIGHT;
			CONF_SCREEN_WIDTH_CROPPED = (int) (CONF_SCREEN_HEIGHT / ratio);
		} else {
			CONF_SCREEN_WIDTH = (int) (CONF_SCREEN_HEIGHT / deviceratio);
			CONF_SCREEN_HEIGHT_CROPPED = (int) (CONF_SCREEN_WIDTH * ratio);
			CONF_SCREEN_WIDTH_CROPPED = CONF_SCREEN_WIDTH;
		}

		// The three zeros are the SmoothCamera velocity and zoom-change limits; the size is the
		// adjusted width and height.
		mCamera = new SmoothCamera(0f, 0f, getWidth(), getHeight(), 0f, 0f, 0f);
		// Banner bottom margin is 1.9 percent of the long side, e.g. 1920 * 0.019 = 36.48;
		// deviceHeight is the short side times the design ratio, 1080 * 1.5833 = 1710.
		// onSetContentView reads both, so this method must run before it.
		btmPosition = x * .019f;
		deviceHeight = y * ratio;

	}

	@Override
	public EngineOptions onCreateEngineOptions() {

		// instance is set before anything else because setupConst overrides and every static
		// accessor read through it.
		JustGameActivity.instance = this;
		setupConst();
		calculateDisplay();
		final EngineOptions engineOptions;
		if (isVerticalOnly()) {
			engineOptions = new EngineOptions(true,
					ScreenOrientation.PORTRAIT_FIXED,
					new FillResolutionPolicy(), mCamera);
		} else {
			engineOptions = new EngineOptions(true,
					ScreenOrientation.LANDSCAPE_SENSOR,
					new FillResolutionPolicy(), mCamera);
		}
		// Multitouch, dithering, music and sound are enabled in either orientation.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		engineOptions.getRenderOptions().setDithering(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Recomputes the size fields and mCamera for the new screen shape.
		calculateDisplay();
	}

	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback onCreateResourcesCallback) {
		// Only splash assets load here; the rest load in the timer set by onPopulateScene. The
		// texture manager must already exist from setupManagers.
		JustGameActivity.getTexturemanager().loadSplashSceneResources();
		onCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback onCreateSceneCallback) {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		onCreateSceneCallback
				.onCreateSceneFinished(JustGameActivity.getScenemanager()
						.createSplashScene());
	}

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback onPopulateSceneCallback) {
		// One-shot timer: it unregisters itself first so it fires once after one second, then
		// loads the game resources, switches to the title scene and clears the splash atlas
		// sources. onPopulateSceneFinished is called right away, so the splash is shown during the
		// wait.
		this.mEngine.registerUpdateHandler(new TimerHandler(1.0f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						JustGameActivity.this.mEngine
								.unregisterUpdateHandler(pTimerHandler);
						JustGameActivity.getScenemanager()
								.loadGameSceneResources();
						JustGameActivity.getScenemanager().setCurrentScene(
								SceneManager.SceneType.TITLE);

						JustGameActivity.getTexturemanager().mSplashBitmapTextureAtlas
								.clearTextureAtlasSources();
					}
				}));
		onPopulateSceneCallback.onPopulateSceneFinished();

	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// During the splash, false leaves keys to the system; MENU is swallowed; BACK first asks
		// the scene manager to step back, and only when it cannot does it call leaveApp and pass
		// the key up.
		boolean res = true;
		if (JustGameActivity.getScenemanager().getCurrentScene() == SceneManager.SceneType.SPLASH)
			res = false;
		else if (pKeyCode == KeyEvent.KEYCODE_MENU
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// La touche menu est consommée sans action
		} else if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (!JustGameActivity.getScenemanager().goBack()) {
				get().leaveApp();
				res = super.onKeyDown(pKeyCode, pEvent);
			}
		} else
			res = super.onKeyDown(pKeyCode, pEvent);
		return res;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getDatabasemanager().clear();
		getStoremanager().onDestroy();
		// Stops the analytics tracking started in onSetContentView.
		if (isAnalyticsEnabled()) {
			// Stop the analytics tracking
			EasyTracker.getInstance().activityStop(this);
		}
	}

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// The base onCreate runs first; mHelper is created only when Google games are enabled, so
		// the mHelper calls without a null check need that flag on.
		if (isAppbrainEnabled())
			AppBrain.initApp(this);
		if (isGoogleGameEnabled()) {
			mHelper = new GameHelper(this);
			mHelper.setup(this, mRequestedClients);
		}
	}

	/**
	 * When an interstitial is shown, exit is deferred: quitonresume makes the next onResume, after
	 * the ad closes, finish and exit. Otherwise the activity finishes and the process exits at
	 * once.
	 */
	public void leaveApp() {
		if (!showInterstitial()) {
			get().finish();
			System.exit(1);
		} else
			quitonresume = true;
	}

	public boolean quitonresume = false;

	@Override
	public void onResume() {
		super.onResume();
		if (quitonresume) {
			get().finish();
			System.exit(1);
		} else {
			if (getMusicmanager() != null)
				MusicManager.playMusic();
			// Refreshes the Tapjoy point balance with the store manager as receiver.
			if (isTapJoyEnabled())
				TapjoyConnect.getTapjoyConnectInstance().getTapPoints(
						getStoremanager());
			if (getScene() instanceof MenuArea) {
				getScenemanager().setCurrentScene(SceneManager.SceneType.WORLDCHOICE);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (getMusicmanager() != null)
			MusicManager.stopMusic();
		if (isTapJoyEnabled()) {
			TapjoyConnect.getTapjoyConnectInstance()
					.enableDisplayAdAutoRefresh(false);
		}
		// A level in progress is switched to its menu when the activity pauses.
		if (getScene() instanceof GameLevel) {
			((GameLevel) getScene()).showMenu();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		Log.d(getTag(), "onActivityResult(" + requestCode + ","
				+ responseCode + "," + intent);

		// The store gets first claim on the result; only if it declines does the result go to the
		// superclass, the games helper, the multiplayer manager and the active Facebook session,
		// each gated by its flag.
		if (!StoreManager
				.handleActivityResult(requestCode, responseCode, intent)) {
			// if it was not handled by IABUtil, let the superclass handle it.
			super.onActivityResult(requestCode, responseCode, intent);
			if (isGoogleGameEnabled())
				mHelper.onActivityResult(requestCode, responseCode, intent);
			if (isMultiplayerEnabled())
				getMultiplayermanager().onActivityResult(requestCode,
						responseCode, intent);

			if (isFacebookEnabled() && intent != null
					&& Session.getActiveSession() != null) {
				Session.getActiveSession().onActivityResult(this, requestCode,
						responseCode, intent);
			}

		} else {
			Log.d(getTag(), "onActivityResult handled by IABUtil.");
		}

	}

	private FrameLayout frameLayout;

	private AdView adView;
	private AdRequest adRequest;
	private InterstitialAd interstitial;

	/**
	 * In-app web panel laid over the render surface; hidden until dispWebPage and hidden again by
	 * hideWebPage.
	 */
	public WebView justWebView;
	public LinearLayout justView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onSetContentView() {
		setupConst();
		setupManagers();
		if (isAnalyticsEnabled()) {
			// Initialize EasyTracker
			EasyTracker.getInstance().activityStart(this);
			EasyTracker.getInstance().setContext(this);
		}
		// Crée la nouvelle vue de rendu
		this.frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.gravity = Gravity.CENTER;
		this.frameLayout.addView(this.mRenderSurfaceView,
				surfaceViewLayoutParams);

		// Prépare la vue (View) AdMob
		adRequest = new AdRequest();
		// The emulator and the listed device get test ads for this request, which both the banner
		// and the interstitial use.
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");

		adView = new AdView(this, AdSize.BANNER, getAdBannerId());
		FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		// The banner sits at the bottom centre, raised by btmPosition from calculateDisplay.
		adViewLayoutParams.setMargins(0, 0, 0, (int) btmPosition);
		this.frameLayout.addView(this.adView, adViewLayoutParams);

		// The banner loads now but stays hidden until setAdVisibile.
		adView.setVisibility(View.GONE);
		adView.loadAd(adRequest);

		interstitial = new InterstitialAd(this, getAdInterstitialId());
		interstitial.setAdListener(this);

		justView = new LinearLayout(this);
		justView.bringToFront();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		justView.setOrientation(LinearLayout.VERTICAL);
		frameLayout.addView(justView, params);

		justWebView = new WebView(this);
		LinearLayout.LayoutParams webparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 80.0f);
		// Margins of 50 px on three sides; the bottom adds 12 percent of deviceHeight to
		// btmPosition to clear the banner, so 1710 * 0.12 + 36.48 = 241.68, cast to 241.
		webparams.setMargins(50, 50, 50, (int) (deviceHeight * .12f + btmPosition));
		justView.addView(justWebView, webparams);
		justWebView.getSettings().setJavaScriptEnabled(true);
		justWebView.setWebChromeClient(new WebChromeClient());
		this.setContentView(this.frameLayout, frameLayoutLayoutParams);
		// Hidden after setContentView; dispWebPage shows it.
		justView.setVisibility(View.GONE);

		if (isTapJoyEnabled())
			confTapJoy();
	}

	public void setAdInVisibile() {
		runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adView.setVisibility(View.GONE);
					};
				});
	}

	/**
	 * Descends at most two child-scene levels from the engine's scene and attaches s there; in
	 * AndEngine the flags false, true, true keep the scene underneath drawn while blocking its
	 * updates and touches.
	 */
	public void dispDialogScene(final Scene s) {
		Scene scenetoattach = getScene();
		// getScene must not be null here, since hasChildScene is called on it unchecked.
		if (scenetoattach.hasChildScene())
			scenetoattach = scenetoattach.getChildScene();
		if (scenetoattach.hasChildScene())
			scenetoattach = scenetoattach.getChildScene();

		if (scenetoattach != null && s != null) {
			try {
				scenetoattach.setChildScene(s, false, true, true);
			} catch (Exception e) {
			}
		}
	}

	public void dispWebPage(final String Url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Reloads only when the URL differs from the one loaded, so reopening the same
				// page keeps its state; the panel is shown in either case.
				if (justWebView != null
						&& (justWebView.getUrl() == null || justWebView
								.getUrl().compareTo(Url) != 0))
					justWebView.loadUrl(Url);
				if (justView != null)
					justView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void hideWebPage() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (justView != null)
					justView.setVisibility(View.GONE);
			}
		});
	}

	private Loading loading;

	public void setAdVisibile() {
		// When the player's SETTINGS_NOADS preference is set, no banner is shown. The same check
		// suppresses interstitial loading and showing.
		if (!getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_NOADS)) {
			runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adView.setVisibility(View.VISIBLE);
						};
					});
		}
	}

	/**
	 * Written by calculateDisplay and read by onSetContentView for the banner and web panel
	 * margins.
	 */
	private float btmPosition = 0;
	private float deviceHeight;

	/**
	 * Starts an interstitial load on the UI thread unless one is loaded or loading; the flags are
	 * checked and set inside the runnable, so two quick calls start at most one load.
	 */
	public void loadAd() {
		if (!getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_NOADS)) {
			get().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!interstitialloaded && !instertitialloading
							&& interstitial != null) {
						instertitialloading = true;
						interstitial.loadAd(adRequest);
					}
				}
			});

		}
	}

	public boolean showInterstitial() {
		return addInterstitial(null);
	}

	/**
	 * Shows the loaded interstitial and marks it used, so loadAd must succeed again before another
	 * can show. A given pLoading is kept for the ad callbacks to call loadingSwitcher. Returns
	 * true only when an ad was shown.
	 */
	public boolean addInterstitial(Loading pLoading) {
		boolean res = false;
		if (!getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_NOADS)) {
			if (interstitialloaded && interstitial != null) {
				interstitial.show();
				interstitialloaded = false;
				if (pLoading != null)
					loading = pLoading;
				res = true;
			}
		}

		return res;
	}

	/**
	 * interstitialloaded is set in onReceiveAd and cleared when shown; instertitialloading is set
	 * in loadAd and cleared by every interstitial callback.
	 */
	private boolean interstitialloaded;
	private boolean instertitialloading;

	/**
	 * Dismissal drops the Loading reference without calling it, while the three callbacks below
	 * call loadingSwitcher instead.
	 */
	@Override
	public void onDismissScreen(Ad ad) {
		if (ad == interstitial) {
			instertitialloading = false;
			loading = null;
		}
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		if (ad == interstitial) {
			instertitialloading = false;
			if (loading != null)
				loading.loadingSwitcher();
		}
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		if (ad == interstitial) {
			instertitialloading = false;
			if (loading != null)
				loading.loadingSwitcher();
		}
	}

	@Override
	public void onPresentScreen(Ad ad) {
		if (ad == interstitial) {
			instertitialloading = false;
			if (loading != null)
				loading.loadingSwitcher();
		}
	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("OK", "Received ad");
		// Any other ad reaching this listener is only logged.
		if (ad == interstitial) {
			interstitialloaded = true;
			instertitialloading = false;
		}
	}

	/**
	 * Connects Tapjoy with logging on, then registers the store manager for earned-point notices
	 * and asks for the current balance.
	 */
	public void confTapJoy() {
		Hashtable<String, String> tapjoyFlags = new Hashtable<String, String>();

		tapjoyFlags.put("enable_logging", "true");
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(),
				getTapJoyId(), getTapJoySecret(), tapjoyFlags);

		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(
				getStoremanager());

		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(getStoremanager());

	}

	/**
	 * Maps view type codes 0 to 3 to readable labels; any other value is echoed, e.g. 7 gives
	 * "undefined type: 7".
	 */
	public String getViewName(int type) {
		String name;

		switch (type) {
		case 0:
			name = "offer wall ad";
			break;
		case 1:
			name = "fullscreen ad";
			break;
		case 2:
			name = "daily reward ad";
			break;
		case 3:
			name = "video ad";
			break;
		default:
			name = "undefined type: " + type;
			break;
		}

		return name;
	}

}
