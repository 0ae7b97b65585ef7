/*
 * Holds the player's persistent skill levels, owned spells and progress totals, and turns skill
 * levels into gameplay values through paired getters: the no-argument form reads the stored level
 * and the int form computes the value for any level. reset must run before any spell method, since
 * it creates both spell lists and seeds the shield, which isProtected and splashShield expect at
 * index 0 of the active list. Spell levels come in through addorReplaceSpellLevel, which either
 * upgrades a matching active SpellItem or builds a new one. createChilds later lets every active
 * spell build its scene children for a level.
 */
package com.torneto.mipmip.managers;

import com.torneto.lib.scenes.GameLevel;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.items.FireBall;
import com.torneto.mipmip.items.Schield;
import com.torneto.mipmip.items.Snow;
import com.torneto.mipmip.items.SpellItem;
import com.torneto.mipmip.items.Storm;
import com.torneto.mipmip.model.DBSkill;
import com.torneto.mipmip.model.DBSkillLevel;
import com.torneto.mipmip.model.DBSpell;
import com.torneto.mipmip.model.DBSpellLevel;
import com.torneto.mipmip.tools.CoolDown;

import java.util.ArrayList;
import java.util.List;

public class PlayerManager extends com.torneto.lib.managers.PlayerManager {
	
	// Level skills
	public int freespiritlvl = 0;
	public int timebonuslvl = 0;
	public int taptappowlvl = 0;
	public int spellcasterlvl = 0;
	public int regeneratelvl = 0;
	
	/**
	 * Live spell objects, one per spell code, each carrying its current DBSpellLevel.
	 */
	private List<SpellItem> activeSpells;
	/**
	 * Every spell level ever granted, in grant order and with duplicates; read by hasSpell and
	 * hasSpellLevel.
	 */
	private List<DBSpellLevel> possessedSpells;
	
	public int touchingMips;
	private int totalfreemips;
	private int totalfreeworlds;
	private int stars;
	private int totalscore;
	
	@Override
	public void reset(){
		super.reset();
		// Both lists are rebuilt before the shield is added, so the shield is the first entry of
		// activeSpells.
		activeSpells=new ArrayList<SpellItem>();
		possessedSpells=new ArrayList<DBSpellLevel>();
		addorReplaceSpellLevel(DBSpellLevel.getSchield());
	}
	
	public List<SpellItem> getActiveSpells(){
		return activeSpells;
	}
	
	// Test if the hero is protected
	public boolean isProtected(){
		// Reads index 0, which is the shield only because reset added it first; calling this
		// before reset fails on a null list.
		return activeSpells.get(0).islaunched;
	}
	
	// Manage the schield effect.
	public void splashShield(){
		((Schield)activeSpells.get(0)).onSplashEffect();
	}
	
	// Is touching available ?
	public boolean isAbleToTouch(){
		// Touching needs the shared cooldown to allow it and the shield to be down.
		return CoolDown.getSharedInstance().checkValidity() && !isProtected();
	}

	// free spirit nb
	public int getFreeSpirit(){
		return getFreeSpirit(freespiritlvl);
	}
	
	public int getFreeSpirit(int level){
		// Level 2 gives 5.
		return 3+level;
	}
	
	// time bonus added when the level is set up
	public int getTimeBonus(){
		return getTimeBonus(timebonuslvl);
	}
	
	public int getTimeBonus(int level){
		// Level 3 gives 20+15=35.
		return 20+level*5;
	}
	
	// spell caster value, lower with each level
	public int getSpellCaster(){
		return getSpellCaster(spellcasterlvl);
	}
	
	public int getSpellCaster(int level){
		// Level 2 gives 21.
		return 23-level*1;
	}
	
	// tap tap delay, shorter with each level
	public int getTapTapDelay(){
		return getTapTapDelay(taptappowlvl);
	}
	
	public int getTapTapDelay(int level){
		// Level 4 gives 800-200=600.
		return 800-level*50;
	}
	
	// tap tap power, one more every three levels
	public int getTapTapPower(){
		return getTapTapPower(taptappowlvl);
	}
	
	public int getTapTapPower(int level){
		// Level 5 gives floor(5/3.0)=1, so power 2; level 6 gives 3.
		return (int)(1+Math.floor(level/3.0));
	}
	
	public int getRegenerate(){
		return getRegenerate(regeneratelvl);
	}
	
	public int getRegenerate(int level){
		// Drops by one per level, so level 5 gives 10; ScoreManager uses it as the time gap
		// between free spirit regenerations.
		return 15-level;
	}
	
	/************************
	 ******* SPELLS *********
	 ***********************/
	
