package com.torneto.lib.managers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torneto.lib.JustGameActivity;
import com.torneto.lib.models.DBKingdom;
import com.torneto.lib.models.DBLevel;
import com.torneto.lib.models.DBPlayerActivity;
import com.torneto.lib.models.DBScore;
import com.torneto.lib.models.DBWorld;

import java.sql.SQLException;

/**
 * The game's database: its name and version come from the activity's constants. A game subclass
 * adds its own tables and seeds its data in fillingDatas.
 */
public class DatabaseManager extends OrmLiteSqliteOpenHelper {

	public DatabaseManager(Context context) {
		super(context, JustGameActivity.getDatabaseName(), null, JustGameActivity.getDatabaseVersion());
	}

	/**
	 * Creates the library's tables, then seeds them.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, DBKingdom.class);
			TableUtils.createTable(connectionSource, DBWorld.class);
			TableUtils.createTable(connectionSource, DBLevel.class);
			TableUtils.createTable(connectionSource, DBScore.class);
			TableUtils.createTable(connectionSource, DBPlayerActivity.class);
			fillingDatas();
		} catch (SQLException e) {
			Log.e(DatabaseManager.class.getName(), "Unable to create databases", e);
		}
	}

	/**
	 * Nothing is dropped, so the player's progress is kept: missing tables are added and the seed
	 * runs again over the rows already there.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, DBKingdom.class);
			TableUtils.createTableIfNotExists(connectionSource, DBWorld.class);
			TableUtils.createTableIfNotExists(connectionSource, DBLevel.class);
			TableUtils.createTableIfNotExists(connectionSource, DBScore.class);
			TableUtils.createTableIfNotExists(connectionSource, DBPlayerActivity.class);
			fillingDatas();
		} catch (SQLException e) {
			Log.e(DatabaseManager.class.getName(), "Unable to upgrade databases", e);
		}
	}

	/**
	 * Seed data: none in the library.
	 */
	public void fillingDatas() {
	}

	/**
	 * Drops the library's tables and recreates them empty, without seeding.
	 */
	public void eraseDb() {
		try {
			TableUtils.dropTable(connectionSource, DBKingdom.class, true);
			TableUtils.dropTable(connectionSource, DBWorld.class, true);
			TableUtils.dropTable(connectionSource, DBLevel.class, true);
			TableUtils.dropTable(connectionSource, DBScore.class, true);
			TableUtils.dropTable(connectionSource, DBPlayerActivity.class, true);
			TableUtils.createTable(connectionSource, DBKingdom.class);
			TableUtils.createTable(connectionSource, DBWorld.class);
			TableUtils.createTable(connectionSource, DBLevel.class);
			TableUtils.createTable(connectionSource, DBScore.class);
			TableUtils.createTable(connectionSource, DBPlayerActivity.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called when the activity is destroyed: drops ORMLite's DAO cache and closes the database.
	 */
	public void clear() {
		DaoManager.clearCache();
		close();
	}
}
