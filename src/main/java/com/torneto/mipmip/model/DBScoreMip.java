/*
 * Stores, for one score, how many mips of one type it holds, linking a DBScore to a DBMip with a
 * count. The static totals read every row and sum the counts, either for all mips or for mips
 * whose code contains a given text. save creates or updates by primary id.
 */
package com.torneto.mipmip.model;

import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.torneto.lib.models.DBScore;
import com.torneto.lib.models.IStoredObject;
import com.torneto.mipmip.GameActivity;

import java.sql.SQLException;

@DatabaseTable (tableName = "scoremip")
public class DBScoreMip implements IStoredObject {

	private static RuntimeExceptionDao<DBScoreMip, String> dao;
	public static RuntimeExceptionDao<DBScoreMip, String> getDao(){
		if(dao == null){
			dao = GameActivity.getDatabasemanager().getRuntimeExceptionDao(DBScoreMip.class);
		}
		return dao;
	}
	
	@DatabaseField(generatedId = true)
	private int id; 
	// foreignAutoRefresh loads the mip's fields on every query, which getTotalFreeMipSpecies needs
	// to read the mip code.
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private DBMip mip;
	// Only the score's id is loaded here; its other fields stay empty until it is refreshed.
	@DatabaseField (foreign = true)
	private DBScore score;
	@DatabaseField
	private int number;
	
	public DBScoreMip(){}
	
	public static int getTotalFreeMips(){
		int freemips = 0;
		// Sums the number field over every row in the table; an empty table gives 0.
		for(DBScoreMip scoremip : getDao().queryForAll()){
			freemips += scoremip.getNumber();
		}
		return freemips;
	}
	
	public static int getTotalFreeMipSpecies(String MipCode){
		int freemips = 0;
		for(DBScoreMip scoremip : getDao().queryForAll()){
			// The match is a substring test on the mip code. For example, "bear" matches
			// "bear-blue" and "bear-red", so their counts are added together.
			if(scoremip.getMip().getCode().contains(MipCode)){
				freemips += scoremip.getNumber();
			}
		}
		return freemips;
	}
	
	
	public DBScoreMip(DBScore s, DBMip m, int nb_mips){ 
		setScore(s);
		setMip(m);
		setNumber(nb_mips);
	}
	
	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getCode() {
		// Rows of this type have no code of their own, so this returns null and setCode ignores
		// its argument.
		return null;
	}

	
	@Override
	public void setCode(String code) { 
	}
	public void setScore(DBScore score) {
		this.score = score;
	}
	public DBScore getScore() {
		return score;
	}
	public void setMip(DBMip mip) {
		this.mip = mip;
	}
	public DBMip getMip() {
		return mip;
	}
	
	public void setNumber(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}

	@Override
	public int save() {
		// Looks up a row with this object's id. When none exists, a new row is created and ORMLite
		// assigns the generated id; otherwise that row is updated.
		if(getDao().queryForSameId(this) == null){
			return getDao().create(this);
		}else{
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
	
	
	public static DBScoreMip getByCode(String code){
		try {
			Log.v(DBScoreMip.class.getSimpleName(), "getByCode");
			QueryBuilder<DBScoreMip, String> qb = getDao().queryBuilder(); 
			qb.where().eq("code", code);
			PreparedQuery<DBScoreMip> pq = qb.prepare();
			return getDao().queryForFirst(pq);
		} 
		catch (SQLException e) {
			Log.e(DBScoreMip.class.getSimpleName(), e.getMessage());
		}catch(Exception e){
			Log.e(DBScoreMip.class.getSimpleName(), e.getMessage());
		}
		return null;
	}
	
}
