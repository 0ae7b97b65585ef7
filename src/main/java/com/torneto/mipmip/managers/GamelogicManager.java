/*
 * Rebuilds the player's in-memory progress from the database and records spell and skill
 * evolutions. resumeGameState adds up the stars earned on levels and subtracts the price of each
 * evolution bought with stars. It also replays every recorded spell and skill level into the
 * player manager, then stores stars, score and free-mip totals. The static helpers write a player
 * activity for each evolution, so a later resume can rebuild the same state.
 */
package com.torneto.mipmip.managers;

import com.torneto.lib.models.DBLevel;
import com.torneto.lib.models.DBPlayerActivity;
import com.torneto.lib.models.DBScore;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.model.DBScoreMip;
import com.torneto.mipmip.model.DBSkillLevel;
import com.torneto.mipmip.model.DBSpellLevel;

import java.util.Iterator;
import java.util.List;

public class GamelogicManager extends com.torneto.lib.managers.GamelogicManager {
	
	@Override
	public void resumeGameState() {
		// BuyEvolve sets this flag to true, and a full resume clears it.
		GameActivity.getPlayermanager().needGameLogicRefresh=false;
		int nb_stars=0;
		// Counts levels with at least one star, not worlds, despite the name.
		int freeworlds = 0;
		List<DBLevel> levels = GameActivity.getLevelmanager().getAlllevels();
		for (DBLevel lvl : levels) {
			if (lvl.getStars() > 0) {
				nb_stars += lvl.getStars();
				freeworlds++;					
			}
		}
		List<DBPlayerActivity> activities =DBPlayerActivity.getDao().queryForAll();
		Iterator<DBPlayerActivity> p_activities = activities.iterator();
		while ( p_activities.hasNext()) {
			DBPlayerActivity p_activity = p_activities.next();
			// Activities with no object are skipped; the object is matched against the simple
			// class name to tell spell levels from skill levels.
			if (p_activity.getObject()==null){continue;}
			if (p_activity.getObject().compareTo(DBSpellLevel.class.getSimpleName())==0){
				DBSpellLevel target = DBSpellLevel.getByCode(p_activity.getTarget());
				GameActivity.getPlayermanager().addorReplaceSpellLevel(target);
				// Only star-bought evolutions cost stars. For example, 30 stars earned on levels
				// and one star-bought evolution priced 10 leaves 20.
				if (p_activity.getActivity().compareTo(DBPlayerActivity.A_EVOLVE_STARS)==0){
					nb_stars-=target.getUnlockprice();
				}
			}
			if (p_activity.getObject().compareTo(DBSkillLevel.class.getSimpleName())==0){
				DBSkillLevel target = DBSkillLevel.getByCode(p_activity.getTarget());
				GameActivity.getPlayermanager().addSkillLevel(target);
				if (p_activity.getActivity().compareTo(DBPlayerActivity.A_EVOLVE_STARS)==0){
					nb_stars-=target.getUnlockprice();
				}
			}
		}
		
		int totalscore=0;
		for (DBScore score : DBScore.getDao().queryForAll()) {
			totalscore+=score.getScore();
		}
		GameActivity.getPlayermanager().setStars(nb_stars);
		GameActivity.getPlayermanager().setTotalfreeworlds(freeworlds);
		GameActivity.getPlayermanager().setTotalscore(totalscore);
		GameActivity.getPlayermanager().setTotalfreemips(DBScoreMip.getTotalFreeMips());
		GameActivity.getSocialmanager().refreshSocialManager();
	}
	
	
	public static boolean spellLevelProgress(DBSpellLevel spelllvl){
		int level=0;
		boolean progress=false;
		int nbused = spelllvl.getUsedtimes()+1;
		// With 4 prior uses and a threshold of 5, nbused is 5, so the next level is looked up by
		// code, such as "<spellcode>-2" from level 1; when that level is absent, nothing is saved
		// and false is returned.
		if(nbused>=spelllvl.getUseforlevelup()){
			level=spelllvl.getLevel()+1;
			DBSpellLevel nextlvl = DBSpellLevel.getByCode(spelllvl.getSpell().getCode()+"-"+level);
			if (nextlvl !=null){
				DBPlayerActivity.addPlayerActivity(DBPlayerActivity.A_EVOLVE_NATURAL,nextlvl);
				GameActivity.getPlayermanager().addorReplaceSpellLevel(nextlvl);
				progress=true;
			}
		}else{
			spelllvl.setUsedtimes(nbused);
			spelllvl.save();
		}
		return progress;
	}
	
	public static void BuyEvolve(DBSpellLevel spelllevel){
		DBPlayerActivity.addPlayerActivity(DBPlayerActivity.A_EVOLVE_STARS,spelllevel);
		// The price is deducted now, and resumeGameState later recomputes the same deduction from
		// the recorded activity.
		GameActivity.getPlayermanager().setStars(GameActivity.getPlayermanager().getStars()-spelllevel.getUnlockprice());
		GameActivity.getPlayermanager().addorReplaceSpellLevel(spelllevel);
		GameActivity.getPlayermanager().needGameLogicRefresh=true;
	}
	public static void BuyEvolve(DBSkillLevel skilllevel){
		// Unlike the spell overload, this does not give the skill level to the player;
		// resumeGameState adds it from the recorded activity.
		DBPlayerActivity.addPlayerActivity(DBPlayerActivity.A_EVOLVE_STARS,skilllevel);
		GameActivity.getPlayermanager().setStars(GameActivity.getPlayermanager().getStars()-skilllevel.getUnlockprice());
		GameActivity.getPlayermanager().needGameLogicRefresh=true;
	}
	/**
	 * 
	 * @param spelllvl the spell level to check
	 * @return
	 * 1 if already reached, -1 if blocked, 0 if available
	 */
	public static int getSpellLevelStatus(DBSpellLevel spelllvl){
		// An unowned level 1 is always available; a higher level is available only when the player
		// owns the level just below it. For example, owning level 2 makes level 3 return 0.
		if (!GameActivity.getPlayermanager().hasSpellLevel(spelllvl)){
			if (spelllvl.getLevel()==1){
				return 0;
			}else if (GameActivity.getPlayermanager().hasSpellLevel(DBSpellLevel.getByCode(spelllvl.getSpell().getCode()+"-"+(spelllvl.getLevel()-1)))){
			return 0;
			}
			return -1;
		}
		return 1;
		
	}
}
