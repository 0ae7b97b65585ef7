/*
 * Fills the end-of-level screen from the score manager: stars are earned from the ratio of freed
 * mips, and the background turns red or green. It shows mips, time and life percentages with a
 * bonus-adjusted score, and adds navigation items. With at least one star it saves a DBScore and
 * one DBScoreMip per freed mip type, checks achievements, shows one diamond per star and submits
 * the score. stars, congrats, colorbg and bg belong to the parent class. The method ends by
 * flagging the player manager for a game-logic refresh.
 */
package com.torneto.mipmip.scene;

import android.util.Log;

import com.torneto.lib.engine.menuitems.MenuItem;
import com.torneto.lib.engine.menuitems.specials.FacebookMenuItem;
import com.torneto.lib.models.DBScore;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.MusicManager;
import com.torneto.mipmip.managers.TextureManager;
import com.torneto.mipmip.model.DBMip;
import com.torneto.mipmip.model.DBScoreMip;

import java.util.Iterator;
import java.util.Map;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticInOut;

public class MenuLevelEnding extends com.torneto.lib.scenes.menus.MenuLevelEnding {

	
	@Override
	protected void levelResult(){
		// Marks the level as stopped before any result is computed.
		GameActivity.getScoremanager().levelIsRunning=false;
	
			// Stars are only earned with free spirit left; each threshold is strict, so with 20 to
			// free and 17 freed, 17>10 and 17>16 pass but 17>19 fails, giving 2 stars and
			// "goodjob".
			if (GameActivity.getScoremanager().getFreeSpirit()>0){
				if (GameActivity.getScoremanager().getMipsFree()>GameActivity.getScoremanager().getMipstofree()*0.5){
					stars++;
					congrats.setText(Tools.getText("itsok"));
				}
					
				if (GameActivity.getScoremanager().getMipsFree()>GameActivity.getScoremanager().getMipstofree()*0.8){
					stars++;
					congrats.setText(Tools.getText("goodjob"));
				}
				if (GameActivity.getScoremanager().getMipsFree()>GameActivity.getScoremanager().getMipstofree()*0.95){
					stars++;
					congrats.setText(Tools.getText("fabulous"));
				}
				// Each later message overwrites the earlier one, and "perfect" only replaces
				// "fabulous" when every mip was freed.
				if (GameActivity.getScoremanager().getMipsFree()==GameActivity.getScoremanager().getMipstofree()){
					congrats.setText(Tools.getText("perfect"));
				}
			}
			
			
			// With no star the time-out message is set last, so it wins when both life and time
			// ran out.
			if (stars ==0){
				MusicManager.playSound("hero_loose.mp3");
				colorbg.setColor(1,0,0);
				if (GameActivity.getScoremanager().getFreeSpirit()<=0){
					congrats.setText(Tools.getText("nolifeleft"));
				}
				if (GameActivity.getScoremanager().getTimeleft()<=0){
					congrats.setText(Tools.getText("notimeleft"));
				}
			}
			else {
				MusicManager.playSound("hero_win.mp3");
				colorbg.setColor(0,1,0);
			}
			
			// Displays percentages
			int score = GameActivity.getScoremanager().getScore();	
			// All three percentages use integer division; for time, 12.5 s left of 60 gives
			// 1250/60, cast to 20.
			int mipspercent = (GameActivity.getScoremanager().getMipsFree()*100)/GameActivity.getScoremanager().getMipstofree();
			int timepercent = (int)(((int)(GameActivity.getScoremanager().getTimeleft()*100))/GameActivity.getScoremanager().getTotaltime());
			int lifepercent = (GameActivity.getScoremanager().getFreeSpirit()*100)/GameActivity.getScoremanager().getStartingfreeSpirit();
			// Bonus is a fifth of the score times the summed percentages over 100: score 1000,
			// time 20, life 50 gives (20000+50000)/500=140, so 1140.
			score+=(((score * timepercent)+(score * lifepercent))/500);
			
			
			// The four lines stack downward from the top of bg at 50, 110, 160 and 220 units below
			// its top edge.
			Text  txtPercentMips = new Text(bg.getWidth()/2f,bg.getHeight() -50, GameActivity.getTexturemanager().mNormalFont, Tools.getText("Mips:")+mipspercent+"%", GameActivity.get().getVertexBufferObjectManager());
			bg.attachChild(txtPercentMips);
			Text txtPercentTime = new Text(bg.getWidth()/2f,bg.getHeight()-110, GameActivity.getTexturemanager().mNormalFont, Tools.getText("Time:") +timepercent+"%", GameActivity.get().getVertexBufferObjectManager());
			bg.attachChild(txtPercentTime);	
			Text txtPercentLife = new Text(bg.getWidth()/2f,bg.getHeight()-160, GameActivity.getTexturemanager().mNormalFont, Tools.getText("Life:") +lifepercent+"%", GameActivity.get().getVertexBufferObjectManager());
			bg.attachChild(txtPercentLife);	
			Text txtScore = new Text(bg.getWidth()/2f,bg.getHeight()-220, GameActivity.getTexturemanager().mMenuFont, Tools.getText("Score:") +score, GameActivity.get().getVertexBufferObjectManager());
			bg.attachChild(txtScore);	

		
			// **********************
			// Navigation
			// **********************

			int posY = 275;
			int posX = (int) (bg.getWidth()/2f);
			
		
				
			
			// Replay, levels and quit are always shown, at a quarter, half and three quarters of
			// bg's width.
			addStaticMenuItem(new MenuItem(MENU_REPLAY,"replay",true),bg.getWidth()*0.25f,posY);
			addStaticMenuItem(new MenuItem(MENU_LEVELS,"levels",true),bg.getWidth()*0.5f,posY);
			addStaticMenuItem(new MenuItem(MENU_HOME,"quit",true),bg.getWidth()*0.75f,posY);
			
			
			// Next sits at y 135; when the Facebook share item is added at 200, Next is moved down
			// to 125.
			if (stars>0) {
				MenuItem next =new MenuItem(MENU_PLAY,Tools.getText("Next"));
				addStaticMenuItem(next,posX,135);
				// Facebook sharing score
				if (GameActivity.isFacebookEnabled() && GameActivity.getSocialmanager().useFacebook && GameActivity.getSocialmanager().fbuser!=null){
					
					addStaticMenuItem(new FacebookMenuItem(score),posX,200);
					next.setY(125f);

				}
			}
			else {
				// A lost level offers evolve instead of Next.
				addStaticMenuItem(new MenuItem(MENU_EVOLVE,Tools.getText("Get evolve")),posX,135);
			}
			if (stars>0){
				// Read before the new score is saved; zero means this is the first clear, which
				// counts one land achievement at 413.
				int previousLevelStars = GameActivity.getLevelmanager().getCurrentLevel().getStars();
				int previousLevelScore = GameActivity.getLevelmanager().getCurrentLevel().getBestscore();
			
				DBScore dbscore = new DBScore(GameActivity.getLevelmanager().getCurrentLevel());
				
				dbscore.setRemainingLife(lifepercent);
				dbscore.setRemainingTime(timepercent);
				dbscore.setScore(score);
				dbscore.setStars(stars);
				dbscore.save();
				
				
				// Each map value is cast to Integer; the per-type counts are saved with dbscore
				// and summed for the military achievement check.
				Iterator<Map.Entry<DBMip, Object>> it =GameActivity.getScoremanager().getMipsFreeType().entrySet().iterator();
				int totalnewfreemip = 0;
				while (it.hasNext()) {	
					Map.Entry<DBMip, Object> m = it.next();
					DBMip mipType = m.getKey();
					int nbfreeMips = (Integer) m.getValue();
					totalnewfreemip+=nbfreeMips;
					DBScoreMip dbscoremip = new DBScoreMip(dbscore,mipType,nbfreeMips);
					dbscoremip.save();
					Log.d(GameActivity.getTag(),mipType.getCode() +" : "+nbfreeMips);
					
				}  
								
				GameActivity.getSocialmanager().checkPointsAchievements(score);
				GameActivity.getSocialmanager().checkMilitaryAchievements(totalnewfreemip);
				
				if (previousLevelStars==0)
					GameActivity.getSocialmanager().checkLandAchievements(1);
				else 
					GameActivity.getSocialmanager().checkLandAchievements(0);


				// One diamond per star
				for (int i = 0; i< stars;i++){
					// Diamonds sit at 25%, 50% and 75% of the screen width, appear 0.5 s apart and
					// grow to 0.8, 0.9 and 1.0 scale.
					Sprite diamond = new Sprite(this.getWidth()*0.25f*(i+1),GameActivity.getHeight()*0.50f,TextureManager.getTexture("diamond"),GameActivity.get().getVertexBufferObjectManager());
					diamond.setScale(0);
					diamond.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(i*0.5f),new ScaleModifier(1.0f, 0.0f, 0.8f + i*0.1f,EaseElasticInOut.getInstance())));
					bg.attachChild(diamond);
				}
				
				GameActivity.getSocialmanager().submitScore(score);
				
				
			}
			
			
			// The message fades in, spins from -460 degrees and grows to 1.5 scale over 2 s with a
			// bouncing ease.
			congrats.registerEntityModifier(
					new ParallelEntityModifier(
						new AlphaModifier(2.0f, 0, 1),
						new RotationModifier(2.0f, -460,0,EaseBounceOut.getInstance()),
						new ScaleModifier(2.0f,0,1.5f,EaseBounceOut.getInstance())
					)
				
				);
			
			GameActivity.getPlayermanager().needGameLogicRefresh = true;
	}

}
