/*
 * Runs a playing level. prepareLevel builds the HUD and registers a 0.1 s timer that calls
 * levelUpdate on each tick. Each tick refreshes the HUD from the score manager, counts time left
 * down one step, disposes the mips queued by aMipIsFree and then checks the ending conditions.
 * Once an ending condition holds, levelEnding stops touches, modifiers and update handlers and
 * attaches the ending menu as a child scene. addTapTap and addGroundColorEffect add short-lived
 * visuals on request.
 */
package com.torneto.mipmip.scene;

import com.torneto.lib.engine.ParallaxSystem;
import com.torneto.lib.engine.StatusBar;
import com.torneto.lib.engine.primitives.TapTapPool;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.MusicManager;
import com.torneto.mipmip.managers.TextureManager;
import com.torneto.mipmip.objects.Mip;
import com.torneto.mipmip.objects.weapons.MipHealerPool;
import com.torneto.mipmip.objects.weapons.TurtleSpiritPool;
import com.torneto.mipmip.tools.ObjectMaker;
import com.torneto.lib.managers.PlayerManager;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.entity.sprite.vbo.LowMemorySpriteVertexBufferObject;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class GameLevel extends com.torneto.lib.scenes.GameLevel {
	private StatusBar sb_freeSpirit;
	private StatusBar sb_taptimeleft;
	private StatusBar sb_timeleft;
	private Text txt_combo;
	private Text txt_mips;
	private Text txt_score;
	/**
	 * Mips freed since the last update tick; aMipIsFree fills this list and each levelUpdate
	 * empties it.
	 */
	public List<Mip>		mipFree		=	null;
	
	public ISpriteVertexBufferObject sharedVertexBuffer;
	public TurtleSpiritPool turtlePool;
	public MipHealerPool healerPool;
	public TapTapPool taptapPool;
	
	//=============================================================================
	// Level creation
	//=============================================================================	
	public static GameLevel start() {
		// A current level set in the level manager gives a normal level; with none set, the arena
		// version is created.
		return GameActivity.getLevelmanager().getCurrentLevel() != null ? new GameLevel() : new GameArena();
	}

	public GameLevel() {
		new	LowMemorySpriteVertexBufferObject(GameActivity.get().getVertexBufferObjectManager(), 20, DrawType.STREAM, true, Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT);
		turtlePool	=	new TurtleSpiritPool();
		healerPool	=	new	MipHealerPool();
		taptapPool	=	new	TapTapPool(0.2f);
		mipFree		=	new ArrayList<Mip>();
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}
	
	public void addTapTap(final float px,final float py ) {
		MusicManager.playRandomWoosh();
		// Each tap refills the tap bar to the tap delay divided by ten, and the timer below then
		// lowers it by one every 0.01 s: with a delay of 500 the bar holds 50 and empties in about
		// half a second.
		sb_taptimeleft.refreshBar(GameActivity.getPlayermanager().getTapTapDelay() / 10);
		// Removing the bar's earlier handlers first makes a new tap restart the countdown instead
		// of running two countdowns at once.
		sb_taptimeleft.clearUpdateHandlers();
		sb_taptimeleft.registerUpdateHandler(new TimerHandler(0.01f, true, new ITimerCallback() 
		{                      
		    @Override
		    public void onTimePassed(final TimerHandler pTimerHandler) 
		    {
		    	if (sb_taptimeleft.barState>0) sb_taptimeleft.refreshBar(sb_taptimeleft.barState-1);
		    	else sb_taptimeleft.clearUpdateHandlers();
		    }
		}));
		
		// The tap sprite is taken from taptapPool rather than created, then attached at the tap
		// position.
		Sprite		taptap	=	taptapPool.obtainPoolItem();
		taptap.setPosition(px,py);
		attachChild(taptap);
	}
	
	@Override
	protected void levelUpdate() {
		// comboEnCours counts hits after the first, so the text shows it plus one: a value of 2
		// reads "3 HIT COMBO !".
		if (GameActivity.getScoremanager().comboEnCours>0) {			
			String monCombo = (GameActivity.getScoremanager().comboEnCours+1)+" HIT COMBO !\n"+GameActivity.getScoremanager().pointsComboEnCours+" !";
			txt_combo.setText(monCombo);
			// The fade-in is started only while the text is fully transparent, so it is not
			// registered again on every tick of a running combo; the 0.2 s fade-out in the else
			// branch likewise starts only when alpha is exactly 1.
			if (txt_combo.getAlpha() == 0) {
				txt_combo.registerEntityModifier(new ParallelEntityModifier (
					new AlphaModifier(1f,0f,1f),
					new ScaleModifier(1,0f,1.2f)));
			}			
			GameActivity.getScoremanager().checkCombos();
		}
		else if (txt_combo.getAlpha() == 1) txt_combo.registerEntityModifier(new ParallelEntityModifier (
				new AlphaModifier(0.2f,1f,0f),
				new ScaleModifier(0.2f,1.2f,0f)));
		
		txt_score.setText("Points: "+String.valueOf(GameActivity.getScoremanager().getScore()));
		txt_mips.setText("Mips: "+String.valueOf(GameActivity.getScoremanager().getMipsFree()));
		
		sb_freeSpirit.refreshBar(GameActivity.getScoremanager().getFreeSpirit());
		// Time left drops by one step per 0.1 s tick and is not decremented once it is zero.
		if (GameActivity.getScoremanager().getTimeleft() != 0) {
			GameActivity.getScoremanager().remTimeleft();
			sb_timeleft.refreshBar(GameActivity.getScoremanager().getTimeleft());
		}
		
		
		// Queued mips are disposed here, on the update tick, rather than in aMipIsFree; before
		// each disposal the mip's army, if it has one, moves on to its next mip.
		while (mipFree.size()>0) {
			Mip mip	=	mipFree.remove(0);
			if (mip.belongToArmy != null) mip.belongToArmy.setNextMip();
			mip.dispose();
		}
		
		checkLevelEnding();
	} 

	@Override
	public void checkLevelEnding() {
		// The level ends when free spirit or time left is zero or below, or when the number of
		// freed mips equals the number to free.
		if (GameActivity.getScoremanager().getFreeSpirit()<=0 || GameActivity.getScoremanager().getTimeleft()<=0
				|| GameActivity.getScoremanager().getMipsFree() == GameActivity.getScoremanager().getMipstofree()) levelEnding();								
	}
	
	@Override
	public void levelEnding() {
		// checkLevelEnding runs on every tick, so this guard attaches the ending menu only once;
		// clearing the update handlers also stops the 0.1 s timer, so levelUpdate no longer runs.
		if (!hasChildScene()) {
			clearTouchAreas();
			clearEntityModifiers();
			clearUpdateHandlers();			
			setChildScene(new MenuLevelEnding());
		}
	}
	
	//=============================================================================
	// Generic method overriding (Life of the level)
	//=============================================================================
	
	@Override
	protected void prepareLevel() {
		Sprite infobar	=	new Sprite(GameActivity.getWidth() * 0.5f, 110, TextureManager.getTexture("infobar"), GameActivity.get().getVertexBufferObjectManager());
		// Z-indexes layer the HUD: combo text at 10003, status bars from 14900 to 14902, info bar
		// at 15000 and the two counters above it.
		infobar.setZIndex(15000);
		infobar.setWidth(GameActivity.getWidth());
		attachChild(infobar);
			
		// The 10 and 20 arguments are the maximum text lengths for the mips and score texts, which
		// levelUpdate later fills with the "Mips: " and "Points: " labels followed by the numbers.
		txt_mips = new Text(GameActivity.getWidth() * 0.2f,GameActivity.getHeight()-20,GameActivity.getTexturemanager().mNormalFont,String.valueOf(GameActivity.getScoremanager().getMipsFree()),10, GameActivity.get().getVertexBufferObjectManager());
		txt_mips.setScale(0.8f);
		txt_mips.setAnchorCenterX(0);
		attachChild(txt_mips);
		txt_mips.setZIndex(15001);
		
		txt_score = new Text(GameActivity.getWidth() * 0.35f,GameActivity.getHeight()-20,GameActivity.getTexturemanager().mNormalFont,String.valueOf(GameActivity.getScoremanager().getScore()),20, GameActivity.get().getVertexBufferObjectManager());
		txt_score.setScale(0.8f);
		txt_score.setAnchorCenterX(0);
		attachChild(txt_score);
		txt_score.setZIndex(15002);
		
		txt_combo = new Text(GameActivity.getWidth() * 0.5f,GameActivity.getHeight()*0.75f,GameActivity.getTexturemanager().mMenuFont,"",40,new TextOptions(HorizontalAlign.CENTER),GameActivity.get().getVertexBufferObjectManager());
		txt_combo.setZIndex(10003);
		txt_combo.setAlpha(0);
		attachChild(txt_combo);
		sb_timeleft		=	new StatusBar(GameActivity.getScoremanager().getTimeleft(),GameActivity.getWidth() * 0.97f , 455, 14, 560);
		sb_timeleft.setColor(0.8f,0.8f,0);
		sb_timeleft.setContentBarColor(1,1,1);
		sb_timeleft.setZIndex(14900);
		attachChild(sb_timeleft);	
		
		sb_freeSpirit	=	new StatusBar(GameActivity.getScoremanager().getFreeSpirit(),GameActivity.getWidth() * 0.02f , 455, 14, 560);
		sb_freeSpirit.setColor(0.8f,0,0);
		sb_freeSpirit.setContentBarColor(1,1,1);
		sb_freeSpirit.setZIndex(14901);
		attachChild(sb_freeSpirit);
		
		sb_taptimeleft	=	new StatusBar(GameActivity.getPlayermanager().getTapTapDelay() / 10,GameActivity.getWidth() * 0.93f , 455, 14, 560);
		sb_taptimeleft.setColor(0.1f,0.5f,1);
		sb_taptimeleft.setContentBarColor(1,1,1);
		sb_taptimeleft.setZIndex(14902);
		// The tap bar starts empty; addTapTap refills it on each tap.
		sb_taptimeleft.refreshBar(0);
		attachChild(sb_taptimeleft);
		
        // This repeating timer drives levelUpdate, so HUD refreshes, the time countdown and the
        // ending checks all happen every 0.1 s.
        registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() 
        {                      
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {
            	levelUpdate();
            }
        }));
		
		// Optional cloud layer, shown only in HQ mode; DST_COLOR blending multiplies
		// the scene underneath by the cloud colour.
		if (GameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_HQMODE)) {
			ParallaxSystem parralClouds = new ParallaxSystem(-0.2f,-0.1f,TextureManager.getTexture("cloud.png"),0,0);
			parralClouds.setBlendFunction(GL10.GL_DST_COLOR, GL10.GL_ONE_MINUS_SRC_ALPHA);
			attachChild(parralClouds);
		}
		
		// With SETTINGS_NOADS, the info bar, two status bars and the ground pieces move down.
		if (GameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_NOADS)) {
			infobar.setY(infobar.getY()-90);
			sb_timeleft.setY(sb_timeleft.getY()-80);
			sb_freeSpirit.setY(sb_freeSpirit.getY()-80);
			GameActivity.getLevelmanager().mGroundHero.setY(GameActivity.getLevelmanager().mGroundHero.getY()-60);
			GameActivity.getLevelmanager().mGround.setY(GameActivity.getLevelmanager().mGround.getY()-10);
			GameActivity.getLevelmanager().mGroundHero.setScale(1.1f);
		}
	}
	
	public void addGroundColorEffect(Color c, final float time){		
		// The rectangle has the ground's size and is centred within it, so the tint covers the
		// whole ground.
		final Rectangle colorEffect = new Rectangle(GameActivity.getLevelmanager().mGround.getWidth()/2, GameActivity.getLevelmanager().mGround.getHeight()/2, GameActivity.getLevelmanager().mGround.getWidth(), GameActivity.getLevelmanager().mGround.getHeight(),GameActivity.get().getVertexBufferObjectManager());
		
		colorEffect.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		colorEffect.setColor(c);
		// The tint fades in over 20% of time, holds for 60% and fades out over 50%, so it lasts
		// 1.3 times time in total: with time 1 it is removed after 1.3 s. Its peak alpha is the
		// alpha set from c just above.
		colorEffect.registerEntityModifier(
			new SequenceEntityModifier(
				new AlphaModifier(time*0.2f,0.0f,colorEffect.getAlpha()),	//Apparition
				new DelayModifier(time*0.6f),
				new AlphaModifier(time*0.5f,colorEffect.getAlpha(),0.0f)	//Disparition
			)
		{
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				GameActivity.removeEntity(pItem);
			}
		});
		
		colorEffect.setZIndex(10);
		GameActivity.getLevelmanager().mGround.attachChild(colorEffect);
		// Sorting the ground's children makes the z-index of 10 take effect against the ground's
		// other children.
		GameActivity.getLevelmanager().mGround.sortChildren();
	}
	
	public void aMipIsFree(Mip mip) {
		// The mip is only queued here and is disposed on the next levelUpdate, while a board item
		// is made at once at the mip sprite's position and z-index.
		mipFree.add(mip);
		ObjectMaker.makeaBoardItem(mip.sprite.getX(), mip.sprite.getY(), mip.sprite.getZIndex());
	}
}
