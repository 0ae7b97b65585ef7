/*
 * Builds a snow particle system over the top of the screen and attaches it to the engine's current
 * scene during construction, so creating the object is what displays it. The emitter is a
 * full-width rectangle 600 tall, centred 300 below the activity height. Each particle lives two
 * seconds, and every timed modifier window is a fraction of that lifetime, with scale multiplying
 * both speeds and sizes.
 */
package com.torneto.lib.engine.effects;

import javax.microedition.khronos.opengles.GL10;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.TextureManager;

import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;

public class FallingSnowEffect {
	public BatchedPseudoSpriteParticleSystem particleSystem;
	
	public FallingSnowEffect(float posX, float posY, float range, float duration) {
		this(posX, posY, range, duration, 1);
	}
	public FallingSnowEffect(float posX, float posY, float range, float duration, float scale) {		
		RectangleParticleEmitter particleEmitter = new RectangleParticleEmitter(JustGameActivity.getWidth()/2,JustGameActivity.getHeight()-300,JustGameActivity.getWidth(),600);
		// Emits 50 to 80 particles per second with at most 500 alive, all drawn in one batch from
		// the shared "snowparticle" texture.
		particleSystem = new BatchedPseudoSpriteParticleSystem(particleEmitter, 50, 80, 500,TextureManager.getTexture(("snowparticle")), JustGameActivity.get().getVertexBufferObjectManager());
		
		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		
		final float expireTime = 2.0f;
		
		particleSystem.addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(0.5f, 0.5f, 1.0f));
		particleSystem.addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(0));
		// Horizontal drift is ±10 and vertical speed is −60 to −100, all times scale; with scale 2
		// that becomes ±20 and −120 to −200.
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-10*scale,10*scale,-60*scale,-100*scale));
		particleSystem.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(0f, 360f));		
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(expireTime));
		particleSystem.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(0, 6, 0, 360));		
		// Over the 2 s life the size goes 0 to 0.7 by 0.2 s, falls to 0.5 by 1.0 s, rises to 0.8
		// by 1.4 s, then shrinks to 0 at 2 s, each value times scale.
		particleSystem.addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0, 0.1f*expireTime, 0, 0.7f*scale));
		particleSystem.addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0.1f*expireTime,0.5f*expireTime, 0.7f*scale, 0.5f*scale));
		particleSystem.addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0.5f*expireTime, 0.7f*expireTime, 0.5f*scale, 0.8f*scale));
		particleSystem.addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0.7f*expireTime, expireTime, 0.8f*scale, 0));
		
		// The tint moves from the initial pale blue (0.5, 0.5, 1) to white over the first 0.6 s,
		// then dims to 0.9 grey from 1.2 s to 2 s.
		particleSystem.addParticleModifier(new ColorParticleModifier<UncoloredSprite>(0, 0.3f*expireTime, 0.5f, 1f, 0.5f, 1f, 1, 1));
		particleSystem.addParticleModifier(new ColorParticleModifier<UncoloredSprite>(0.6f*expireTime, expireTime, 1f, 0.9f, 1f, 0.9f, 1, 1));
		// The initializer starts alpha at 0, this raises it to 0.9 by 0.2 s, and the next modifier
		// fades it out over the last 0.2 s, so flakes neither pop in nor out.
		particleSystem.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0, 0.1f*expireTime, 0, 0.9f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0.9f*expireTime, expireTime, 0.9f, 0));
		
		
		particleSystem.setZIndex(7000);
		JustGameActivity.get().getEngine().getScene().attachChild(particleSystem);
	}

}
