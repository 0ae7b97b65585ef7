/*
 * Maps one row of the kingdoms table, keyed by a generated id but looked up by its code. All
 * persistence goes through a DAO that is fetched lazily from the activity's database manager and
 * cached statically, so that manager must exist before the first call. Saving is an upsert by
 * code, and lookups log errors and return null.
 */
package com.torneto.lib.models;

import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.torneto.lib.JustGameActivity;

import java.sql.SQLException;

@DatabaseTable(tableName = "kingdoms")
public class DBKingdom implements IStoredObject {
	
	public static String ALL = "all";
	public static String EARTH = "earth";
	public static String SKY = "sky";
	public static String WATER = "water";
	public static String FOREST = "forest";
	
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(index = true)
	private String code;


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

	private static RuntimeExceptionDao<DBKingdom, String> dao;

	public static RuntimeExceptionDao<DBKingdom, String> getDao() {
		if (dao == null) {
			dao = JustGameActivity.getDatabasemanager().getRuntimeExceptionDao(DBKingdom.class);
		}

		return dao;
	}

	public DBKingdom() {

	}

	public DBKingdom(String code) {
		this.code = code;
	}

	/**
	 * Looks up by code, not id. Creates a row when no kingdom has this code; otherwise updates that
	 * kingdom's row.
	 */
	@Override
	public int save() {
		
		DBKingdom k = getByCode(this.code);
		
		if(k == null){
			return getDao().create(this);
		}else{
			// Copies the found row's id so the update targets that row instead of this object's
			// unset id.
			this.id = k.getId();
			return getDao().update(this);			
		}
	}

	@Override
	public int delete() {
		return getDao().delete(this);
	}

	@Override
	public void refresh() {
		getDao().refresh(this);
	}
	
	
	/**
	 * Returns the first row whose code column equals code, or null when none matches or the query
	 * fails; failures are only logged.
	 */
	public static DBKingdom getByCode(String code){
		
		try {
			
			Log.v(DBKingdom.class.getSimpleName(), "getByCode");
			
			QueryBuilder<DBKingdom, String> qb = DBKingdom.getDao().queryBuilder();
			
			qb.where().eq("code", code);
			PreparedQuery<DBKingdom> pq = qb.prepare();
			
			return DBKingdom.getDao().queryForFirst(pq);
			
		} catch (SQLException e) {
			Log.e(DBKingdom.class.getSimpleName(), e.getMessage());
		}catch (Exception e){
			Log.e(DBKingdom.class.getSimpleName(), e.getMessage());
		}
		
		return null;
	}

}
