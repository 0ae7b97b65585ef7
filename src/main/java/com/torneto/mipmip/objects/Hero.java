/*
 * A single shared hero character shown on screen. get() creates the one instance lazily, and
 * createChilds builds its sprite from a 4x4 tiled texture, attaches it to the given parent and
 * starts onAppear. onAppear fades and scales the hero in, then makes it speak the start text in a
 * bubble that pops in, holds and removes itself. animAouch and animSpell each play one pass over a
 * row of frames and then fall back to the looping idle frames through animDefault. Every method
 * that touches sprite needs createChilds to have run first, because sprite is null until then.
 */
package com.torneto.mipmip.objects;

import com.torneto.lib.engine.Bubble;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.TextureManager;
import com.torneto.lib.managers.PlayerManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class Hero {

	/**
	 * Set only by get(), which creates it on first use.
	 */
	public static Hero instance = null;
	
	
	private SpMip sprite;
	
	private ITiledTextureRegion texture;

	/**
	 * Scale applied in onAppear; the appear modifier grows the sprite from 0.8 up to this value.
	 */
	private float scalePonderate = 1.6f;



	/**
	 * returns the instance of Hero
	 */
	public static Hero get() {
		if (instance == null) {
			instance = new Hero();
		}
		return instance;
	}
	
	/**
	 * returns the instance Sprite
	 */
	public SpMip getSprite() {
		return sprite;
	}
	
	/**
	 * Hero appears, then speaks the start text
	 */
    public void onAppear(){
    	// Idle loop over frames 0 to 3, each lasting a random 150 to 300 ms, so the idle motion is
    	// never perfectly regular.
    	sprite.animate(new long[]{(long) (Math.random() * 150 + 150), (long) (Math.random() * 150 + 150), (long) (Math.random() * 150 + 150), (long) (Math.random() * 150 + 150)}, 0, 3, true);
		sprite.setScalePonderate(scalePonderate);
		// The z index only affects drawing order once the parent sorts its children.
		sprite.setZIndex(14002);
		// opacity & ease
		sprite.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(2, 0, 1), new ScaleModifier(1, 0.8f, sprite.getScalePonderate())){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				speak(Tools.getText("herostart"));
			}
		});
		
    }

    /**
     * The bubble is attached as a child of the hero sprite, so its position (150, 50) is relative
     * to the hero. The sequence grows it to 0.7 in 0.3 s, holds it for 2 s and shrinks it back in
     * 0.3 s, about 2.6 s in all, and then removes it.
     */
    public void speak(String text){
		Bubble bubble = new Bubble(text);
		bubble.setAlpha(0);
		bubble.setScale(0);
		bubble.setPosition(150, 50);
		// opacity & ease
		float scale = 0.7f;
		bubble.registerEntityModifier(new SequenceEntityModifier(
				new ParallelEntityModifier(
						new AlphaModifier(0.1f, 0f, 1f), 
						new ScaleModifier(0.3f, 0f, scale)
				),
				new DelayModifier(2f),
				new ParallelEntityModifier(
						new AlphaModifier(0.1f, 1f, 0f), 
						new ScaleModifier(0.3f, scale, 0f)
				)
			){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				GameActivity.removeEntity(bubble);
			}
		});
		sprite.attachChild(bubble);
    }
    
	
	/**
	 * Each call loads the texture and makes a new sprite, placed at 25% of the parent's width and
	 * 90% of its height.
	 */
	public void createChilds (IEntity parent){
		if (GameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_HQMODE)){
		}
    	texture = TextureManager.getTiledTexture("mips/hero.svg.png", 4, 4);
    	sprite = new SpMip(
    			parent.getWidth() * 0.25f, 
    			parent.getHeight() * 0.9f,  
    			texture, 
    			GameActivity.get().getVertexBufferObjectManager());
    	parent.attachChild(sprite);
    	onAppear();
    }
	
	
	/** default image */
	public void animDefault (){
		// The same randomized 150 to 300 ms idle loop that onAppear starts.
		sprite.animate(new long[]{(long) (Math.random() * 150 + 150), (long) (Math.random() * 150 + 150), (long) (Math.random() * 150 + 150), (long) (Math.random() * 150 + 150)}, 0, 3, true);
	}
	/** touched : aouch */
	public void animAouch (){
		// Plays frames 4 to 7 once at 200 ms each, about 800 ms, then the listener returns the
		// hero to idle.
		sprite.animate(new long[]{200, 200, 200, 200}, 4, 7, false, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}
			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {}
			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {}
			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				animDefault();
			}
		});
	}
	/** spawn mip : ala chispa */
	public void animSpell (){
		// Plays frames 8 to 11 once with 200, 300, 500 and 300 ms, 1.3 s in all, then returns to
		// idle.
		sprite.animate(new long[]{200, 300, 500, 300}, 8, 11, false, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}
			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {}
			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {}
			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				animDefault();
			}
		});
	}
}
