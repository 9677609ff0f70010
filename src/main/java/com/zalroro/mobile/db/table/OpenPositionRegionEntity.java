/*
 * Holds one open_position_region row, an id and a region name, and defines that table with an
 * index on region. onUpgrade drops the index and the table, then calls onCreate, which leaves the
 * table empty.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

public class OpenPositionRegionEntity {
	
	public static final String table_name = "open_position_region";
	
	public static final String _open_position_region_id = "open_position_region_id";
	public static final String _region = "region";
	
	// Columns
	protected Integer openPositionRegionId = null; //db-type=INTEGER, is key
	protected String region = null; //db-type=VARCHAR, max=255

	
	public OpenPositionRegionEntity(Integer openPositionRegionId, String region) {
		this.openPositionRegionId = openPositionRegionId;
		this.region = region;
	}

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + table_name + " ("
		+ _open_position_region_id + " INTEGER not null,"
		+ _region + " VARCHAR (255),"
		+ "PRIMARY KEY (" + _open_position_region_id + "))");
		// Index names share one namespace per SQLite database, so this name has to differ from
		// region_ix10 used for location_region; a reused name would make "if not exists" quietly
		// skip this index.
		db.execSQL("create index if not exists " + "region_ix1" + " on " + table_name + " (" + _region + " asc)");
	}

	public static void onUpgrade(SQLiteDatabase db) {
		db.execSQL("drop index if exists region_ix1");
		db.execSQL("DROP TABLE IF EXISTS "+ getTableName());
		onCreate(db);
	}
	
	public static String getTableName(){
		return table_name;
	}

	public Integer getOpenPositionRegionId() {
		return openPositionRegionId;
	}

	public String getRegion() {
		return region;
	}

	public void setOpenPositionRegionId(Integer openPositionRegionId) {
		this.openPositionRegionId = openPositionRegionId;
	}

	public void setRegion(String region) {
		this.region = region;
	}
	

}
