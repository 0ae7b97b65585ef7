package com.torneto.mipmip.managers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torneto.lib.models.DBKingdom;
import com.torneto.lib.models.DBLevel;
import com.torneto.lib.models.DBPlayerActivity;
import com.torneto.lib.models.DBScore;
import com.torneto.lib.models.DBWorld;
import com.torneto.mipmip.model.DBMip;
import com.torneto.mipmip.model.DBScoreMip;
import com.torneto.mipmip.model.DBSkill;
import com.torneto.mipmip.model.DBSkillLevel;
import com.torneto.mipmip.model.DBSpell;
import com.torneto.mipmip.model.DBSpellLevel;

import java.sql.SQLException;

/**
 * Game-specific database manager: it creates, seeds and wipes the eleven tables used by this game
 * on top of the library manager.
 */
public class DatabaseManager extends com.torneto.lib.managers.DatabaseManager {

	/**
	 * Database manager facilitating the creating, upgrading and access to the database.
	 * @param context Original context
	 */
	public DatabaseManager(Context context) {
		super(context);
	}

	/**
	 * This is called when the database is first created. Usually you should call createTable statements here to create
	 * the tables that will store your data.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// The tables are created in this order. If one creation throws, the later tables are not
		// created and fillingDatas is skipped; the error is only logged.
		try {
			Log.v(DatabaseManager.class.getName(), "Création des tables :");
			TableUtils.createTable(connectionSource, DBKingdom.class);
			TableUtils.createTable(connectionSource, DBWorld.class);
			TableUtils.createTable(connectionSource, DBLevel.class);
			TableUtils.createTable(connectionSource, DBSpell.class);
			TableUtils.createTable(connectionSource, DBSpellLevel.class);
			TableUtils.createTable(connectionSource, DBScore.class);
			TableUtils.createTable(connectionSource, DBMip.class);
			TableUtils.createTable(connectionSource, DBScoreMip.class);
			TableUtils.createTable(connectionSource, DBPlayerActivity.class);
			TableUtils.createTable(connectionSource, DBSkill.class);
			TableUtils.createTable(connectionSource, DBSkillLevel.class);
			// Seeding runs only after every table exists, because it writes kingdoms, worlds,
			// levels, Mips, skills and spells.
			this.fillingDatas();
		} catch (SQLException e) {
			Log.e(DatabaseManager.class.getName(), "Unable to create databases", e);
		}
	}

	/**
	 * This is called when your application is upgraded and it has a higher version number. You may use this method to
	 * do specific operations to upgrade the structure of your database. This will normally include alter' queries
	 * here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// No table is altered or dropped. fillingDatas runs again against the existing tables, so
		// seeding has to cope with rows that are already there.
		Log.v(DatabaseManager.class.getName(), "Mise à jour du Schéma");
		// There is no deletion, everything is saved
		this.fillingDatas();
	}

	/**
	 * Order matters: kingdoms are saved first because worlds look them up with
	 * DBKingdom.getByCode, and each world is saved before the levels that reference it.
	 */
	@Override
	public void fillingDatas() {
		// Kingdoms
		new DBKingdom(DBKingdom.ALL).save();
		new DBKingdom(DBKingdom.EARTH).save();
		new DBKingdom(DBKingdom.FOREST).save();
		new DBKingdom(DBKingdom.SKY).save();
		new DBKingdom(DBKingdom.WATER).save();

		// Worlds
		// EARTH World
		DBWorld w = new DBWorld(DBKingdom.getByCode(DBKingdom.EARTH), DBWorld.SLEEPINGHILLS);
		// Only SLEEPINGHILLS is seeded as unlocked. LevelManager.getCurrentWorld picks the last
		// unlocked world, so on a fresh database it starts here.
		w.setUnlocked(true);
		w.save();

		// The first three worlds each get levels numbered 1 to 12. LevelManager.setNextlevel
		// returns false after level 12.
		new DBLevel(w, 1).save();
		new DBLevel(w, 2).save();
		new DBLevel(w, 3).save();
		new DBLevel(w, 4).save();
		new DBLevel(w, 5).save();
		new DBLevel(w, 6).save();
		new DBLevel(w, 7).save();
		new DBLevel(w, 8).save();
		new DBLevel(w, 9).save();
		new DBLevel(w, 10).save();
		new DBLevel(w, 11).save();
		new DBLevel(w, 12).save();

		// WATER World
		DBWorld w1 = new DBWorld(DBKingdom.getByCode(DBKingdom.WATER), DBWorld.PALMABEACH);
		w1.save();

		new DBLevel(w1, 1).save();
		new DBLevel(w1, 2).save();
		new DBLevel(w1, 3).save();
		new DBLevel(w1, 4).save();
		new DBLevel(w1, 5).save();
		new DBLevel(w1, 6).save();
		new DBLevel(w1, 7).save();
		new DBLevel(w1, 8).save();
		new DBLevel(w1, 9).save();
		new DBLevel(w1, 10).save();
		new DBLevel(w1, 11).save();
		new DBLevel(w1, 12).save();

		// FOREST World
		DBWorld w2 = new DBWorld(DBKingdom.getByCode(DBKingdom.FOREST), DBWorld.HOLLYWOODS);
		w2.save();

		new DBLevel(w2, 1).save();
		new DBLevel(w2, 2).save();
		new DBLevel(w2, 3).save();
		new DBLevel(w2, 4).save();
		new DBLevel(w2, 5).save();
		new DBLevel(w2, 6).save();
		new DBLevel(w2, 7).save();
		new DBLevel(w2, 8).save();
		new DBLevel(w2, 9).save();
		new DBLevel(w2, 10).save();
		new DBLevel(w2, 11).save();
		new DBLevel(w2, 12).save();

		// Wind island World
		// WINDISLAND and the three later EARTH worlds are saved locked and with no levels.
		new DBWorld(DBKingdom.getByCode(DBKingdom.EARTH), DBWorld.WINDISLAND).save();
		
		// EARTH 2nd World
		new DBWorld(DBKingdom.getByCode(DBKingdom.EARTH), DBWorld.SAVANA).save();
		
		// EARTH 3rd World
		new DBWorld(DBKingdom.getByCode(DBKingdom.EARTH), DBWorld.SNOWMOUNTAINS).save();

		// EARTH 4th World
		new DBWorld(DBKingdom.getByCode(DBKingdom.EARTH), DBWorld.VOLCANO).save();

		// Insert all Mips
		DBMip.dbFill();

		DBSkill.dbFill();
		DBSpell.dbFill();
	}
	
