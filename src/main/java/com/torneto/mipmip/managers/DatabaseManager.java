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
		DBLevel lvl = new DBLevel(w, 1);
		lvl.save();
		DBLevel lvl1 = new DBLevel(w, 2);
		lvl1.save();
		DBLevel lvl2 = new DBLevel(w, 3);
		lvl2.save();
		DBLevel lvl3 = new DBLevel(w, 4);
		lvl3.save();
		DBLevel lvl4 = new DBLevel(w, 5);
		lvl4.save();
		DBLevel lvl5 = new DBLevel(w, 6);
		lvl5.save();
		DBLevel lvl6 = new DBLevel(w, 7);
		lvl6.save();
		DBLevel lvl7 = new DBLevel(w, 8);
		lvl7.save();
		DBLevel lvl8 = new DBLevel(w, 9);
		lvl8.save();
		DBLevel lvl9 = new DBLevel(w, 10);
		lvl9.save();
		DBLevel lvl10 = new DBLevel(w, 11);
		lvl10.save();
		DBLevel lvl11 = new DBLevel(w, 12);
		lvl11.save();

		// WATER World
		DBWorld w1 = new DBWorld(DBKingdom.getByCode(DBKingdom.WATER), DBWorld.PALMABEACH);
		w1.save();

		DBLevel lvl12 = new DBLevel(w1, 1);
		lvl12.save();
		DBLevel lvl13 = new DBLevel(w1, 2);
		lvl13.save();
		DBLevel lvl14 = new DBLevel(w1, 3);
		lvl14.save();
		DBLevel lvl15 = new DBLevel(w1, 4);
		lvl15.save();
		DBLevel lvl16 = new DBLevel(w1, 5);
		lvl16.save();
		DBLevel lvl17 = new DBLevel(w1, 6);
		lvl17.save();
		DBLevel lvl18 = new DBLevel(w1, 7);
		lvl18.save();
		DBLevel lvl19 = new DBLevel(w1, 8);
		lvl19.save();
		DBLevel lvl20 = new DBLevel(w1, 9);
		lvl20.save();
		DBLevel lvl21 = new DBLevel(w1, 10);
		lvl21.save();
		DBLevel lvl22 = new DBLevel(w1, 11);
		lvl22.save();
		DBLevel lvl23 = new DBLevel(w1, 12);
		lvl23.save();

		// FOREST World
		DBWorld w2 = new DBWorld(DBKingdom.getByCode(DBKingdom.FOREST), DBWorld.HOLLYWOODS);
		w2.save();

		DBLevel lvl24 = new DBLevel(w2, 1);
		lvl24.save();
		DBLevel lvl25 = new DBLevel(w2, 2);
		lvl25.save();
		DBLevel lvl26 = new DBLevel(w2, 3);
		lvl26.save();
		DBLevel lvl27 = new DBLevel(w2, 4);
		lvl27.save();
		DBLevel lvl28 = new DBLevel(w2, 5);
		lvl28.save();
		DBLevel lvl29 = new DBLevel(w2, 6);
		lvl29.save();
		DBLevel lvl30 = new DBLevel(w2, 7);
		lvl30.save();
		DBLevel lvl31 = new DBLevel(w2, 8);
		lvl31.save();
		DBLevel lvl32 = new DBLevel(w2, 9);
		lvl32.save();
		DBLevel lvl33 = new DBLevel(w2, 10);
		lvl33.save();
		DBLevel lvl34 = new DBLevel(w2, 11);
		lvl34.save();
		DBLevel lvl35 = new DBLevel(w2, 12);
		lvl35.save();

		// Wind island World
		DBWorld w3 = new DBWorld(DBKingdom.getByCode(DBKingdom.EARTH), DBWorld.WINDISLAND);
		// WINDISLAND and the three later EARTH worlds are saved locked and with no levels.
		w3.save();
		
		// EARTH 2nd World
		DBWorld w4 = new DBWorld(DBKingdom.getByCode(DBKingdom.EARTH), DBWorld.SAVANA);
		w4.save();
		
		// EARTH 3rd World
		DBWorld w5 = new DBWorld(DBKingdom.getByCode(DBKingdom.EARTH), DBWorld.SNOWMOUNTAINS);
		w5.save();

		// EARTH 4th World
		DBWorld w6 = new DBWorld(DBKingdom.getByCode(DBKingdom.EARTH), DBWorld.VOLCANO);
		w6.save();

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