	private void addSpellLevel(DBSpellLevel target){
		// Display slots are 4 for the shield, 1 for fireball, 2 for snow and 3 for storm; a level
		// with a null spell or code, or an unrecognised code, adds nothing.
		int shieldpos=4, startingpos=1;
		if(target!=null && target.getSpell()!=null && target.getSpell().getCode()!=null){
			if(target.getSpell().getCode().compareTo(DBSpell.SCHIELD)==0)
				activeSpells.add(new Schield(shieldpos, target));
			if(target.getSpell().getCode().compareTo(DBSpell.FIREBALL)==0)
				activeSpells.add(new FireBall(startingpos,target));
			if(target.getSpell().getCode().compareTo(DBSpell.SNOW)==0)
				activeSpells.add(new Snow(2, target));
			if(target.getSpell().getCode().compareTo(DBSpell.STORM)==0)
				activeSpells.add(new Storm(3, target));
		}
	}
	
	public int getSkillLevel(DBSkill target){
		
		// Unknown skill codes report level 0.
		return (target.getCode().compareTo(DBSkill.FREESPIRIT)==0)?freespiritlvl:
			(target.getCode().compareTo(DBSkill.TIMEBONUS)==0)?timebonuslvl:
				(target.getCode().compareTo(DBSkill.TAPTAPPOW)==0)?taptappowlvl:
					(target.getCode().compareTo(DBSkill.SPELLCASTER)==0)?spellcasterlvl:
					(target.getCode().compareTo(DBSkill.REGENERATE)==0)?regeneratelvl:0;
	}
	
	public void addSkillLevel(DBSkillLevel target){
		// Overwrites the stored level with the given one rather than adding to it; unknown codes
		// change nothing.
		if(target.getSkill().getCode().compareTo(DBSkill.FREESPIRIT)==0)
			freespiritlvl=target.getLevel();
		if(target.getSkill().getCode().compareTo(DBSkill.TIMEBONUS)==0)
			timebonuslvl=target.getLevel();
		if(target.getSkill().getCode().compareTo(DBSkill.TAPTAPPOW)==0)
			taptappowlvl=target.getLevel();
		if(target.getSkill().getCode().compareTo(DBSkill.SPELLCASTER)==0)
			spellcasterlvl=target.getLevel();
		if(target.getSkill().getCode().compareTo(DBSkill.REGENERATE)==0)
			regeneratelvl=target.getLevel();
	}
	
	public void addorReplaceSpellLevel(DBSpellLevel target){
		boolean set=false;
		// Appended in every case, so granting the same level twice stores it twice.
		possessedSpells.add(target);
		for(SpellItem spell : activeSpells){
			if(spell.getSpellLevel().getSpell().getCode().compareTo(target.getSpell().getCode())==0){
				// Only a higher level replaces the current one; an equal or lower one still counts
				// as found, so no second item is created.
				if(spell.getSpellLevel().getLevel()<target.getLevel())
					spell.setSpellLevel(target);
				set=true;}
		}
		if(!set){
			addSpellLevel(target);		
		}
	}
	
	public DBSpellLevel hasSpell(DBSpell spell){
		DBSpellLevel result=null;
		// The loop keeps scanning, so when several levels of the same spell are held, the one
		// granted last is returned; null when none match.
		for(DBSpellLevel spelllvl : possessedSpells){
			if(spell.getCode().compareTo(spelllvl.getSpell().getCode())==0){
				result=spelllvl;}
		}
		return result;
	}
	
	public boolean hasSpellLevel(DBSpellLevel spellLvl){
		for(DBSpellLevel spell : possessedSpells){
			// Matches on the level's own code rather than the spell code, so it tells whether this
			// exact level was granted.
			if(spell.getCode().compareTo(spellLvl.getCode())==0){
				return true;}
		}
		return false;
	}
	
	/************************
	 ****** EXPERIENCE ******
	 ***********************/
	
	public void setStars(int stars) {
		this.stars = stars;
	}
	
	@Override
	public int getStars() {
		// The stars shown to the player add crystals from the store and from social actions on top
		// of the earned stars.
		return stars+GameActivity.getStoremanager().getStoreCrystos()+GameActivity.getSocialmanager().getSocialCrystos();
	}
	
	@Override
	public void createChilds(GameLevel gameLevel) {
		// Cleared every time a level creates its children.
		touchingMips=0;
		// Create the children of every active spell
		for(SpellItem spell : activeSpells){
			spell.createChild(gameLevel);}
	}
	
	public int getTotalfreemips() {
		return totalfreemips;
	}

	public void setTotalfreemips(int totalfreemips) {
		this.totalfreemips = totalfreemips;
	}

	public int getTotalscore() {
		return totalscore;
	}

	public void setTotalscore(int totalscore) {
		this.totalscore = totalscore;
	}

	public int getTotalfreeworlds() {
		return totalfreeworlds;
	}

	public void setTotalfreeworlds(int totalfreeworlds) {
		this.totalfreeworlds = totalfreeworlds;
	}
	
}
