/*
 * Stores each skill as a code tied to a kingdom, together with the DAO and lookup used to seed and
 * find skills. dbFill creates five skills in the ALL kingdom, each with nine DBSkillLevel rows
 * whose unlock price grows with the level. save updates the row that already has the same code, so
 * dbFill can run more than once without duplicating skills. getByCode refreshes the kingdom so its
 * fields are loaded.
 */
package com.torneto.mipmip.model;

import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.torneto.lib.models.DBKingdom;
import com.torneto.lib.models.IStoredObject;
import com.torneto.mipmip.GameActivity;

import java.sql.SQLException;

/**
 * Database model to store information for skills
 */
@DatabaseTable(tableName = "skills")
public class DBSkill implements IStoredObject{
	
	/**
	 * The DAO is created lazily on the first getDao call and shared by every DBSkill.
	 */
	private static RuntimeExceptionDao<DBSkill, String> dao;

	public static RuntimeExceptionDao<DBSkill, String> getDao(){
		if(dao==null){
			dao = GameActivity.getDatabasemanager().getRuntimeExceptionDao(DBSkill.class);
		}
		return dao;
	}
	
	public static String FREESPIRIT = "freespirit";
	public static String TIMEBONUS = "timebonus";
	public static String TAPTAPPOW = "taptappow";
	public static String SPELLCASTER = "spellcaster";
	public static String REGENERATE = "regenerate";
	
 
	
	public static void dbFill(){
		DBSkill s = new DBSkill(DBKingdom.getByCode(DBKingdom.ALL), FREESPIRIT);
		// The skill must be saved before its levels, so that it has an id for their foreign key.
		// On a repeated run, the update branch copies the existing id.
		s.save();
		// i runs from 1 to 9, giving nine levels per skill.
		for (int i = 1; i < 10; i++) {
			// Price is 1 + 2i: level 1 costs 3 and level 9 costs 19.
			DBSkillLevel lvl = new DBSkillLevel(s, i, 1+i*2);
			lvl.save();
		}
		
		s = new DBSkill(DBKingdom.getByCode(DBKingdom.ALL), TIMEBONUS);
		s.save();
		for (int i = 1; i < 10; i++) {
			// Price is 2i: level 1 costs 2 and level 9 costs 18.
			DBSkillLevel lvl = new DBSkillLevel(s, i, i*2);
			lvl.save();
		}
		
		s = new DBSkill(DBKingdom.getByCode(DBKingdom.ALL), TAPTAPPOW);
		s.save();
		for (int i = 1; i < 10; i++) {
			// Price is 2 + 2i: level 1 costs 4 and level 9 costs 20.
			DBSkillLevel lvl = new DBSkillLevel(s, i, 2+i*2);
			lvl.save();
		}
		
		s = new DBSkill(DBKingdom.getByCode(DBKingdom.ALL), SPELLCASTER);
		s.save();
		for (int i = 1; i < 10; i++) {
			// Price is 1 + 3i: level 1 costs 4 and level 9 costs 28. REGENERATE below uses the
			// same prices.
			DBSkillLevel lvl = new DBSkillLevel(s, i, 1+i*3);
			lvl.save();
		}
		
		s = new DBSkill(DBKingdom.getByCode(DBKingdom.ALL), REGENERATE);
		s.save();
		for (int i = 1; i < 10; i++) {
			DBSkillLevel lvl = new DBSkillLevel(s, i, 1+i*3);
			lvl.save();
		}
	}
	
	
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(index = true)
	private String code;    
	@DatabaseField(foreign = true, canBeNull = false)
	private DBKingdom kingdom;
	
	
	public DBSkill(){}
	public DBSkill(DBKingdom k, String code){
		this.code = code;
		this.kingdom = k;
	}
	
	@Override
	public int getId() {
		return id;
	}
	
	@Override
	public String getCode() {
		return code;
	}
	
	@Override
	public void setCode(String code) {
		this.code = code;
	}
	public DBKingdom getKingdom() {
		return kingdom;
	}
	
	
	@Override
	public int save() {
		// Creates a row only when no row has this code. Otherwise it updates that row.
		DBSkill s = getByCode(code);
		if(s == null){
			return getDao().create(this);
		}else{
			// Copying the existing id makes the update replace the row that already has this code.
			this.id = s.getId();
			return getDao().update(this);
		}
	}
	@Override
	public int delete() {
		return getDao().delete(this);
	}
	@Override
	public void refresh() throws SQLException {
		getDao().refresh(this);
		// The kingdom is refreshed only when it is set, so a refresh with no kingdom attached does
		// not fail here.
		if(kingdom != null){
			kingdom.refresh();
		}
	}
	
	public static DBSkill getByCode(String code){
		try {
			Log.v(DBSkill.class.getSimpleName(), "getByCode");
			QueryBuilder<DBSkill, String> qb = getDao().queryBuilder(); 
			qb.where().eq("code", code);
			PreparedQuery<DBSkill> pq = qb.prepare();
			DBSkill skill = getDao().queryForFirst(pq);
			if(skill != null){
				// The kingdom is refreshed after the query so its fields are loaded, not just the
				// stored id.
				skill.kingdom.refresh();
			}
			return skill;
		} 
		catch (SQLException e) {
			// Any error is logged and the method returns null, the same result as "not found".
			Log.e(DBSkill.class.getSimpleName(), e.getMessage());
		}catch(Exception e){
			Log.e(DBSkill.class.getSimpleName(), e.getMessage());
		}
		return null;
	}
	
}
