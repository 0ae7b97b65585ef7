/*
 * Sets up a rising fire particle system on a circle outline of radius range around (posX, posY);
 * unlike the snow effect, it does not add itself to the scene, so the caller must attach it. Its
 * draw override either renders normally or, when renderToTexture is true, sends the particles into
 * mRenderTexture, which getFireTexture wraps as a region for use on sprites. setRenderingToTexture
 * creates that texture, so it must run before a draw with renderToTexture true and before
 * getFireTexture, since both read mRenderTexture.
 */
package com.torneto.lib.engine.effects;

import javax.microedition.khronos.opengles.GL10;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.TextureManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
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
import org.andengine.opengl.texture.PixelFormat;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.render.RenderTexture;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class FireEffect
{	
	public BatchedPseudoSpriteParticleSystem particleSystem;
		
	// renderToTexture = true draws the particles into mRenderTexture instead of the scene,
	// so the result can be used as a texture (see getFireTexture)
	public boolean renderToTexture = false;
	protected RenderTexture mRenderTexture;
	/**
	 * Set on the first redirected draw, because RenderTexture.init needs the GLState that only the
	 * draw pass supplies.
	 */
	protected boolean mRenderTexturesInitialized = false;
	
	float posX, posY;
	
	public FireEffect(float posX, float posY, float range) {
		this(posX, posY, range, 1.0f, 7000);
	}
	
	public FireEffect(float posX, float posY, float range, float scale, int  index) {		
		CircleOutlineParticleEmitter particleEmitter = new CircleOutlineParticleEmitter(posX, posY, range);
		
		this.posX = posX;
		this.posY = posY;
		
		particleSystem = new BatchedPseudoSpriteParticleSystem(particleEmitter, 20, 30, 300,TextureManager.getTexture(("fireparticle")), JustGameActivity.get().getVertexBufferObjectManager()){
			
			@Override
            protected void onManagedDraw(GLState pGLState, Camera pCamera)
            {
				if(renderToTexture)
				{
	                    if(!mRenderTexturesInitialized)
	                    {
	                            mRenderTexture.init(pGLState);
	                            mRenderTexturesInitialized = true;
	                    }
	
	                    // Clears the target to transparent each frame so only the current
	                    // particles remain in it; while redirected, the particles go into the
	                    // texture rather than onto the screen.
	                    mRenderTexture.begin(pGLState, false, true, Color.TRANSPARENT);
	                    super.onManagedDraw(pGLState, pCamera);
	                    mRenderTexture.end(pGLState);
				}
				else
					super.onManagedDraw(pGLState, pCamera);
            }
		};
		
		// additive blending
		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		
		final float expireTime = 4.0f;
		
		particleSystem.addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(1f, 0f, 0f));
		particleSystem.addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(0.2f, 0.8f));
		// Vertical speed is +40 to +80 times scale, the opposite sign to the snow's, with ±10
		// horizontal drift.
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-10*scale,10*scale,40*scale,80*scale));
		particleSystem.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(0f, 360f));		
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(expireTime));
		particleSystem.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(0, expireTime, 0, 45));		
		// With expireTime 4, the size grows from 0 to scale over the first 0.8 s; the next window
		// starts at 2.4 s from half scale, reaches 0.1 by 3.0 s, and reaches 0 at 4 s.
		particleSystem.addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0, 0.2f*expireTime, 0, 1f*scale));
		particleSystem.addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0.6f*expireTime, 0.75f*expireTime, 0.5f*scale, 0.1f*scale));
		particleSystem.addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0.75f*expireTime, expireTime, 0.1f*scale, 0.0f*scale));
		
		// Particles start pure red and turn yellow as green rises from 0 to 1 between 1.2 s and
		// 2.8 s; blue then rises to 1 between 3.0 s and 3.2 s, giving a white tail.
		particleSystem.addParticleModifier(new ColorParticleModifier<UncoloredSprite>(expireTime*0.3f, expireTime*0.7f, 1f, 1f, 0.0f, 1f, 0.0f, 0.0f));
		particleSystem.addParticleModifier(new ColorParticleModifier<UncoloredSprite>(expireTime*0.75f, expireTime*0.8f, 1f, 1f, 1f, 1f, 0.0f, 1f));
		// These windows drive alpha from 0 to 0.2 over the first 2 s and back to 0 by 4 s,
		// replacing the random 0.2–0.8 start once the particle updates; with additive blending,
		// many faint particles stack into the flame's brightness.
		particleSystem.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0, expireTime*0.5f, 0, 0.2f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(expireTime*0.5f, expireTime, 0.2f, 0.0f));
		
		particleSystem.setZIndex(index);
	}
	public void setRenderingToTexture() 
	{
		renderToTexture = true;
		particleSystem.setZIndex(0);

		// The 200×300 RGBA target is created here, not in the constructor, and only initialised
		// later during drawing.
		mRenderTexture = new RenderTexture(JustGameActivity.get().getTextureManager(),200, 300, PixelFormat.RGBA_8888);
	}
	public TextureRegion getFireTexture() 
	{
		return TextureRegionFactory.extractFromTexture(mRenderTexture);
	}
	
}
