package com.torneto.lib.models;

import java.sql.SQLException;

/**
 * What every stored model offers: its id and code, and save, delete and refresh against its table.
 */
public interface IStoredObject {

	public int getId();

	public String getCode();

	public void setCode(String code);

	/**
	 * Returns the rows affected, as ORMLite's create or update does.
	 */
	public int save();

	public int delete();

	public void refresh() throws SQLException;
}
