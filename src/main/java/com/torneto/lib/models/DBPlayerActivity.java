package com.torneto.lib.models;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.torneto.lib.JustGameActivity;

import java.sql.SQLException;

/**
 * The player's activity log: what was done (activity), to which kind of object (its class's
 * simple name) and to which one (its code). The game state is rebuilt by replaying it.
 */
@DatabaseTable(tableName = "playeractivities")
public class DBPlayerActivity implements IStoredObject {

	// Stored in the rows: never change these values.
	public static String A_EVOLVE_STARS = "evolve_stars";
	public static String A_EVOLVE_NATURAL = "evolve_natural";
	public static String A_BUY_IN_APP = "buy_in_app";

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(canBeNull = false)
	private String activity;

	@DatabaseField
	private String object;

	@DatabaseField
	private String target;

	private static RuntimeExceptionDao<DBPlayerActivity, String> dao;

	public static RuntimeExceptionDao<DBPlayerActivity, String> getDao() {
		if (dao == null) {
			dao = JustGameActivity.getDatabasemanager().getRuntimeExceptionDao(DBPlayerActivity.class);
		}

		return dao;
	}

	public DBPlayerActivity() {
	}

	/**
	 * Logs the activity on the object, e.g. A_EVOLVE_STARS on the spell level "fireball-3".
	 */
	public static void addPlayerActivity(String activity, IStoredObject object) {
		DBPlayerActivity a = new DBPlayerActivity();
		a.activity = activity;
		a.object = object.getClass().getSimpleName();
		a.target = object.getCode();
		a.save();
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getCode() {
		// Activities have no code. getCode always returns null and setCode does nothing.
		return null;
	}

	@Override
	public void setCode(String code) {
	}

	public String getActivity() {
		return activity;
	}

	public String getObject() {
		return object;
	}

	public String getTarget() {
		return target;
	}

	@Override
	public int save() {
		if (getDao().queryForSameId(this) == null) {
			return getDao().create(this);
		} else {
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
	}
}
