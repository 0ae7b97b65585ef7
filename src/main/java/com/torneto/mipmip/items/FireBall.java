/*
 * A fire spell. Launching attaches a fire particle system to the level. For each mip within range
 * of the button icon, it registers a repeating 1 s timer on the button that hits that mip with the
 * spell power, and attaches a fading-in fire sprite to the mip. A delay of the spell's duration on
 * the particle system then calls stopEffect. stopEffect clears the button's timers, stops
 * spawning, fades out the per-mip sprites and detaches the particle system. mipinfire carries
 * those sprites from launch to stop.
 */
package com.torneto.mipmip.items;

import com.torneto.lib.engine.effects.FireEffect;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.MusicManager;
import com.torneto.mipmip.model.DBSpellLevel;
import com.torneto.mipmip.objects.Mip;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.entity.sprite.vbo.LowMemorySpriteVertexBufferObject;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.util.adt.color.Color;

public class FireBall extends SpellItem {

	FireEffect fireEffect;
	List<Sprite> mipinfire;
	
	/**
	 * One vertex buffer object shared by every fire sprite this instance attaches to mips, rather
	 * than one buffer per sprite.
	 */
	ISpriteVertexBufferObject sharedVertexBuffer =
		new LowMemorySpriteVertexBufferObject(GameActivity.get().getVertexBufferObjectManager(), 20, DrawType.STATIC, true, Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT);
	 

	public FireBall(int pos, DBSpellLevel spelllevel) {
		super(pos, spelllevel); 
		// A yellow-orange colour and a looping fire sound, passed to SpellItem.
		setColor(1, 0.8f, 0);
		setSound( MusicManager.getSound("loop_fire.mp3"));
	}

	@Override
	public void onLaunchEffect() {
		super.onLaunchEffect(); 
		
		fireEffect = new FireEffect(100f, 50f, 20f);     
		GameActivity.getLevelmanager().gamelevel.attachChild(fireEffect.particleSystem);
		fireEffect.setRenderingToTexture();
		
		// When the spell's duration has elapsed, this modifier on the particle system calls
		// stopEffect.
		fireEffect.particleSystem.registerEntityModifier(new DelayModifier(getDuration()) { @Override protected void onModifierFinished(final IEntity pItem) { super.onModifierFinished(pItem); stopEffect(); }});

		// The mip list is taken once at launch, so mips that enter the range later are not burned.
		List<Mip> mips = GameActivity.getLevelmanager().getMipsInRange(buttonIcon.getX(), buttonIcon.getY(), getRange());
		mipinfire = new ArrayList<Sprite>();
		
		for(final Mip mip : mips) { 
			 
			// One timer per mip, registered on buttonIcon so stopEffect can cancel all of them at
			// once. Each fires every 1 s, so a 3 s duration gives about 3 hits per mip.
			buttonIcon.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback() {				
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					mip.onHit(getPower());
				}
			}));
			
			// Centred in the mip sprite's local coordinates because it is attached as the mip's
			// child. It waits 0.1 s, then fades in over 0.1 s.
			Sprite spFire = new Sprite(mip.sprite.getWidth()*0.5f, mip.sprite.getHeight()*0.5f, fireEffect.getFireTexture(), sharedVertexBuffer);
			spFire.setScale(1f);
			spFire.setAlpha(0f);
			spFire.registerEntityModifier(
					new SequenceEntityModifier(
							new DelayModifier(0.1f),
							new AlphaModifier(0.1f, 0f, 1f)
					));
			mip.sprite.attachChild(spFire);
			
			mipinfire.add(spFire);
		}
		
		// An orange ground tint that lasts as long as the spell.
		GameActivity.getLevelmanager().gamelevel.addGroundColorEffect(new Color(1, 0.5f,0, 0.4f), getDuration());
	}
	
	public void stopEffect() {
		buttonIcon.clearUpdateHandlers();
		fireEffect.particleSystem.setParticlesSpawnEnabled(false);
		// Detached once its last particles, which live 4 s, have expired.
		fireEffect.particleSystem.registerEntityModifier(new DelayModifier(4f) { @Override protected void onModifierFinished(final IEntity pItem) { super.onModifierFinished(pItem); GameActivity.removeEntity(pItem); }});
		
		// Each fire sprite fades out over 1 s, then removes itself from its mip.
		for(Sprite sprite : mipinfire) {
			sprite.registerEntityModifier(new AlphaModifier(1f, 1f, 0f) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					GameActivity.removeEntity(pItem);
				}
			});
		}
	}

}
