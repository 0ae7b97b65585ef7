/*
 * Builds the level-selection screen for the current world: a header, a ground sprite carrying the
 * world's tile art, and then either a message or a grid of level buttons under buttonSupport plus
 * two leaderboard items. The message is shown for the beta limit, for a locked world, or when
 * there are no levels. setupArea can rebuild everything; it calls createButtonLevel for the story
 * slot, once per level and for the arena slot. Each button animates in after a delay that grows
 * with its grid slot. Button releases open a level, a web page or the arena, while leaderboard
 * items go through afterMenuItemClicked, which passes any other tag to the parent class.
 */
package com.torneto.mipmip.scene;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.Header;
import com.torneto.lib.engine.menuitems.BaseItem;
import com.torneto.lib.engine.menuitems.SeparatorMenuItem;
import com.torneto.lib.managers.SceneManager;
import com.torneto.lib.managers.TextureManager;
import com.torneto.lib.models.DBLevel;
import com.torneto.lib.scenes.menus.TextDialog;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;

import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.ease.EaseElasticInOut;

public class MenuLevelChooser extends com.torneto.lib.scenes.menus.MenuLevelChooser implements ButtonSprite.OnClickListener {	
	/**
	 * Parent of every level button, centred on screen and scaled to 0.7; createButtonLevel needs
	 * it set before it is called.
	 */
	protected Entity buttonSupport;
	/**
	 * Background sprite that holds the world's tile image as a child, so removing it also takes
	 * the tiles away.
	 */
	protected Sprite ground;
	
	@Override
	protected void setupArea(){	
		// setupArea can run again on the same scene, so the old header, ground, buttons and static
		// items are removed first to avoid stacking two.
		if (header!=null)
			JustGameActivity.removeEntity(header);
		if (ground!=null)
			JustGameActivity.removeEntity(ground);
		if (buttonSupport!=null) {
			// Touch areas are registered on the scene, not on buttonSupport, so each child button
			// has to be unregistered here or it would still react after removal.
			for (int i = 0; i < buttonSupport.getChildCount(); i++)
				unregisterTouchArea((ITouchArea) buttonSupport.getChildByIndex(i));
			JustGameActivity.removeEntity(buttonSupport);
		}
		// Static items are both touch areas and attached entities, so each is dropped from both
		// before the list is cleared.
		for (IMenuItem item : staticItems) {
			unregisterTouchArea(item);
			JustGameActivity.removeEntity(item);
		}
		staticItems.clear();
		header = new Header(Tools.getText(world.getCode()),this);
		attachChild(header);
		
		// The tile image sits at 69% of the ground's height, measured from the ground's own origin
		// because it is the ground's child.
		ground = new Sprite(getWidth()*0.5f,350,TextureManager.getTexture("levelbg"),JustGameActivity.get().getVertexBufferObjectManager());
		Sprite tiles = new Sprite(ground.getWidth()*0.5f,ground.getHeight()*0.69f,TextureManager.getTexture("levels/"+world.getCode()+".png", 360),JustGameActivity.get().getVertexBufferObjectManager());
		ground.attachChild(tiles);
		attachChild(ground);
		
		//Beta limit
		if (JustGameActivity.isBetaMode() && world.getId()>2){
			Text notinbeta = new Text(JustGameActivity.getWidth()*0.5f,JustGameActivity.getHeight()*0.5f,  JustGameActivity.getTexturemanager().mNormalFont,  Tools.getText("notinbeta"), JustGameActivity.get().getVertexBufferObjectManager());
			attachChild(notinbeta);
		
		}else// Is Current world unlocked
			if (!world.isUnlocked() && !JustGameActivity.isDevMode()) {
				Text locked = new Text(JustGameActivity.getWidth()*0.5f,JustGameActivity.getHeight()*0.5f,  JustGameActivity.getTexturemanager().mNormalFont,  Tools.getText("locked"), JustGameActivity.get().getVertexBufferObjectManager());
				attachChild(locked);
			} else {

				List<DBLevel> levels = JustGameActivity.getLevelmanager().getCurrentlevels();
				if (levels!=null && levels.size()>0){
					
					// The container spans the whole screen, so button positions below are computed
					// in full-screen units before the 0.7 scale.
					buttonSupport= new Entity(JustGameActivity.getWidth()*0.5f, JustGameActivity.getHeight()*0.5f, JustGameActivity.getWidth(), JustGameActivity.getHeight());
					attachChild(buttonSupport);
					buttonSupport.setScale(0.7f);
					
				
					// stars carries over between iterations: it starts at 1 so the first level
					// without stars is still shown as playable.
					int stars=1,endedlevel=0,bestworldscore=0;
					// Story Mode
					createButtonLevel(null,-10,0);
					for (DBLevel level : levels) {
						// Trace for stored stars 3, 2, 0, 0: buttons get 3, 2, 0 (unlocked) and
						// then -1 (locked), because only the first starless level after a cleared
						// one stays open; a later cleared level resets the chain.
						if (level.getStars() > 0) {
						
							stars = level.getStars();
						} else {
							if (stars>0) stars=0;
							else stars=-1;
						}
						
						
						
						// Création du bouton
						createButtonLevel(level, stars,level.getLevel());
						
						endedlevel++;
						bestworldscore+=level.getBestscore();
					}
					// Arena Mode
					createButtonLevel(null,-11,14);
					
					// Leaderboards
					addStaticMenuItem(new SeparatorMenuItem(Tools.getText("Ranks")),JustGameActivity.getWidth()*0.5f, JustGameActivity.getHeight()*0.25f);
					// Tags 50001 and 50002 are the values afterMenuItemClicked checks; each item
					// is half the screen wide minus 10 and centred on its own half.
					addStaticMenuItem(new BaseItem(0, 0,JustGameActivity.getWidth()*0.5f-10,60, 50001,Tools.getText("Story")),JustGameActivity.getWidth()*0.25f, JustGameActivity.getHeight()*0.17f);
					addStaticMenuItem(new BaseItem(0, 0,JustGameActivity.getWidth()*0.5f-10,60, 50002,Tools.getText("Arena")),JustGameActivity.getWidth()*0.75f, JustGameActivity.getHeight()*0.17f);
			
				} else {
					Text moretocome = new Text(JustGameActivity.getWidth()*0.5f,JustGameActivity.getHeight()*0.5f,  JustGameActivity.getTexturemanager().mNormalFont,  Tools.getText("More to come..."), JustGameActivity.get().getVertexBufferObjectManager());
					attachChild(moretocome);
				}
			}
	}
	
	
	
