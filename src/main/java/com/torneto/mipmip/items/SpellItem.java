/*
 * SpellItem is the base for spell buttons and reads duration, power and range from a DBSpellLevel.
 * createChild builds the bullet sprite and the progress arc. onLaunchEffect then plays the sounds
 * and animates the bullet from the hero to the button, advances level progress, and starts a
 * cooldown arc through startSpellPending. When the cooldown completes, it calls onStopEffect.
 * Subclass constructors set the color and sound, which createChild and launchBullet read later. If
 * createChild has not run, progress stays null and the progress and cooldown steps are skipped.
 */
package com.torneto.mipmip.items;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.effects.RingEffect;
import com.torneto.lib.engine.primitives.Arc;
import com.torneto.lib.objects.items.Item;
import com.torneto.lib.scenes.GameLevel;
import com.torneto.lib.tools.TextMaker;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.GamelogicManager;
import com.torneto.mipmip.managers.MusicManager;
import com.torneto.mipmip.managers.TextureManager;
import com.torneto.mipmip.model.DBSpellLevel;
import com.torneto.mipmip.objects.Hero;
import com.torneto.lib.managers.PlayerManager;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class SpellItem extends Item {
	protected Color color;
	/**
	 * When true, a launch fires the bullet and getRange falls back to a default.
	 */
	protected boolean effects=true;
	protected Sprite bullet;
	protected Arc delay=null;
	protected Arc progress=null;
	protected Sound sound=null;
	private DBSpellLevel level;
	public SpellItem(int pos, DBSpellLevel level) {
		// The icon path comes from the spell code, so a code "x" loads "items/spells/x.svg.png".
		super(pos, "spell", level.getSpell().getCode(), level.getSpell().getKingdom().getCode(), "items/spells/"+level.getSpell().getCode()+".svg.png");
		this.level=level;
		setColor(1, 1, 1);
	}
	/**
	 * Builds a new Color each call; the bullet takes the color current when createChild runs.
	 */
	public void setColor(float r, float g, float b){
		this.color=new Color(r, g, b);
	}
	public DBSpellLevel getSpellLevel(){
		return this.level;
	}
	public float getDuration(){
		return level.getDuration();
	}
	public int getPower(){
		return level.getPower();
	}
	public void setSound(Sound sound){
		this.sound=sound;
	}
	public void playSound(){
		// The spell's own sound needs the sound setting. The generic "spell.mp3" in launchBullet
		// plays regardless.
		if (sound!=null&&JustGameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_SOUND))
			sound.play();
	}
	public void stopSound(){
		if (sound!=null)
			sound.stop();
	}
	@Override
	public float getRange() {
		// With effects on, a level range of 0 or less yields 500; a range of 120 yields 120.
		if (effects&&!(level.getRange()>0))
				return 500;
		else
			return level.getRange();
	}

	@Override
	public void onLaunchEffect(){
		super.onLaunchEffect();
		if (effects)
			launchBullet();
		if (progress!=null){
			// On level-up the target is resized to the range's diameter plus 20, so a range of 100
			// gives 220x220.
			if (GamelogicManager.spellLevelProgress(level)){
				TextMaker.infoBig(GameActivity.getWidth()*0.5F, GameActivity.getHeight()*0.5F,"Level Up :"+level.getSpell().getCode());
				if (getRange()!=0)
					this.target.setSize(getRange()*2+20, getRange()*2+20);
			}
			// The arc is redrawn after any level-up so it shows the new progress.
			progress.updateArc(getSpellLevel().getProgress());
			startSpellPending();
		}
	}
	
	public void startSpellPending(){
		// The arc takes one step now and 40 more later. Each step waits getSpellCaster()/40
		// seconds, so a value of 8 gives 0.2 s steps and an 8 s cooldown.
		delay=Arc.getPendingArc(55, 0);
		delay.setPosition(32, 32);
		delay.addStep();
		// Z-index -2 puts the cooldown arc behind the progress arc (-1); sortChildren applies that
		// order.
		delay.setZIndex(-2);
		buttonIcon.attachChild(delay);
		buttonIcon.sortChildren();
		
		
		// After the 40th loop the arc is removed and onStopEffect runs, ending the cooldown.
		delay.registerEntityModifier(new LoopEntityModifier(new DelayModifier(GameActivity.getPlayermanager().getSpellCaster()/40.0F) { 
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				delay.addStep();
			}
		},  40){  
			@Override
			protected void	onModifierFinished(IEntity pItem){
				super.onModifierFinished(pItem);
				GameActivity.removeEntity(delay);
				onStopEffect();
			}
		});
	}
	
	@Override
	public void createChild(GameLevel gameLevel){
		// Left-handed mode shifts pos by one only while the parent builds the child. It is restored
		// right after.
		if (GameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_LEFTHANDED))
			pos++;
		super.createChild(gameLevel);
		if (GameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_LEFTHANDED))
			pos--;
		// The bullet is attached to the level rather than the button, so it can fly across the
		// scene; it stays hidden until a launch.
		bullet = new Sprite(0, 0, TextureManager.getSVGTiledTexture("items/spellbullet.svg", 64, 64, 1, 1), GameActivity.get().getVertexBufferObjectManager());
		bullet.setVisible(false);
		bullet.setColor(color);
		gameLevel.attachChild(bullet);
		progress=Arc.getProgressArc(130,getSpellLevel().getProgress());
		progress.setPosition(32, 32);
		progress.setZIndex(-1);
		buttonIcon.attachChild(progress);
		// SETTINGS_NOADS raises the icon by 60 and keeps posY in step with it.
		if (GameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_NOADS)){
			buttonIcon.setY(buttonIcon.getY()-60);
			posY-=60;
		}
	}
	
	public void launchBullet(){
		
		MusicManager.playSound("spell.mp3");
		playSound();
		// Outside HQ mode there is no hero animation, bullet or ring, though the sounds
		// still play.
		if (GameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_HQMODE)){
			// The bullet and ring only run inside this HQ-mode branch.
			Hero.get().animSpell();
		bullet.setVisible(true);
		launchRing();
		// The bullet moves from the hero's scene center to the button icon in 0.5 s on both axes
		// at once. At the end it hides and leaves a ring column of size 100 plus range where it
		// landed.
		bullet.registerEntityModifier(new ParallelEntityModifier(
				new  MoveYModifier(0.5F, Hero.get().getSprite().getSceneCenterCoordinates()[1], buttonIcon.getY()),
				new	 MoveXModifier(0.5F, Hero.get().getSprite().getSceneCenterCoordinates()[0], buttonIcon.getX())
				){
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				super.onModifierFinished(pModifier, pItem);
				bullet.setVisible(false);
				RingEffect.addColumn(GameActivity.get().getEngine().getScene(), bullet.getX(), bullet.getY(), 100+getRange(), 50, color, 1);
				
			}
		});
		}
	}
	public void launchRing(){
			// The duration is truncated to whole seconds, so 2.7 becomes 2.
			RingEffect.addAutoColumn(Hero.get().getSprite(), color, (int)getDuration());
	}
	/**
	 * Later getDuration, getPower and getRange calls read the new level; the target size is not
	 * updated here.
	 */
	public void setSpellLevel(DBSpellLevel target) {
		this.level=target;
		
	}

}
