package com.torneto.lib.models;

import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;
import com.torneto.lib.JustGameActivity;

import java.sql.SQLException;

@DatabaseTable(tableName = "worlds")
public class DBWorld implements IStoredObject {

	/**
	 * World codes. They name the world's maps (<code>.tmx, <code><n>.tmx, <code>Arena.tmx), its
	 * picture gfx/levels/<code>.png and its title string.
	 */
	public static String SLEEPINGHILLS = "sleepinghills";
	public static String PALMABEACH = "palmabeach";
	public static String HOLLYWOODS = "hollywoods";
	public static String WINDISLAND = "windisland";
	public static String SAVANA = "savana";
	public static String SNOWMOUNTAINS = "snowmountains";
	public static String VOLCANO = "volcano";

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(index = true)
	private String code;

	@DatabaseField(canBeNull = false, foreign = true)
	private DBKingdom kingdom;

	@DatabaseField
	private boolean unlocked;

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

	public boolean isUnlocked() {
		return unlocked;
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	private static RuntimeExceptionDao<DBWorld, String> dao;

	public static RuntimeExceptionDao<DBWorld, String> getDao() {
		if (dao == null) {
			dao = JustGameActivity.getDatabasemanager().getRuntimeExceptionDao(DBWorld.class);
		}

		return dao;
	}

	public DBWorld() {
	}

	/**
	 * A new world starts locked.
	 */
	public DBWorld(DBKingdom kingdom, String code) {
		this.kingdom = kingdom;
		this.code = code;
	}

	/**
	 * Creates when no world has this code; otherwise updates by this object's id. Ids are
	 * generated in creation order, so the seeding order gives the worlds their order.
	 */
	@Override
	public int save() {

		DBWorld w = getByCode(this.code);

		if (w == null) {
			return getDao().create(this);
		} else {
			return getDao().update(this);
		}
	}

	@Override
	public int delete() {
		return getDao().delete(this);
	}

	/**
	 * A foreign kingdom loaded by ORMLite holds only its id, so it is refreshed here too.
	 */
	@Override
	public void refresh() throws SQLException {
		getDao().refresh(this);
		if (kingdom != null)
			kingdom.refresh();
	}

	/**
	 * Returns the first world with this code, or null when none matches or the query fails.
	 */
	public static DBWorld getByCode(String code) {

		try {

			Log.v(DBWorld.class.getSimpleName(), "getByCode");

			QueryBuilder<DBWorld, String> qb = DBWorld.getDao().queryBuilder();

			qb.where().eq("code", new SelectArg(code));
			PreparedQuery<DBWorld> pq = qb.prepare();
			DBWorld w = DBWorld.getDao().queryForFirst(pq);
			if (w != null && w.kingdom != null)
				w.kingdom.refresh();

			return w;

		} catch (SQLException e) {
			Log.e(DBWorld.class.getSimpleName(), e.getMessage());
		} catch (Exception e) {
			Log.e(DBWorld.class.getSimpleName(), e.getMessage());
		}

		return null;
	}
}
