/*
 * Base menu scene that turns taps on its items into game actions. It can build a header and a
 * footer bar, keeps footer items and freely placed static items in separate lists, and registers
 * both for touch. A click first fades every other item out while the clicked one animates. Half a
 * second later, afterMenuItemClicked maps the item's ID to a scene change, a child dialog, a
 * sign-in or an external action, and the static items fade back in. Clicked items are cast to
 * BaseItem, so they must be of that type.
 */
package com.torneto.lib.engine.menus;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.Footer;
import com.torneto.lib.engine.Header;
import com.torneto.lib.engine.menuitems.BaseItem;
import com.torneto.lib.engine.menuitems.specials.FacebookMenuItem;
import com.torneto.lib.engine.menuitems.specials.GameCenterMenuItem;
import com.torneto.lib.managers.SceneManager.SceneType;
import com.torneto.lib.scenes.GameAbout;
import com.torneto.lib.scenes.GameLevel;
import com.torneto.lib.scenes.GameSoon;
import com.torneto.lib.scenes.menus.TextDialog;
import com.torneto.lib.tools.Tools;

import java.util.ArrayList;
import java.util.Collection;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.andengine.entity.scene.menu.animator.IMenuSceneAnimator;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class BaseMenuScene extends MenuScene implements IOnMenuItemClickListener	{


	/*menu IDs*/	
	static public final int MENU_RESET = 10000;
	
	/**
	 * These IDs are compared with each item's getID() in afterMenuItemClicked and
	 * setFooterPosition.
	 */
	static public final int MENU_QUIT = 10001;
	static public final int MENU_PLAY = 10002;
	static public final int MENU_HOME = 10003;
	static public final int MENU_ABOUT = 10004;
	static public final int MENU_STORY = 10005;
	static public final int MENU_EVOLVE = 10006;
	static public final int MENU_LEVELS = 10007;
	static public final int MENU_REPLAY = 10008;
	static public final int MENU_STORE = 10009;
    static public final int MENU_MULTIPLAYER = 10011;
    static public final int MENU_MULTIPLAYERLEAVE = 10012;
	
	
    static public final int MENU_OTHERGAMES = 10098;
    static public final int MENU_SETTINGS = 10099;
    static public final int MENU_SWARM = 10101;
	static public final int MENU_FACEBOOK = 10102;
	static public final int MENU_FACEBOOKSHARE = 101021;
	static public final int MENU_GAMECENTER = 10103;
	static public final int MENU_FEEDBACK = 10103;
	static public final int MENU_LEADERBOARD = 10104;
	static public final int MENU_ACHIEVEMENTS = 10105;
	
	protected Header header;

	protected Footer footer;

	/**
	 * Together with footer, this is created only when the scene is built with headers, so the
	 * footer methods need that constructor flag set.
	 */
	protected Collection<IMenuItem> footerItems;
	/**
	 * Always created; it holds items placed by addStaticMenuItem, which click handling fades out
	 * and back in.
	 */
	protected Collection<IMenuItem> staticItems;


	/**
	 * Defaults to building the header and footer.
	 */
	public BaseMenuScene(Camera pCamera, IMenuSceneAnimator pMenuSceneAnimator) {
		this(pCamera, pMenuSceneAnimator, true);
	}
	
	public BaseMenuScene(Camera pCamera, IMenuSceneAnimator pMenuSceneAnimator, boolean withHeaders) {
		super(pCamera, pMenuSceneAnimator);
		
		
		if (withHeaders){
			this.header = new Header("                       ", this);
			attachChild(header);
			this.footer = new Footer();
			this.footerItems = new ArrayList<IMenuItem>();
			JustGameActivity.getScenemanager().addNavigationButton(this);

			attachChild(footer);
		}	
		this.staticItems = new ArrayList<IMenuItem>();
	}
	

	/** MENU **/
	
	public void addStaticMenuItem (IMenuItem pMenuItem, float px, float py){
		// Static items sit at explicit coordinates and are registered for touch directly, outside
		// the item list that MenuScene itself manages.
		pMenuItem.setPosition(px, py);
		staticItems.add(pMenuItem);
		attachChild(pMenuItem);
		this.registerTouchArea(pMenuItem);
	}
	
	public void addFooterMenuItem(final IMenuItem pMenuItem, final int pos){
		
		// Slot 5 is pinned 10 pixels from the right screen edge. Other slots run left to right
		// with a 10 pixel gap, giving x = (10 + width) * pos - width / 2; for example, width 100
		// gives x 60 for pos 1 and 170 for pos 2.
		if (pos == 5){
			pMenuItem.setPosition(   JustGameActivity.getWidth()-10 - 0.5f*pMenuItem.getWidth(),  footer.getHeight()*0.51f  );
		} else{
			pMenuItem.setPosition(  (10+pMenuItem.getWidth())*pos - 0.5f*pMenuItem.getWidth(),  footer.getHeight()*0.51f  );
		}
		
		footerItems.add(pMenuItem);
		// Items become children of the footer, so their coordinates are relative to it, and a y of
		// 51% of the footer height places them about mid-bar.
		footer.attachChild(pMenuItem);
		this.registerTouchArea(pMenuItem);
	}

	public void setFooterPosition (int selectedMenu){
		// The item whose ID matches gets the selected footer color and stops receiving touches, so
		// the current menu's button cannot be tapped again. Every other item is reset to opaque
		// white.
		for (IMenuItem item:footerItems){
			if (item.getID() == selectedMenu){
				item.setColor(JustGameActivity.getTexturemanager().getSelectedFooterColor());
				this.unregisterTouchArea(item);
			}
			else{
				item.setColor(1, 1, 1, 1);
			}
		}		
		
	}
	
	public void clearFooterItems(){
		// Each item is unregistered and removed first, and the list is emptied only after the
		// loop, so the collection is never changed while it is being iterated.
		for(IMenuItem item : footerItems){
			this.unregisterTouchArea(item);
			JustGameActivity.removeEntity(item);
		}
		footerItems.clear();
	}
	

	/**
	 * Returns false; the real action is deferred by the 0.5 second delay registered below.
	 */
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {

		//All other items goes out quickly
		for (IMenuItem item : staticItems){
			if (item != pMenuItem){
				item.registerEntityModifier(new AlphaModifier(0.5f, 1, 0));
			}
		}
		
		// mMenuItems are the items MenuScene manages itself; they fade out here, but unlike static
		// items they are not faded back in by the completion callback.
		for (IMenuItem item : mMenuItems){
			if (item != pMenuItem){
				item.registerEntityModifier(new AlphaModifier(0.5f, 1, 0));
			}
		}
		
		((BaseItem) pMenuItem).animate();
		//Animate for half a second
		registerEntityModifier(new DelayModifier(0.50f){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				// The delay matches the 0.5 second fade. When it ends, the clicked item stops
				// animating and its action runs before the menu animations are rebuilt and the
				// static items fade back in.
				super.onModifierFinished(pItem);
				((BaseItem) pMenuItem).stopAnimation();
				afterMenuItemClicked(pMenuScene, pMenuItem, pMenuItemLocalX, pMenuItemLocalY);
				//Generic animations
				buildAnimations();
				for (IMenuItem item : staticItems){
					if (item != pMenuItem){
						item.registerEntityModifier(new AlphaModifier(0.5f, 0, 1));
					}
				}
			}
		});
		
		return false;
	}
	
	/**
	 * Requires the scene's animator to be a BaseMenuSceneAnimator, because it is cast without a
	 * check.
	 */
	public void buildQuitAnimations(){
		((BaseMenuSceneAnimator)getMenuSceneAnimator()).buildQuitMenuSceneAnimations(this);
	}

	public boolean afterMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		// Starts true and is cleared only by the default branch, so the result tells whether the
		// ID matched a case.
		boolean found = true;
		switch(pMenuItem.getID()) {

		//Items without an ID of their own show the "soon" scene
		case -1:
			GameSoon soon = new GameSoon();
			// These flags keep the parent scene drawn while it stops updating and receiving
			// touches for as long as the child scene is open; the other dialogs below use the same
			// flags.
			JustGameActivity.getScene().setChildScene(soon, false, true, true);
			break;

		case MENU_RESET:
			JustGameActivity.getScenemanager().goBack();
			break;

		case MENU_QUIT:
			JustGameActivity.getScenemanager().goBack();
			break;
			
		case MENU_HOME:
			// From a level, home leads to world choice; from any other scene it leads to the
			// title.
			if(JustGameActivity.getScene() instanceof GameLevel){
				JustGameActivity.getScenemanager().setCurrentScene(SceneType.WORLDCHOICE);
			} else {
				JustGameActivity.getScenemanager().setCurrentScene(SceneType.TITLE);
			}
			break;
		
		case MENU_PLAY:
			// Inside the main game, setNextlevel decides the outcome: true reloads the game scene
			// for the next level, and false shows world choice. Outside the game, play always goes
			// to world choice.
			if(JustGameActivity.getScenemanager().getCurrentScene()==SceneType.MAINGAME){
				if (JustGameActivity.getLevelmanager().setNextlevel()){
					JustGameActivity.getScenemanager().setCurrentScene(SceneType.MAINGAME);
				} else {
					JustGameActivity.getScenemanager().setCurrentScene(SceneType.WORLDCHOICE);
				}
			} else {
				JustGameActivity.getScenemanager().setCurrentScene(SceneType.WORLDCHOICE);
			}
			
			break;
			
		case MENU_LEVELS:
			JustGameActivity.getScenemanager().setCurrentScene(SceneType.LEVELCHOICE);
			break;

		case MENU_REPLAY:
			JustGameActivity.getScenemanager().setCurrentScene(SceneType.MAINGAME);
			break;

		case MENU_STORE:
			JustGameActivity.getScenemanager().setCurrentScene(SceneType.STORE);
			break;

		case MENU_ABOUT:
			GameAbout help = new GameAbout();
			JustGameActivity.getScene().setChildScene(help, false, true, true);
			break;	
			
		case MENU_STORY:
			JustGameActivity.getScenemanager().setCurrentScene(SceneType.STORY);
			break;	

		case MENU_EVOLVE:
			JustGameActivity.getScenemanager().setCurrentScene(SceneType.EVOLVE);
			break;	

		case MENU_MULTIPLAYER:
			// Multiplayer requires gPlayer to be set; without it, a "needgamecenter" dialog opens
			// instead.
			if(JustGameActivity.getSocialmanager().gPlayer == null){
				TextDialog textdg = new TextDialog("needgamecenter");
				JustGameActivity.getScene().setChildScene(textdg, false, true, true);
				
			} else {
				JustGameActivity.getScenemanager().setCurrentScene(SceneType.MULTIPLAYER);
			}
			break;	
		
		case MENU_MULTIPLAYERLEAVE:
			// Leaving without gPlayer just returns to the title; otherwise the multiplayer manager
			// leaves the room.
			if(JustGameActivity.getSocialmanager().gPlayer == null){
				JustGameActivity.getScenemanager().setCurrentScene(SceneType.TITLE);
			} else {
				JustGameActivity.getMultiplayermanager().leaveRoom();
			}
			break;	

        case MENU_SETTINGS:
            JustGameActivity.getScenemanager().setCurrentScene(SceneType.SETTINGS);
            break;    

		case MENU_LEADERBOARD:
			// The inner if/else belongs to this unbraced if, so when Google games is disabled the
			// case does nothing and just breaks.
			if (JustGameActivity.isGoogleGameEnabled())
				if(JustGameActivity.getSocialmanager().gPlayer == null){
					TextDialog textdg = new TextDialog("needgamecenter");
					JustGameActivity.getScene().setChildScene(textdg, false, true, true);
				} else {
				
					JustGameActivity.get().onShowLeaderboardsRequested();
				}
			
            break;    
            
		case MENU_ACHIEVEMENTS:
			// Same rule as the leaderboard case: nothing happens when Google games is disabled.
			if (JustGameActivity.isGoogleGameEnabled())
				if(JustGameActivity.getSocialmanager().gPlayer == null){
					TextDialog textdg = new TextDialog("needgamecenter");
					JustGameActivity.getScene().setChildScene(textdg, false, true, true);
				} else {
					JustGameActivity.get().onShowAchievementsRequested();
				}
			
            break;    
            
			
            
        case MENU_GAMECENTER:
        	// Without gPlayer the tap starts sign-in and passes along the item, which must be a
        	// GameCenterMenuItem. Once a player is set, the same button opens the settings view
        	// instead.
        	if(JustGameActivity.getSocialmanager().gPlayer == null)
        		JustGameActivity.getSocialmanager().initGoogleGameCenter((GameCenterMenuItem) pMenuItem);
        	else
        		JustGameActivity.get().onShowSettingsRequested();
			
            break;    
            
        case MENU_FACEBOOK:
        	// The clicked item must be a FacebookMenuItem; it is handed to initFaceBook along with
        	// false.
        	JustGameActivity.getSocialmanager().initFaceBook((FacebookMenuItem) pMenuItem, false);
			
            break;  
        case MENU_FACEBOOKSHARE:
        	// The share dialog uses the score stored on the clicked FacebookMenuItem.
        	JustGameActivity.getSocialmanager().facebookFeedDialog(((FacebookMenuItem) pMenuItem).score);
            break;    
            
            
        case MENU_OTHERGAMES:
        	String otherGamesUri = "market://search?q=pub:TORNETO"; 
    		// A store search URI is wrapped in a chooser. If no app can handle it,
    		// ActivityNotFoundException is caught and a short toast is shown instead.
    		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(otherGamesUri));
			try {
				JustGameActivity.get().startActivity(Intent.createChooser(i,  Tools.getText("Other Games")));
			}
			catch (ActivityNotFoundException e) {
				Toast.makeText(JustGameActivity.get(), "There is no store app installed.", Toast.LENGTH_SHORT).show();
			}
			
            break;  
	
		default:
			// Unknown IDs take no action and make the method return false.
			found = false;
		}
		
		return found;
	}

	
	
}
