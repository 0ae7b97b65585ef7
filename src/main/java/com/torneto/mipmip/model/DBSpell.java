/*
 * Stores spells in an ORMLite table, each row pairing a spell code with a kingdom, and seeds the
 * fixed spell set together with the DBSpellLevel rows of each spell. Rows are found by code rather
 * than by id. getByCode returns the first row with a code, and save uses that lookup to update the
 * existing row instead of inserting a second one, so running dbFill again rewrites rows rather
 * than duplicating them. A spell read through getByCode or refresh also has its kingdom reloaded,
 * so the kingdom's fields are filled and not just its id.
 */
package com.torneto.mipmip.model;

import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.torneto.lib.models.DBKingdom;
import com.torneto.lib.models.IStoredObject;
import com.torneto.mipmip.GameActivity;

import java.sql.SQLException;

@DatabaseTable(tableName = "spells")
public class DBSpell implements IStoredObject {
	/**
	 * Spell codes: dbFill stores these, and DBSpellLevel builds its level codes from them, for
	 * example "fireball-3".
	 */
	public static String SCHIELD = "schield";
	public static String FIREBALL = "fireball";
	public static String LIFETREE = "lifetree";
	public static String SNOW = "snow";
	public static String STORM = "storm";
	
	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * Indexed but not declared unique; only the lookup in save keeps one row per code.
	 */
	@DatabaseField(index = true)
	private String code;

	/**
	 * Stored as the kingdom's id. Until refreshed, a loaded kingdom object carries only that id.
	 */
	@DatabaseField(canBeNull = false, foreign = true)
	private DBKingdom kingdom;

	/**
	 * Created on the first getDao call and reused after that. GameActivity's database manager must
	 * be available by then.
	 */
	private static RuntimeExceptionDao<DBSpell, String> dao;

	public static RuntimeExceptionDao<DBSpell, String> getDao() {
		if (dao == null) {
			dao = GameActivity.getDatabasemanager().getRuntimeExceptionDao(DBSpell.class);
		}
		return dao;
	}

	/**
	 * Each spell must be saved before its levels, because each level stores the spell's id and
	 * takes the spell's code into its own code. A spell's kingdom column cannot be null, so each
	 * spell needs the object that DBKingdom.getByCode returns.
	 */
	public static void dbFill(){
		DBSpell spell;
		DBSpellLevel spellLevel;
		
		spell = new DBSpell(DBKingdom.getByCode(DBKingdom.ALL), SCHIELD);
		spell.save();
		
		// The shield has a single level. Setting 0 here replaces the constructor's 3*1*1 = 3 uses
		// needed to level up.
		spellLevel = new DBSpellLevel(spell, 1, 0, 0, 0);
		spellLevel.setUseforlevelup(0);
		spellLevel.save();
		
		spell = new DBSpell(DBKingdom.getByCode(DBKingdom.EARTH), FIREBALL);
		spell.save();

		// Arguments after the spell are level, range, power and duration. The level number also
		// sets the code ("fireball-1"), the unlock price and the uses needed to level up.
		spellLevel = new DBSpellLevel(spell, 1, 50, 1, 3);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 2, 75, 1, 4);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 3, 100, 1, 4);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 4, 125, 1, 5);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 5, 150, 2, 5);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 6, 150, 2, 3);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 7, 175, 2, 4);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 8, 200, 2, 4);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 9, 225, 3, 5);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 10, 250, 3, 5);
		spellLevel.save();

		spell = new DBSpell(DBKingdom.getByCode(DBKingdom.WATER), SNOW);
		spell.save();
		
		spellLevel = new DBSpellLevel(spell, 1, 0, 5, 3);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 2, 0, 10, 4);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 3, 0, 15, 5);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 4, 0, 20, 6);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 5, 0, 25, 7);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 6, 0, 30, 8);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 7, 0, 40, 9);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 8, 0, 50, 10);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 9, 0, 40, 11);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 10, 0, 50, 12);
		spellLevel.save();
		
		spell = new DBSpell(DBKingdom.getByCode(DBKingdom.SKY), STORM);
		spell.save();
		
		spellLevel = new DBSpellLevel(spell, 1, 0, 1, 1);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 2, 0, 1, 1);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 3, 0, 2, 1);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 4, 0, 2, 2);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 5, 0, 3, 2);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 6, 0, 3, 2);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 7, 0, 4, 3);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 8, 0, 4, 3);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 9, 0, 5, 3);
		spellLevel.save();
		spellLevel = new DBSpellLevel(spell, 10, 0, 5, 4);
		spellLevel.save();
	}
	
	public DBSpell() {
	}

	public DBSpell(DBKingdom kingdom, String code) {
		this.code = code;
		this.kingdom = kingdom;
	}

	@Override
	public int getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	public DBKingdom getKingdom(){
		return kingdom;
	}

	/**
	 * Creates a row only when no row has this code. Otherwise it updates that row, whose id this
	 * object takes.
	 */
	public int save() {
		// Looking up by code lets a fresh object, whose id is still 0, find the row it should
		// overwrite.
		DBSpell s = getByCode(code);
		if (s == null) {
			return getDao().create(this);
		} else {
			this.id = s.getId();
			return getDao().update(this);
		}
	}

	public int delete() {
		return getDao().delete(this);
	}

	@Override
	public void refresh() throws SQLException {
		getDao().refresh(this);
		// refresh can run on an object whose kingdom was never set, for example one built by the
		// no-argument constructor that ORMLite uses.
		if (kingdom != null) {
			kingdom.refresh();
		}
	}

	/**
	 * Returns null both when no row has the code and when the query throws. Any exception is
	 * logged and swallowed, so callers cannot tell the two cases apart.
	 */
	public static DBSpell getByCode(String code) {
		DBSpell s = null;
		try {
			Log.v(DBSpell.class.getSimpleName(), "getByCode");
			QueryBuilder<DBSpell, String> qb = getDao().queryBuilder();
			Where<DBSpell, String> q = qb.where();
			q.eq("code", code);
			PreparedQuery<DBSpell> pq = qb.prepare();
			s = getDao().queryForFirst(pq);
			if (s != null) {
				// The query fills only the kingdom's id; this refresh loads its other fields.
				s.kingdom.refresh();
			}

		} catch (SQLException e) {
			Log.e(DBSpell.class.getSimpleName(), e.getMessage());
		} catch (Exception e) {
			Log.e(DBSpell.class.getSimpleName(), e.getMessage());
		}

		return s;
	}
}
