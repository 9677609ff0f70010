/*
 * Holds one location_region row, an id plus a region name, and defines that table with an index on
 * region. onUpgrade drops the index, then the table, then calls onCreate, which leaves the table
 * empty.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

public class LocationRegionEntity {
	
	public static final String table_name = "location_region";
	
	public static final String _region = "region";
	public static final String _location_region_id = "location_region_id";
	
	// Columns
	protected String region = null; //db-type=VARCHAR, max=255
	protected Integer locationRegionId = null; //db-type=INTEGER, is key
	
	
	public LocationRegionEntity(Integer locationRegionId, String region) {
		this.locationRegionId = locationRegionId;
		this.region = region;
	}

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + table_name + " ("
		+ _region + " VARCHAR (255),"
		+ _location_region_id + " INTEGER not null,"
		+ "PRIMARY KEY (" + _location_region_id + " asc))");
		// There is no "if not exists" here, so onCreate expects region_ix10 to be absent, which
		// the drop in onUpgrade provides.
		db.execSQL("create index region_ix10 on " + table_name + " (" + _region + " asc)");
	}

	public static void onUpgrade(SQLiteDatabase db) {
		db.execSQL("drop index if exists region_ix10");
		db.execSQL("DROP TABLE IF EXISTS "+ getTableName());
		onCreate(db);
	}
	
	public static String getTableName(){
		return table_name;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public Integer getLocationRegionId() {
		return locationRegionId;
	}

	public void setLocationRegionId(Integer locationRegionId) {
		this.locationRegionId = locationRegionId;
	}
	
	

}