	/**
	 * stars selects the look: -11 arena, -10 story, -1 locked, 0 unlocked, above 0 cleared with
	 * that many diamonds; pos is the grid slot, also used for the entry delay.
	 */
	private void createButtonLevel(final DBLevel lvl, int stars, int pos) {
		// -10 : pas de level connecte, c'est story mode
		ITextureRegion texture=null;
		switch (stars) {
		case -11:// Arena mode
			texture = TextureManager.getTexture("nivarena");
			break;
		case -10:// Story mode
			texture = TextureManager.getTexture("nivstory");
			break;
		case -1:
			texture = TextureManager.getTexture("nivlocked");
			break;
		case 0:
			texture = TextureManager.getTexture("nivunlocked");
			break;
		default:
			texture = TextureManager.getTexture("nivsuccess");
			break;
		}


		// Four columns, 150 units apart; pos/4 is integer division, so pos 14 gives row 3, column
		// 2, at x 300+left border+15 and y height-40-450.
		int row = (int) Math.ceil(pos/4);
		int column = pos%4;
		ButtonSprite button = new ButtonSprite(column*150+(GameActivity.getLeftOriginBorder()+15), JustGameActivity.getHeight()-40-row*150, texture, texture, texture, JustGameActivity.get().getVertexBufferObjectManager(), this){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Acts only on release: a level button sets the current level and opens the main
				// game; slot 0 opens the current world's story page; slot 14 opens the arena when
				// signed in, otherwise a dialog.
				if(pSceneTouchEvent.isActionUp()) {
					if (lvl!=null){
						JustGameActivity.getLevelmanager().setCurrentLevel(lvl);
						JustGameActivity.getScenemanager().setCurrentScene(SceneManager.SceneType.MAINGAME);
					} else {
						if (pos == 0)
							JustGameActivity.get().dispWebPage("http://www.game-studio.example/defender/story-"+JustGameActivity.getLevelmanager().getCurrentWorld().getId()+"/");
						if (pos == 14){
							if (GameActivity.get().isSignedIn())
								JustGameActivity.getScenemanager().setCurrentScene(SceneManager.SceneType.ARENA);
							else {
								TextDialog textdg = new TextDialog("needgamecenter");
								JustGameActivity.getScene().setChildScene(textdg, false, true, true);
							}
							
						}
					}
				}
				// The event is always passed on so ButtonSprite still updates its own pressed
				// state.
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		
		
		// Story and arena buttons have no level and are always registered; only the arena one gets
		// a label and tag 114.
		if (lvl==null){
			// story/arena buttons
			if (pos==14){
				// Arena
				Text textStroke = new Text(button.getWidth()*0.5f, button.getHeight()*0.5f, JustGameActivity.getTexturemanager().mNormalFont, Tools.getText("Arena"), JustGameActivity.get().getVertexBufferObjectManager());
				textStroke.setScale(1.5f);
				button.attachChild(textStroke);
				button.setTag(114);
			}
			
			registerTouchArea(button);	
		}
		else {
			// normal levels
			Text textStroke = new Text(button.getWidth()-20, button.getHeight()-20, JustGameActivity.getTexturemanager().mNormalFont, String.valueOf(lvl.getLevel()), JustGameActivity.get().getVertexBufferObjectManager());
			button.attachChild(textStroke);
			if (lvl.getStars()>0) {
				Text score = new Text(button.getHeight()*0.4f, button.getHeight()-15, JustGameActivity.getTexturemanager().mNormalFont, String.valueOf(lvl.getBestscore()), JustGameActivity.get().getVertexBufferObjectManager());
				score.setScale(0.7f);
				button.attachChild(score);
			}
			// Tag is the level id plus 100.
			button.setTag(lvl.getId()+100);
			// Locked buttons (-1) are never registered, so touching them does nothing.
			if (stars>-1){	
				registerTouchArea(button);
					if (stars>0){	
						for (int i = 0; i< stars;i++){
							// Diamonds are 42 units apart from x 25: three diamonds sit at 25, 67
							// and 109.
							Sprite diamond = new Sprite(i*40+25+i*2,25,TextureManager.getTexture("diamond"),JustGameActivity.get().getVertexBufferObjectManager());
							diamond.setScale(0);
							// Delay grows with level and diamond index, e.g. level 2, second
							// diamond waits 0.7 s, then grows to 0.3 scale over 1 s.
							diamond.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(lvl.getLevel()*0.3f + i*0.1f),new ScaleModifier(1.0f, 0.0f, 0.3f,EaseElasticInOut.getInstance())));
							button.attachChild(diamond);
						}
					}
			}
		}
		// The button starts invisible; the first ScaleModifier holds scale 0 for pos*0.15 s (story
		// 0 s, arena 2.1 s) before fading, spinning and scaling in together.
		button.setAlpha(0);
		button.registerEntityModifier(
				new SequenceEntityModifier(
					new ScaleModifier(pos * 0.15f, 0.0f, 0.0f),
													
					new ParallelEntityModifier(
						new AlphaModifier(0.2f, 0, 1),
						new RotationModifier(0.2f, -360,0),
						new ScaleModifier(0.3f,0,1)
					)
				)
			);
		buttonSupport.attachChild(button);
		
	}
	
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,	float pTouchAreaLocalY) {
		

	}



	// ***********************************************
	//////////// Events
	// ***********************************************
	@Override
	public boolean afterMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		// Both leaderboard tags need sign-in; the boolean passed to showLeaderboard picks story
		// (false) or arena (true) ranks.
		boolean goon = true;
		// Rank by local score
		if (pMenuItem.getTag()==50001) {
			if (GameActivity.get().isSignedIn())
				GameActivity.getSocialmanager().showLeaderboard(world.getCode(),false);
			else {
				TextDialog textdg = new TextDialog("needgamecenter");
				JustGameActivity.getScene().setChildScene(textdg, false, true, true);
			}
			
		}else 
		// Rank by arena victories
		if (pMenuItem.getTag()==50002) {
			if (GameActivity.get().isSignedIn())
				GameActivity.getSocialmanager().showLeaderboard(world.getCode(),true);
			else {
				TextDialog textdg = new TextDialog("needgamecenter");
				JustGameActivity.getScene().setChildScene(textdg, false, true, true);
			}
			
		} else {
			// Every other tag is handled by the parent, whose result is returned.
			goon = super.afterMenuItemClicked(pMenuScene, pMenuItem, pMenuItemLocalX, pMenuItemLocalY);
		}
		
		return goon;
	}

}