	/**
	 * Drops all eleven tables, ignoring any that are missing, then recreates them empty. Unlike
	 * onCreate, it does not call fillingDatas. If a step fails, the later steps are skipped and
	 * only a stack trace is printed.
	 */
	@Override
	public void eraseDb() {
		try {
			TableUtils.dropTable(connectionSource, DBKingdom.class, true);
			TableUtils.dropTable(connectionSource, DBWorld.class, true);
			TableUtils.dropTable(connectionSource, DBLevel.class, true);
			TableUtils.dropTable(connectionSource, DBSpell.class, true);
			TableUtils.dropTable(connectionSource, DBSpellLevel.class, true);
			TableUtils.dropTable(connectionSource, DBScore.class, true);
			TableUtils.dropTable(connectionSource, DBMip.class, true);
			TableUtils.dropTable(connectionSource, DBScoreMip.class, true);
			TableUtils.dropTable(connectionSource, DBPlayerActivity.class, true);
			TableUtils.dropTable(connectionSource, DBSkill.class, true);
			TableUtils.dropTable(connectionSource, DBSkillLevel.class, true);
			TableUtils.createTable(connectionSource, DBKingdom.class);
			TableUtils.createTable(connectionSource, DBWorld.class);
			TableUtils.createTable(connectionSource, DBLevel.class);
			TableUtils.createTable(connectionSource, DBSpell.class);
			TableUtils.createTable(connectionSource, DBSpellLevel.class);
			TableUtils.createTable(connectionSource, DBScore.class);
			TableUtils.createTable(connectionSource, DBMip.class);
			TableUtils.createTable(connectionSource, DBScoreMip.class);
			TableUtils.createTable(connectionSource, DBPlayerActivity.class);
			TableUtils.createTable(connectionSource, DBSkill.class);
			TableUtils.createTable(connectionSource, DBSkillLevel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	} 
}
