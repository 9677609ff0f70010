/*
 * Holds one open_position_city row and defines that table, indexed on open_position_region_id and
 * on city. onUpgrade drops both indexes and the table before rebuilding through onCreate, emptying
 * the table.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

public class OpenPositionCityEntity {
	
	public static final String table_name = "open_position_city";
	
	public static final String _open_position_city_id = "open_position_city_id";
	public static final String _open_position_region_id = "open_position_region_id";
	public static final String _city = "city";
	
	// Columns
	protected Integer openPositionCityId = null; //db-type=INTEGER, is key
	protected Integer openPositionRegionId = null; //db-type=INTEGER
	protected String city = null; //db-type=VARCHAR, max=255

	
	/**
	 * Takes only the id and the city; openPositionRegionId stays null until
	 * setOpenPositionRegionId is called, even though the schema has a column for it.
	 */
	public OpenPositionCityEntity(Integer openPositionCityId, String city) {
		this.openPositionCityId = openPositionCityId;
		this.city = city;
	}

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + table_name + " ("
		+ _open_position_city_id + " INTEGER not null,"
		+ _open_position_region_id + " INTEGER,"
		+ _city + " VARCHAR (255),"
		+ "PRIMARY KEY (" + _open_position_city_id + "))");
		db.execSQL("create index if not exists " + "open_position_region_id_ix2" + " on " + table_name + " (" + _open_position_region_id + " asc)");
		// Both index names must stay in step with the drops in onUpgrade, since a rebuild
		// recreates only the names listed here.
		db.execSQL("create index if not exists " + "city_ix1" + " on " + table_name + " (" + _city + " asc)");
	}

	public static void onUpgrade(SQLiteDatabase db) {
		db.execSQL("drop index if exists open_position_region_id_ix2");
		db.execSQL("drop index if exists city_ix1");
		db.execSQL("DROP TABLE IF EXISTS "+ getTableName());
		onCreate(db);
	}
	
	public static String getTableName(){
		return table_name;
	}

	public Integer getOpenPositionCityId() {
		return openPositionCityId;
	}

	public void setOpenPositionCityId(Integer openPositionCityId) {
		this.openPositionCityId = openPositionCityId;
	}

	public Integer getOpenPositionRegionId() {
		return openPositionRegionId;
	}

	public void setOpenPositionRegionId(Integer openPositionRegionId) {
		this.openPositionRegionId = openPositionRegionId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
	

}
