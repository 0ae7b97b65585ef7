/*
 * Stores each mip type in an ORMLite table, keyed in practice by a code built as "species-color",
 * with life, power and the kingdom it belongs to. dbFill seeds three species in four colours each,
 * one species per kingdom. Because save updates the row that already has the same code, running
 * dbFill again rewrites those 12 rows instead of adding copies. Lookups by code refresh the
 * kingdom so its fields are loaded, not just its id.
 */
package com.torneto.mipmip.model;

import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.torneto.lib.models.DBKingdom;
import com.torneto.lib.models.IStoredObject;
import com.torneto.mipmip.GameActivity;

import java.sql.SQLException;

/**
 * Database model to store information for mips
 */
@DatabaseTable(tableName = "mips")
public class DBMip implements IStoredObject{
	
	/**
	 * The DAO is created lazily on the first getDao call and then shared by every DBMip, so the
	 * database manager must be ready before first use.
	 */
	private static RuntimeExceptionDao<DBMip, String> dao;
	public static RuntimeExceptionDao<DBMip, String> getDao(){
		if(dao==null){
			dao = GameActivity.getDatabasemanager().getRuntimeExceptionDao(DBMip.class);
		}
		return dao;
	}
	
	public static String C_BLUE = "blue";
	public static String C_GREEN = "green";
	public static String C_YELLOW = "yellow";
	public static String C_RED = "red";
	
	public static String S_BEAR = "bear";     
	public static String S_SPLICHY = "splichy";
	public static String S_HOLUA = "holua";
 
	
	/**
	 * Arguments are kingdom, species, colour, life and power. For example, the red bear has life
	 * 20 and power 2.
	 */
	public static void dbFill(){
		new DBMip(DBKingdom.getByCode(DBKingdom.EARTH), S_BEAR, C_BLUE, 5, 1).save();
		
		new DBMip(DBKingdom.getByCode(DBKingdom.EARTH), S_BEAR, C_GREEN, 10, 1).save();
		
		new DBMip(DBKingdom.getByCode(DBKingdom.EARTH), S_BEAR, C_YELLOW, 15, 1).save();

		new DBMip(DBKingdom.getByCode(DBKingdom.EARTH), S_BEAR, C_RED, 20, 2).save();
		
		
		new DBMip(DBKingdom.getByCode(DBKingdom.WATER), S_SPLICHY, C_BLUE, 15, 1).save();
		
		new DBMip(DBKingdom.getByCode(DBKingdom.WATER), S_SPLICHY, C_GREEN, 20, 2).save();
		
		new DBMip(DBKingdom.getByCode(DBKingdom.WATER), S_SPLICHY, C_YELLOW, 25, 3).save();

		new DBMip(DBKingdom.getByCode(DBKingdom.WATER), S_SPLICHY, C_RED, 30, 4).save();
		
		
		
		new DBMip(DBKingdom.getByCode(DBKingdom.FOREST), S_HOLUA, C_BLUE, 15, 1).save();
		
		new DBMip(DBKingdom.getByCode(DBKingdom.FOREST), S_HOLUA, C_GREEN, 20, 2).save();
		
		new DBMip(DBKingdom.getByCode(DBKingdom.FOREST), S_HOLUA, C_YELLOW, 25, 3).save();

		new DBMip(DBKingdom.getByCode(DBKingdom.FOREST), S_HOLUA, C_RED, 30, 4).save();
	}
	
	
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String species;
	@DatabaseField
	private String color;
	/**
	 * The column is indexed because save and every lookup filter by code.
	 */
	@DatabaseField(index = true)
	private String code;
	@DatabaseField
	private int life;
	@DatabaseField
	private int power;
	/**
	 * As a foreign field, only the kingdom's id is stored in this row; the other fields of the
	 * kingdom stay empty until kingdom.refresh() runs.
	 */
	@DatabaseField(foreign = true, canBeNull = false)
	private DBKingdom kingdom;
	
	
	/**
	 * ORMLite uses this no-argument constructor when it builds objects from rows.
	 */
	public DBMip(){}
	
	public DBMip(DBKingdom k, String sp, String col, int lf, int pw){ 
		this.species = sp;
		this.color = col;
		// The code joins species and colour, for example "bear" and "blue" give "bear-blue".
		// setSpecies and setColor do not rebuild it.
		this.code = species+"-"+color;
		this.kingdom = k;
		this.life = lf;
		this.power = pw;
		this.color = col;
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
	public void setSpecies(String species) {
		this.species = species;
	}

	public String getSpecies() {
		return species;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getColor() {
		return color;
	}
	
	public void setLife(int life) {
		this.life = life;
	}

	public int getLife() {
		return life;
	}
	
	public void setPower(int power) {
		this.power = power;
	}

	public int getPower() {
		return power;
	}


	public DBKingdom getKingdom() {
		return kingdom;
	}
	
	
	@Override
	public int save() {
		// Creates a row only when no row has this code. Otherwise it updates that row.
		DBMip m = getByCode(code);
		if(m == null){
			return getDao().create(this);
		}else{
			// Copying the existing row's id makes the update target that row rather than the
			// unsaved id of this object.
			this.id = m.getId();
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
		// The kingdom column cannot be null, so the kingdom is refreshed right after this row to
		// load its fields.
		kingdom.refresh();
	}
	
	public static DBMip getBySpecies(String sp, String col){
		// Uses the same "species-color" format as the constructor, so getBySpecies("holua", "red")
		// looks up "holua-red".
		return getByCode(sp+"-"+col);
	}
	public static DBMip getByCode(String code){
		try {
			Log.v(DBMip.class.getSimpleName(), "getByCode");
			QueryBuilder<DBMip, String> qb = getDao().queryBuilder(); 
			qb.where().eq("code", code);
			PreparedQuery<DBMip> pq = qb.prepare();
			// queryForFirst returns null when no row matches, and returns only the first row if
			// several match.
			DBMip mip = getDao().queryForFirst(pq); 
			if(mip != null){
				mip.kingdom.refresh();
			}
			return mip;
		} 
		catch (SQLException e) {
			// Query errors are logged and end in null, the same result as "not found", so save
			// would then take its create branch.
			Log.e(DBMip.class.getSimpleName(), e.getMessage());
		}catch(Exception e){
			Log.e(DBMip.class.getSimpleName(), e.getMessage());
		}
		return null;
	}
	
	@Override
	public boolean equals(final Object obj) {
		// Objects with the same id are equal even if their other fields differ. Otherwise equality
		// falls back to object identity.
		return obj instanceof DBMip && getId()== ((DBMip)obj).getId() ? true : super.equals(obj);
	}

	@Override
	public int hashCode() {
		// The hash mixes the code's hash with the id. A null code contributes 0.
		int result = getCode() != null ? getCode().hashCode() : 0;
		result = 31 * result + getId();
		return result;
	}
	
}
