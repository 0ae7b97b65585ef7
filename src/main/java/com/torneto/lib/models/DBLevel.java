/*
 * Maps one row of the levels table, holding a level's number, stars and best score under a code
 * built from its world's code and level number. Each level must belong to a world, stored as a
 * foreign reference that is refreshed after loads so its fields are filled. A static, lazily
 * fetched DAO serves every query. Save upserts by code, and the lookups log failures and return
 * null.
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
import java.util.List;

@DatabaseTable(tableName = "levels")
public class DBLevel implements IStoredObject {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(index = true)
	private String code;

	@DatabaseField(canBeNull = false, foreign = true)
	private DBWorld world;

	@DatabaseField
	private int stars;

	@DatabaseField
	private int level;

	@DatabaseField
	private int bestscore;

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

	public DBWorld getWorld() {
		return world;
	}

	public void setStars(int stars) {
		this.stars = stars;
	}

	public int getStars() {
		return stars;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	
	public int getLevel() {
		return level;
	}
	
	public void setBestscore(int bestscore) {
		this.bestscore = bestscore;
	}
	
	public int getBestscore() {
		return bestscore;
	}

	private static RuntimeExceptionDao<DBLevel, String> dao;

	public static RuntimeExceptionDao<DBLevel, String> getDao() {
		
		if (dao == null) {
			dao = JustGameActivity.getDatabasemanager().getRuntimeExceptionDao(DBLevel.class);
		}

		return dao;
	}

	public DBLevel() {
	}

	public DBLevel(DBWorld w, int level) {
		this.level = level;
		// The code joins the world code and the number, so world code w1 and level 3 give w1-3;
		// save relies on this to find an existing row.
		this.code = w.getCode() + "-" + level;
		this.world = w;
		this.setStars(0);
	}

	@Override
	public int save() {

		// Looks up by code to choose between insert and update; the update goes by this object's
		// own id.
		DBLevel l = getByCode(this.code);

		if (l == null) {
			Log.v(DBLevel.class.getSimpleName(), "Save - Create " + this.getCode());
			return getDao().create(this);
		} else {
			Log.v(DBLevel.class.getSimpleName(), "Save - Update " + this.getCode());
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
		// ORMLite fills a foreign field only with its id until it is refreshed, so the world is
		// reloaded too.
		world.refresh();
	}

	public static DBLevel getByCode(String code) {

		try {

			Log.v(DBLevel.class.getSimpleName(), "getByCode");

			QueryBuilder<DBLevel, String> qb = DBLevel.getDao().queryBuilder();

			qb.where().eq("code", code);
			PreparedQuery<DBLevel> pq = qb.prepare();
			DBLevel l = DBLevel.getDao().queryForFirst(pq);
			if (l != null)
				l.world.refresh();

			return l;

		} catch (SQLException e) {
			Log.e(DBLevel.class.getSimpleName(), e.getMessage());
		} catch (Exception e) {
			Log.e(DBLevel.class.getSimpleName(), e.getMessage());
		}

		return null;
	}
	
	public static List<DBLevel> getByWorld(DBWorld w) {

		try {

			Log.v(DBLevel.class.getSimpleName(), "getByWorld");

			// world_id is the column ORMLite derives for the world foreign field; null, not an
			// empty list, signals a failed query.
			return DBLevel.getDao().queryBuilder().where().eq("world_id", w.getId()).query();

		} catch (SQLException e) {
			Log.e(DBLevel.class.getSimpleName(), e.getMessage());
		} catch (Exception e) {
			Log.e(DBLevel.class.getSimpleName(), e.getMessage());
		}

		return null;
	}
}
