/*
 * Base enemy whose life is a state machine driven by AndEngine entity modifiers. createChilds
 * builds the touchable sprite with a hidden status bar and calls onAppear; the fade-in ends in
 * onWait, and each wait or attack ends by calling onAttack or onWait again, so the cycle re-arms
 * itself through modifier callbacks. Touches call onHit with the player's tap power and lower the
 * oppression until onLiberated scores the mip. onLiberated then plays the release animation and,
 * after a fade, hands the mip to the level and clears its sprite, turtle and weapons. Subclasses
 * hook in through weaponSetUp, canAttack, clearweapon and the state methods.
 */
package com.torneto.mipmip.objects;

import com.torneto.lib.engine.StatusBar;
import com.torneto.lib.engine.effects.RingEffect;
import com.torneto.lib.tools.TextMaker;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.MusicManager;
import com.torneto.mipmip.managers.TextureManager;
import com.torneto.mipmip.model.DBMip;
import com.torneto.lib.managers.PlayerManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.ease.EaseExponentialIn;

public class Mip implements IMip {

	/** possible states constants */
	public static final int APPEAR = 1;
	public static final int WAIT = 2;
	public static final int DISAPEAR = 3;
	public static final int LIBERATE = 4;
	public static final int ATTACK = 5;
	public static final int FREEZE = 6;
	public static final int HITTED = 7;

	/**
	 * Supplies life, power and the texture code used in mipSetUp.
	 */
	public DBMip type;
	public int state;
	public SpMip sprite;
	private ITiledTextureRegion texture;
	public boolean spellTargetable = true;
	
	/**
	 * Created in onLiberated and nulled once the fade-out ends.
	 */
	Sprite turtle;
	
	/** true once the mip has been liberated */
	public boolean free;
	
	/** can attack? */
	public boolean canAttack;
	/** whether the Mip can currently be touched */
	private boolean touchable = false;
	
	/** Source sprite viewSize in px */
	protected int textureSize = 128;
	
	/** initial oppression value */
	public int startingOppression;
	/** oppression points remaining */
	protected int oppression;
	/** points obtained when liberated */
	protected int points;
	
	/** default position */
	public float x;
	/**
	 * Base y of the wait float; the sprite moves between y and y plus 10 times its scale.
	 */
	public float y;
	
	/**
	 * Created in createChilds and used by onHit, so createChilds must run before any hit.
	 */
	private StatusBar statusbar;
	
	/** the army where the mip belong (when dynamic army) */
	public MipArmy belongToArmy = null; 

	public int zIndex = 1;
	


