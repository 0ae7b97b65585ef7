package com.torneto.lib.models;

import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.torneto.lib.JustGameActivity;

import java.sql.SQLException;

/**
 * One won play of a level: a new row each time, and the level keeps its best stars and score.
 */
@DatabaseTable(tableName = "scores")
public class DBScore implements IStoredObject {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(canBeNull = false, foreign = true)
	private DBLevel level;

	@DatabaseField
	private int score;

	@DatabaseField
	private int stars;

	@DatabaseField
	private int remainingLife;

	@DatabaseField
	private int remainingTime;

	private static RuntimeExceptionDao<DBScore, String> dao;

	public static RuntimeExceptionDao<DBScore, String> getDao() {
		if (dao == null) {
			dao = JustGameActivity.getDatabasemanager().getRuntimeExceptionDao(DBScore.class);
		}

		return dao;
	}

	public DBScore() {
	}

	public DBScore(DBLevel level) {
		this.level = level;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getCode() {
		// Scores have no code. getCode always returns null and setCode does nothing.
		return null;
	}

	@Override
	public void setCode(String code) {
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public void setStars(int stars) {
		this.stars = stars;
	}

	public void setRemainingLife(int remainingLife) {
		this.remainingLife = remainingLife;
	}

	public void setRemainingTime(int remainingTime) {
		this.remainingTime = remainingTime;
	}

	/**
	 * A new score is created, so its id is set for the rows that point at it. The level then keeps
	 * the higher of its stars and best score and this score's, read fresh from the database, so
	 * neither is ever lowered.
	 */
	@Override
	public int save() {
		int res;
		if (getDao().queryForSameId(this) == null) {
			res = getDao().create(this);
		} else {
			res = getDao().update(this);
		}

		try {
			level.refresh();
		} catch (SQLException e) {
			Log.e(DBScore.class.getSimpleName(), e.getMessage());
		}
		if (stars > level.getStars() || score > level.getBestscore()) {
			level.setStars(Math.max(level.getStars(), stars));
			level.setBestscore(Math.max(level.getBestscore(), score));
			level.save();
		}
		return res;
	}

	@Override
	public int delete() {
		return getDao().delete(this);
	}

	@Override
	public void refresh() throws SQLException {
		getDao().refresh(this);
		level.refresh();
	}
}
