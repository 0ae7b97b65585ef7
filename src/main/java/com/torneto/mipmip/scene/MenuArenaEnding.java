/*
 * End-of-arena screen. The constructor marks the level as stopped and plays a green overlay, a
 * bouncing congratulation text and a win sound, and onDisplay then calls levelResult. levelResult
 * turns the remaining mips, time and free spirit into percentages, adds a bonus to the score, and
 * shows the figures with replay, levels, quit and evolve buttons. It then submits the score and
 * resumes the game state.
 */
package com.torneto.mipmip.scene;

import com.torneto.lib.engine.menuitems.MenuItem;
import com.torneto.lib.engine.menuitems.specials.FacebookMenuItem;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.MusicManager;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class MenuArenaEnding extends MenuLevelEnding {
	int stars		=	0;
	Rectangle 	colorbg	=	new Rectangle(GameActivity.getWidth() * 0.5f , GameActivity.getHeight() * 0.5f, GameActivity.getWidth(), GameActivity.getHeight(), GameActivity.get().getVertexBufferObjectManager());
	Text 		congrats;
	
	public MenuArenaEnding() {
		super();
		colorbg.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// The overlay fades from transparent to 0.6 alpha over one second and sits at z-index -1,
		// so it is behind the other children once sortChildren runs.
		colorbg.registerEntityModifier(new AlphaModifier(1.0f,0.0f,0.6f));
		colorbg.setZIndex(-1);
		congrats	=	new Text(getWidth()*0.5f,getHeight() - 300,GameActivity.getTexturemanager().mMenuFont,"",30,GameActivity.get().getVertexBufferObjectManager());
		bg.attachChild(congrats);
		// Over two seconds the text fades in, turns from -460 degrees to 0 and grows to 1.5 times
		// its size, with the rotation and scaling using a bounce-out ease.
		congrats.registerEntityModifier(
				new ParallelEntityModifier(
					new AlphaModifier(2.0f,0f,1),
					new RotationModifier(2.0f,-460f,0,EaseBounceOut.getInstance()),
					new ScaleModifier(2.0f,0f,1.5f,EaseBounceOut.getInstance())
				)
		);
		// Marks the level as stopped in the score manager before the results are shown.
		GameActivity.getScoremanager().levelIsRunning		=	false;
		congrats.setText(Tools.getText("goodjob"));
		MusicManager.playSound("hero_win.mp3");
		colorbg.setColor(0,1,0);
		stars			=	1;
		attachChild(colorbg);
		sortChildren();
	}

	@Override
	public void levelResult() {
		int 	score		=	GameActivity.getScoremanager().getScore();
		int 	percent_mips_level,percent_time_level,percent_life;
		// All three percentages use integer division or an int cast and so truncate: 7 of 9 mips
		// freed gives 77.
		percent_mips_level	=	(GameActivity.getScoremanager().getMipsFree())*100/GameActivity.getScoremanager().getMipstofree();
		percent_time_level	=	(int)((GameActivity.getScoremanager().getTimeleft())*100 / GameActivity.getScoremanager().getTotaltime());								//XXX% de temps restant
		percent_life 		= 	(GameActivity.getScoremanager().getFreeSpirit())*100/(GameActivity.getScoremanager().getStartingfreeSpirit());  						//FreeSpirit restant
		// The bonus is the score times the sum of the time and life percentages, divided by 500: a
		// score of 1000 with 50% time and 80% life gives 1000 + 130000/500 = 1260.
		score				=	score+(score*percent_time_level+score*percent_life)/500;

		
		Text txtPercentMips	=	new Text(bg.getWidth()/2,bg.getHeight()-50,GameActivity.getTexturemanager().mNormalFont,Tools.getText("Mips:")+percent_mips_level+"%",GameActivity.get().getVertexBufferObjectManager());
		bg.attachChild(txtPercentMips);
		Text txtPercentTime	=	new Text(bg.getWidth()/2,bg.getHeight()-110,GameActivity.getTexturemanager().mNormalFont,Tools.getText("Time:")+percent_time_level+"%",GameActivity.get().getVertexBufferObjectManager());
		bg.attachChild(txtPercentTime);
		Text txtPercentLife	=	new Text(bg.getWidth()/2,bg.getHeight()-160,GameActivity.getTexturemanager().mNormalFont,Tools.getText("Life:")+percent_life+"%",GameActivity.get().getVertexBufferObjectManager());
		bg.attachChild(txtPercentLife);
		Text txtScore		=	new Text(bg.getWidth()/2,bg.getHeight()-220,GameActivity.getTexturemanager().mMenuFont,Tools.getText("Score:")+score,GameActivity.get().getVertexBufferObjectManager());
		bg.attachChild(txtScore);
		int posy=275;
		int posx = (int) (bg.getWidth()/2.0f);
		MenuItem replay	 		=	new	MenuItem(MENU_REPLAY,"replay",true);
		addStaticMenuItem(replay,(float) (bg.getWidth()*.25),posy);
		MenuItem levelselect	=	new	MenuItem(MENU_LEVELS,"levels",true);
		addStaticMenuItem(levelselect, (float) (bg.getWidth()*.5),posy);
		MenuItem quit			=	new	MenuItem(MENU_HOME,"quit",true);
		addStaticMenuItem(quit,(float) (bg.getWidth()*.75),posy);
		
		// The Facebook button is added only when Facebook is enabled and the social manager is set
		// to use it; it receives the score with the bonus.
		if (GameActivity.isFacebookEnabled() && GameActivity.getSocialmanager().useFacebook) addStaticMenuItem(new FacebookMenuItem(score), posx, 200);
		addStaticMenuItem(new MenuItem(MENU_EVOLVE,Tools.getText("Get evolve")),posx,125);
		
		// The submitted score includes the bonus, so it matches the value shown on screen.
		GameActivity.getSocialmanager().submitScore(score);
		GameActivity.getGamelogicmanager().resumeGameState();
	}
	
	@Override
	public void onDisplay() {
		levelResult();
	}
}