	public Mip(DBMip type, float bX, float bY) {
		x = bX;
		y = bY;
		this.type = type;
		free = false;
		// high resolution textures
		if (GameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_HQMODE)){
			textureSize = 256;
		}	
        // Runs from the constructor, so a subclass's weaponSetUp executes before that subclass's
        // constructor body.
        mipSetUp();
	}

	/**
	 * sets up life, points, texture and weapons
	 */
	protected void mipSetUp(){
		// Oppression starts at the type's life; a hit that brings it below 1 liberates the mip.
		oppression = type.getLife();
        startingOppression = oppression;
        // points depend on life and power
        points = type.getLife() * type.getPower() ;
        // The 4x4 sheet gives 16 frames, used as rows: 0 to 3 for idle, 4 to 7 for liberation and
        // 8 to 11 for attack.
        texture = TextureManager.getTiledTexture("mips/" + type.getCode() + ".svg.png", 4, 4); // cluster éléments graphiques sur textures 2^x
        // Called last, so weapons can read type, zIndex and the values set above.
        weaponSetUp();
	}
	
	/**
	 * sets up all embedded weapons characteristics
	 */
	protected void weaponSetUp(){
	}
	
	// ===============================================================
	// ACTIONS
	// ===============================================================
	
	@Override
    public void onAppear(){
		state = APPEAR;
		// Multiplies the current scale by a random 0.9 to 1.1, so sizes vary between mips.
		sprite.setScalePonderate(sprite.getScalePonderate() * MathUtils.random(0.9f, 1.1f));
		sprite.animate(new long[]{(long) (Math.random() * 100 + 100), (long) (Math.random() * 100 + 100), (long) (Math.random() * 100 + 100), (long) (Math.random() * 100 + 100)}, 0, 3, true);
		sprite.setZIndex(zIndex);
		// The mip fades in and grows from 0 over 1 s, and becomes touchable only when this ends.
		sprite.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(1, 0, 1), new ScaleModifier(1, 0, sprite.getScalePonderate())){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				setTouchable(true);
				onWait();
			}
		});
    }
	@Override
    public void onWait(){
		if (!free){
			state = WAIT;
			sprite.animate(new long[]{(long) (Math.random() * 100 + 100), (long) (Math.random() * 100 + 100), (long) (Math.random() * 100 + 100), (long) (Math.random() * 100 + 100)}, 0, 3, true);
			// flottement
			float yfrom = y;
			// For example, a scale of 1.2 gives a 12-unit bob.
			float yto = y + 10 * sprite.getScalePonderate();
			float movingduration = 1 + (float)Math.random();
			// Math.round(random * 5) yields 0 to 5, so there are 1 to 6 up-and-down cycles, each
			// half lasting 1 to 2 s.
			int nbloop = (int) Math.round(Math.random() * 5) + 1;
			sprite.registerEntityModifier(new LoopEntityModifier(
					new SequenceEntityModifier(
						new MoveYModifier(movingduration, yfrom, yto),
						new MoveYModifier(movingduration, yto, yfrom)
					), 
					nbloop
			){
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					// Re-arms the cycle: a new wait or an attack is registered each time a wait
					// ends.
					if (canAttack()){
						onAttack();
					} else {
						onWait();
					}
				}
			});
		}

	}
	
	@Override
	public void onAttack(){
		// Only a waiting mip attacks, and only while the level is running, so frozen, appearing or
		// liberated mips skip it.
		if (state==WAIT && GameActivity.getScoremanager().levelIsRunning){
			state = ATTACK;
			// attaque
			sprite.animate(new long[]{150, 250, 500, 250}, 8, 11, true);
			// After 1 s of the attack frames, the mip goes back to waiting.
			sprite.registerEntityModifier(new DelayModifier(1){
				@Override
				protected void onModifierFinished(IEntity pItem) {
					onWait();
				}
			});
		}
	}
	
	/**
	 * is the mip able to attack
	 */
	public boolean canAttack(){
		// Base mips never attack; subclasses with weapons override this.
		return false;
	}
	
	/**
	 * launched when mip is liberated (oppression exhausted)
	 */
	@Override
	public void onLiberated(){
		state = LIBERATE;
		// Set first so that later onHit and onWait calls do nothing for this mip.
		free = true;
		// affiche les points gagnés par cette capture
		TextMaker.infoPoints(sprite.getX(), sprite.getY(), points);	
		// bruitage
		MusicManager.playRandomBi();
		setTouchable(false);
		// can't be touched anymore
		GameActivity.getLevelmanager().gamelevel.unregisterTouchArea(sprite);
		// score gain
		GameActivity.getScoremanager().addMipFree(type, points);
    	// opacity & ease
		sprite.animate(new long[]{200, 200, 200, 200}, 4, 7, false, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}
			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {}
			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {}
			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				pAnimatedSprite.animate(new long[]{200, 300}, 6, 7, true);
			}
		});
		
		// turtle
		turtle = new Sprite(
				sprite.getWidth() * 0.5f, 
				sprite.getHeight() * 0.5f, 
				TextureManager.getTexture("turtlefront"), 
				GameActivity.get().getVertexBufferObjectManager()
		);
		turtle.setAlpha(0f);
		// Over 3.5 s the turtle moves by the full screen height, while it scales to 0.8 in 0.5 s
		// and fades to half opacity in 1 s.
		turtle.registerEntityModifier(new ParallelEntityModifier(
				new MoveYModifier(3.5f, turtle.getY(), turtle.getY() + GameActivity.getHeight()),
				new ScaleModifier(0.5f, 0f, 0.8f),
				new AlphaModifier(1f, 0f, 0.5f)
		));
		// A negative z index draws it behind the mip's other children once they are sorted.
		turtle.setZIndex(-1);
		sprite.attachChild(turtle);
		
		
		
		// A 2 s hold followed by a 3 s fade, so cleanup happens about 5 s after liberation. The
		// level is told first, while sprite is still set, and sprite and turtle are nulled only
		// after removal.
		SequenceEntityModifier entityModifier = new SequenceEntityModifier(new DelayModifier(2f), new AlphaModifier(3, 1, 0))
				{
			@Override
			protected void onModifierFinished(IEntity pItem) {
				// suppression
				GameActivity.getLevelmanager().gamelevel.aMipIsFree(Mip.this);
				// on fait le ménage
				GameActivity.removeEntity(sprite);
				GameActivity.removeEntity(turtle);
				sprite = null;
				turtle = null;
				clearweapon();
			}
		};
		sprite.registerEntityModifier(entityModifier);
	}
	
	/**
	 * clear all the weapons attached
	 */
	protected void clearweapon(){
	}
	
    /** decrease power value on hit */
	@Override
	public void onHit(){
		// A plain hit counts as power 1.
		onHit(1);
	}
	/** decrease oppression on hit, a negative power restores it */
	public void onHit(int power){
		if (!free){
			if (power > 0){
				oppression -= power;
				if (oppression >= 1){
		
					GameActivity.getScoremanager().addScore(20);
					statusbar.refreshBar(oppression);
					showOppression();
				} else {
					onLiberated();
				}	
			} else {
				if (oppression < startingOppression){
					if (oppression - power > startingOppression){
						oppression = startingOppression;
					} else {
						oppression -= power;
					}
					statusbar.refreshBar(oppression);
					showOppression();
					// restore
					if (GameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_HQMODE)){
						RingEffect.addAutoColumn(sprite, new Color(0, 1, 0), 2);
					}
				}
			}

		}
	}
	
	
	/** displays oppression status */
	public void showOppression(){
		// opacity & ease
		statusbar.resetEntityModifiers();
		// Resetting first makes each call show the bar fully again and restart the 2 s ease-in
		// fade to invisible.
		statusbar.registerEntityModifier(new AlphaModifier(2, 1f, 0f, EaseExponentialIn.getInstance()));
	}
	
	@Override
	public void onFreeze(float duration) {
		state = FREEZE;
		// Clearing modifiers drops any pending wait or attack callback, so the only continuation
		// is the onWait after the freeze.
		sprite.clearEntityModifiers();
		// Alternates frames 0 and 1, holding frame 0 for 500 to 1000 ms.
		sprite.animate(new long[]{(long) (Math.random() * 500 + 500), 100}, 0, 1, true);
		sprite.registerEntityModifier(new DelayModifier(duration){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				onWait();
			}
		});
	}
	
	@Override
	public void onDesappear() {
	}

	@Override
	public void setTouchable(boolean touchable) {
		this.touchable = touchable;		
	}
	
	@Override
	public boolean isTouchable() {
		return touchable;
	}
	
	// ===============================================================
	// CREATION UNIQUE 
	// ===============================================================
	
	/**
	 * Create all elements related to this dynamic object
	 */
	public void createChilds(IEntity gamelevel){
		
    	// The overridden touch handler reacts only to ACTION_DOWN, and only when the player may
    	// touch and the mip is not free and is touchable. It then applies the player's tap power
    	// and adds a tap effect at the touch point. It returns true for every event on the area.
    	sprite = new SpMip(
    			x, 
    			y, 
    			texture, 
    			(VertexBufferObjectManager) GameActivity.getLevelmanager().gamelevel.sharedVertexBuffer){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					try{
						if (GameActivity.getPlayermanager().isAbleToTouch() && !Mip.this.free && Mip.this.isTouchable()){
							Mip.this.onHit(GameActivity.getPlayermanager().getTapTapPower());
							GameActivity.getLevelmanager().gamelevel
								.addTapTap(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
						}
					} catch (Exception e) {};
				}
				return true;
			}
    	};
		// lifebar
		statusbar = new StatusBar(oppression, sprite.getWidth() * 0.5f, sprite.getHeight(), sprite.getWidth(), 5);
		statusbar.setColor(0.6f, 0,0);
		statusbar.setContentBarColor(0, 0, 0);
		// Hidden until showOppression fades it in on a hit.
		statusbar.setAlpha(0f);
		sprite.attachChild(statusbar);
		gamelevel.attachChild(sprite);
		// animation
		onAppear();
    }
	
	/**
	 * memory clearing
	 */
	public void dispose(){
		try {
			this.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/** 
	 * mipArmy defines this Mip's parent
	 */
	public void setMipArmy(MipArmy mipArmy) {
		belongToArmy = mipArmy;		
	}

	
	
}
