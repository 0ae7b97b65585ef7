/*
 * Snow freezes every mip within range of the button icon for the spell's duration, covers each one
 * with a fading-in snowman sprite, starts a falling-snow particle effect and tints the ground. Two
 * delay modifiers on the particle system drive the ending: the first stops spawning, the second
 * calls stopEffect. onLaunchEffect fills snowmips and targetmips, and stopEffect reads them, so
 * stopEffect depends on a launch having run first.
 */
package com.torneto.mipmip.items;

import com.torneto.lib.engine.effects.FallingSnowEffect;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.TextureManager;
import com.torneto.mipmip.model.DBSpellLevel;
import com.torneto.mipmip.objects.Mip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.entity.sprite.vbo.LowMemorySpriteVertexBufferObject;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.util.adt.color.Color;

public class Snow extends SpellItem{
	
	@SuppressWarnings("deprecation")
	ISpriteVertexBufferObject sharedVertexBuffer=new LowMemorySpriteVertexBufferObject(GameActivity.get().getVertexBufferObjectManager(), 20, DrawType.STATIC, true, Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT);
	FallingSnowEffect particleEffect;
	List <Sprite> snowmips;
	List <Mip> targetmips;
	
	public Snow(int pos, DBSpellLevel spelllevel) {
		super(pos, spelllevel);
		// Light blue replaces the white set by the base constructor; the base class uses this
		// color for the bullet and rings.
		setColor(0.5F, 0.5F, 1);

	}
	@Override
	public void onLaunchEffect() {
		super.onLaunchEffect();
		
		
		particleEffect=new FallingSnowEffect(buttonIcon.getX(), buttonIcon.getY(), getRange() , getDuration());
		
		// With a 10 s duration, spawning stops at 8 s and the effect ends at 10 s.
		particleEffect.particleSystem.registerEntityModifier(new DelayModifier(getDuration()-2) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				particleEffect.particleSystem.setParticlesSpawnEnabled(false);
			}
		});
		
	    
		particleEffect.particleSystem.registerEntityModifier(new DelayModifier(getDuration()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				stopEffect();
			}
		});
		
		// Range is measured from the button icon's position, not from the hero.
		List<Mip> mips=GameActivity.getLevelmanager().getMipsInRange(buttonIcon.getX(), buttonIcon.getY(), getRange());
		Iterator	<Mip> i=mips.iterator();
		// Both lists are rebuilt on every launch, so stopEffect only sees mips from the latest
		// launch.
		snowmips=new ArrayList<Sprite>();
		targetmips=new ArrayList<Mip>();
		while (i.hasNext()){
			
			Mip mip=i.next();
			mip.onFreeze(getDuration());
			targetmips.add(mip);
			// Half the mip's width and height centers the snowman inside the mip sprite; a 40x60
			// mip gives a snowman at (20,30), resized below to 60x90.
			Sprite snowmip=new Sprite(mip.sprite.getWidth()*0.5F, mip.sprite.getHeight()*0.5F, TextureManager.getTexture("snowman"), sharedVertexBuffer);
			snowmip.setHeight(mip.sprite.getHeight()*1.5F);
			snowmip.setWidth(mip.sprite.getWidth()*1.5F);
			snowmip.setZIndex(mip.sprite.getZIndex());
			// Fades in from invisible to 0.7 alpha over half a second.
			snowmip.registerEntityModifier(new AlphaModifier(0.5F, 0, 0.7F));
			snowmips.add(snowmip);
			
			// Attaching it as a child makes the snowman follow the mip.
			mip.sprite.attachChild(snowmip);
		}
		
		GameActivity.getLevelmanager().gamelevel.addGroundColorEffect(new Color(0.5F, 0.8F, 1, 0.4F), getDuration());
		
	}
	
	@Override
	public void stopEffect() {
		// The last flakes expired with the 2 s left after spawning stopped.
		GameActivity.removeEntity(particleEffect.particleSystem);
		
// Each snowman fades out over one second and then removes itself.
for (Sprite snowman: snowmips) {
			
			if (snowman != null)	
				snowman.registerEntityModifier(new AlphaModifier(1, 1, 0){
					@Override
					protected void	onModifierFinished(IEntity pItem){
						super.onModifierFinished(pItem);
						GameActivity.removeEntity(pItem);
					}
				});
	}
		
// Each frozen mip is set back to full opacity, skipping null mips and mips without a sprite.
for (Mip mip: targetmips) {
			
			if (mip != null&&mip.sprite !=null)	
				mip.sprite.setAlpha(1);
	}
}
}
