/*
 * Stores each level of a spell in an ORMLite table, with its range, power, duration, unlock price
 * and how many uses are needed to reach the next level. Each row is keyed by a code built as the
 * spell code, a dash and the level number, and save uses that code to update an existing row or
 * create a new one. Reads through getByCode, refresh and getSpell reload the parent spell and,
 * through DBSpell.refresh, its kingdom. getProgress compares the uses counted so far with the uses
 * needed to level up.
 */
package com.torneto.mipmip.model;

import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.torneto.lib.models.IStoredObject;
import com.torneto.mipmip.GameActivity;

import java.sql.SQLException;
import java.util.List;

@DatabaseTable(tableName = "spelllevels")
public class DBSpellLevel implements IStoredObject{

	@DatabaseField(generatedId = true)
	private int id;
	
	/**
	 * Built as spell code + "-" + level, so level 2 of "snow" is "snow-2". save matches rows on
	 * this value.
	 */
	@DatabaseField(index = true)
	private String code;
	
	@DatabaseField(canBeNull = false, foreign = true)
	private DBSpell spell;
	
	@DatabaseField
	private int level;
	
	@DatabaseField
	private float range;
	
	@DatabaseField
	private int power;
	
	@DatabaseField
	private float duration;
	
	@DatabaseField
	private int unlockprice;
	
	/**
	 * Uses counted so far. The constructor starts it at 0, and save keeps the stored count when it
	 * overwrites an existing row.
	 */
	@DatabaseField
	private int usedtimes;

	@DatabaseField
	private int useforlevelup;
	
	public DBSpellLevel(){
	}
	
	/**
	 * The spell's code must already be set, because it goes into this level's code.
	 */
	public DBSpellLevel(DBSpell spell, int level, float range, int power, float duration){
		this.level = level;
		this.code = spell.getCode()+"-"+level;
		this.spell = spell;
		this.range = range;
		this.power = power;
		this.duration = duration;
		// The price and the uses needed grow with the level: at level 4 the price is 28 and the
		// uses needed are 3*4*4 = 48.
		this.unlockprice = level*7;
		this.useforlevelup = 3*level*level;
		this.setUsedtimes(0);
	}
	
	private static RuntimeExceptionDao<DBSpellLevel, String> dao;
	
	public static RuntimeExceptionDao<DBSpellLevel, String> getDao (){
		if (dao == null){
			dao = GameActivity.getDatabasemanager().getRuntimeExceptionDao(DBSpellLevel.class);
		}
		return dao;
	}

	public int getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Reloads the spell from the database on every call. If that fails, it prints the stack trace
	 * and still returns the object it already holds.
	 */
	public DBSpell getSpell() {
		try {
			spell.refresh();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return spell;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public void setRange(float range) {
		this.range = range;
	}

	public float getRange() {
		return range;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public int getPower() {
		return power;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	public void setUseforlevelup(int useforlevelup) {
		this.useforlevelup = useforlevelup;
	}

	public int getUseforlevelup() {
		return useforlevelup;
	}

	public void setUnlockprice(int unlockprice) {
		this.unlockprice = unlockprice;
	}

	public int getUnlockprice() {
		return unlockprice;
	}

	public void setUsedtimes(int usedtimes) {
		this.usedtimes = usedtimes;
	}

	public int getUsedtimes() {
		return usedtimes;
	}
	
	/**
	 * Float division, so 12 uses out of 48 gives 0.25. When useforlevelup is 0, as for the seeded
	 * shield level, the result is NaN for 0 uses and Infinity for more.
	 */
	public float getProgress(){
		return (float)this.usedtimes / this.useforlevelup;
	}
	
	/**
	 * Same rule as DBSpell.save: create only when no row has this code, otherwise update that row.
	 * A new object (the seeding's) keeps the row's uses, which are the player's.
	 */
	public int save(){
		DBSpellLevel l = getByCode(code);
		if (l == null) {
			Log.v(DBSpellLevel.class.getSimpleName(), "Save - Create "+getCode());
			return getDao().create(this);
		} else {
			Log.v(DBSpellLevel.class.getSimpleName(), "Save - Update "+getCode());
			// An id of 0 marks an object that has not yet been tied to a row, such as one straight
			// from the constructor. A loaded object keeps its own count.
			if (this.id == 0) this.usedtimes = l.getUsedtimes();
			this.id = l.getId();
			return getDao().update(this);
		}
	}
	
	public int delete() {
		return getDao().delete(this);
	}
	
	public void refresh()throws SQLException {
		getDao().refresh(this);
		// DBSpell.refresh in turn reloads the kingdom, so one call refreshes the whole chain.
		spell.refresh();
	}
	
	public static DBSpellLevel getByCode(String code){
		DBSpellLevel s = null;
		try {
			Log.v(DBSpellLevel.class.getSimpleName(), "getByCode");
			QueryBuilder<DBSpellLevel, String> qb = getDao().queryBuilder();
			Where<DBSpellLevel, String> q = qb.where();
			q.eq("code", code);
			PreparedQuery<DBSpellLevel> pq = qb.prepare();
    		s = getDao().queryForFirst(pq);
    		if (s != null){
    			// Loads the parent spell, which is read with only its id set.
    			s.spell.refresh();
    		}
    		
		} catch (SQLException e) {
			Log.e(DBSpellLevel.class.getSimpleName(), e.getMessage());
		}catch (Exception e) {
			Log.e(DBSpellLevel.class.getSimpleName(), e.getMessage());
		}			
		
		return s;
	}
	
	/**
	 * Matches the single "schield-1" row that dbFill stores.
	 */
	public static DBSpellLevel getSchield(){
		return DBSpellLevel.getByCode(DBSpell.SCHIELD+"-"+1);
	}
	
	public static List<DBSpellLevel> getBySpell (DBSpell s){
		List<DBSpellLevel> sl = null;
		try {
			Log.v(DBSpellLevel.class.getSimpleName(), "getByWorld");
			// "spell_id" is the column ORMLite names after the foreign field. Returned levels hold
			// only their spell's id. The result is an empty list when the spell has no levels, and
			// null after a logged exception.
			sl = getDao().queryBuilder().where().eq("spell_id", s.getId()).query();
    		
		} catch (SQLException e) {
			Log.e(DBSpellLevel.class.getSimpleName(), e.getMessage());
		}catch (Exception e) {
			Log.e(DBSpellLevel.class.getSimpleName(), e.getMessage());
		}			
		
		return sl;
	}
}
