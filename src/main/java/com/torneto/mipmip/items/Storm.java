/*
 * Storm picks up to three times power mips within range of the button icon and draws a lightning
 * bolt from the hero to each. It then damages those mips by power once per second until the
 * duration runs out. At that point stopEffect clears the button's update handlers and fades out
 * the bolts. onLaunchEffect fills mips and mipinbolt, and both the timer and stopEffect read them.
 */
package com.torneto.mipmip.items;

import com.torneto.lib.engine.effects.LightningEffect;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.MusicManager;
import com.torneto.mipmip.model.DBSpellLevel;
import com.torneto.mipmip.objects.Hero;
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

public class Storm extends SpellItem{
	
	@SuppressWarnings("deprecation")
	ISpriteVertexBufferObject sharedVertexBuffer=new LowMemorySpriteVertexBufferObject(GameActivity.get().getVertexBufferObjectManager(), 20, DrawType.STATIC, true, Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT);
	List <Mip> mips;
	List <LightningEffect> mipinbolt;
	
	public Storm(int pos, DBSpellLevel spelllevel) {
		super(pos, spelllevel);
		// Yellow-orange drives the bullet and ring color; the sound set here is played by the base
		// launchBullet.
		setColor(1, 0.8F, 0);
		setSound(MusicManager.getSound("loop_electricity.mp3"));
	}
	@Override
	public void onLaunchEffect() {
		super.onLaunchEffect();
		
		List<Mip> areamips=GameActivity.getLevelmanager().getMipsInRange(buttonIcon.getX(), buttonIcon.getY(), getRange());

		mips=new ArrayList<Mip>();
		
		mipinbolt=new ArrayList<LightningEffect>();
		// With power 2 only the first 6 mips in list order are picked; the loop keeps iterating
		// but adds nothing more.
		int touched=0;
		for (Mip mip: areamips) {	
			if (touched<(getPower()*3)){
				// Endpoints are read once at launch, so bolts do not follow mips that move.
				LightningEffect spBolt=new LightningEffect(Hero.get().getSprite().getSceneCenterCoordinates()[0], Hero.get().getSprite().getSceneCenterCoordinates()[1], mip.sprite.getSceneCenterCoordinates()[0], mip.sprite.getSceneCenterCoordinates()[1], 2, 30, GameActivity.get().getVertexBufferObjectManager());
				// The bolt starts invisible and fades in to 0.9 alpha over 0.1 s.
				spBolt.setAlpha(0);
				spBolt.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.1F, 0, 0.9F)));
				GameActivity.getLevelmanager().gamelevel.attachChild(spBolt);
				mipinbolt.add(spBolt);
				touched++;
				mips.add(mip);
					
		}
		}
		
		// Repeats every second, first firing one second after launch, and hits only the picked
		// mips even if they leave range.
		buttonIcon.registerUpdateHandler(new TimerHandler(1.0F, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				
				for (Mip mip: mips) {
					mip.onHit(getPower());
		}
			}
		}));
		
		buttonIcon.registerEntityModifier(new DelayModifier(getDuration()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				stopEffect();
			}
		});
		
		GameActivity.getLevelmanager().gamelevel.addGroundColorEffect(new Color(0.4F, 0.4F, 0.1F, 0.5F), getDuration());
		// Re-sorting by z-index places the newly attached bolts in drawing order.
		GameActivity.getLevelmanager().gamelevel.sortChildren();

	}
	
	@Override
	public void stopEffect() {
		// Clearing every update handler on the button icon stops the damage timer, along with any
		// other handler registered there.
		buttonIcon.clearUpdateHandlers();
for (LightningEffect sprite: mipinbolt) {
			
				// Each bolt fades from 0.9 to 0 over one second and then removes itself.
				sprite.registerEntityModifier(new AlphaModifier(1, 0.9F, 0){
					@Override
					protected void	onModifierFinished(IEntity pItem){
						super.onModifierFinished(pItem);
						GameActivity.removeEntity(pItem);
					}
				});
	}
		
	}
	
	
}
