/*
 * Stores one purchasable level of a skill, with its level number and unlock price, under a code
 * built as "skillcode-level", for example "freespirit-3". save updates the row that already has
 * the same code and otherwise creates one. Both lookups and getSkill refresh the parent skill.
 * getBySkill lists every level that belongs to one skill.
 */
package com.torneto.mipmip.model;

import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.torneto.lib.models.IStoredObject;
import com.torneto.mipmip.GameActivity;

import java.sql.SQLException;
import java.util.List;

/**
 * Database model to store information for skill levels
 */
@DatabaseTable(tableName = "skilllevels")
public class DBSkillLevel implements IStoredObject {
	
	/**
	 * The DAO is created lazily on the first getDao call and shared by every DBSkillLevel.
	 */
	private static RuntimeExceptionDao<DBSkillLevel, String> dao;

	public static RuntimeExceptionDao<DBSkillLevel, String> getDao(){
		if(dao==null){
			dao = GameActivity.getDatabasemanager().getRuntimeExceptionDao(DBSkillLevel.class);
		}
		return dao;
	}
	
	
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(index = true)
	private String code;      
	@DatabaseField
	private int level;
	@DatabaseField
	private int unlockprice;
	@DatabaseField(foreign = true, canBeNull = false)
	private DBSkill skill;
	
	
	public DBSkillLevel(){}
	public DBSkillLevel(DBSkill skill, int level, int price){
		this.level = level;
		// The skill passed in must not be null and should already have its code, because the level
		// code is built from it; for example, "timebonus" and 4 give "timebonus-4".
		this.code = skill.getCode()+"-"+level;
		this.skill = skill;
		this.unlockprice = price;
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
	public DBSkill getSkill() {
		try {
			// The skill is re-read from the database on every call. If that fails, the stack trace
			// is printed and the skill is returned as it was.
			skill.refresh();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return skill;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}
	
	public void setUnlockprice(int unlockprice) {
		this.unlockprice = unlockprice;
	}

	public int getUnlockprice() {
		return unlockprice;
	}
	
	
	@Override
	public int save() {
		int x;
		// Creates a row only when no row has this code. Otherwise it updates that row.
		DBSkillLevel l = getByCode(code);
		if(l == null){
			Log.v(DBSkillLevel.class.getSimpleName(), "Save - Create "+getCode());
			x = getDao().create(this);
		}else{
			Log.v(DBSkillLevel.class.getSimpleName(), "Save - Update "+getCode()+"unlockprice"+unlockprice);
			// Copying the existing id makes the update target the row that already has this code.
			this.id = l.getId();
			x = getDao().update(this);
		}
		return x;
	}
	@Override
	public int delete() {
		return getDao().delete(this);
	}
	@Override
	public void refresh() throws SQLException {
		getDao().refresh(this);
		// The skill column cannot be null, so the parent skill is refreshed right after this row.
		skill.refresh();
	}
	
	public static DBSkillLevel getByCode(String code){
		try {
			Log.v(DBSkillLevel.class.getSimpleName(), "getByCode");
			QueryBuilder<DBSkillLevel, String> qb = getDao().queryBuilder(); 
			qb.where().eq("code", code);
			PreparedQuery<DBSkillLevel> pq = qb.prepare();
			DBSkillLevel level = getDao().queryForFirst(pq);
			if(level != null){
				// The parent skill is refreshed so callers get its code and other fields, not just
				// its id.
				level.skill.refresh();
			}
			return level;
		} 
		catch (SQLException e) {
			Log.e(DBSkillLevel.class.getSimpleName(), e.getMessage());
		}catch(Exception e){
			Log.e(DBSkillLevel.class.getSimpleName(), e.getMessage());
		}
		return null;
	}
	
	public static DBSkillLevel getSchield(){
		// Looks up level 1 of the skill whose code is DBSpell.SCHIELD, using the same "code-level"
		// format as the constructor.
		return getByCode(DBSpell.SCHIELD+"-"+1);
	}
	
	public static List<DBSkillLevel> getBySkill(DBSkill s){
		try {
			Log.v(DBSkillLevel.class.getSimpleName(), "getByWorld");
			QueryBuilder<DBSkillLevel, String> qb = getDao().queryBuilder(); 
			// "skill_id" is ORMLite's default column name for the foreign field skill. The skills
			// of the returned levels are not refreshed, and the method returns null, not an empty
			// list, when the query fails.
			qb.where().eq("skill_id", s.getId());
			return qb.query();
		} 
		catch (SQLException e) {
			Log.e(DBSkillLevel.class.getSimpleName(), e.getMessage());
		}catch(Exception e){
			Log.e(DBSkillLevel.class.getSimpleName(), e.getMessage());
		}
		return null;
	}
	
}
