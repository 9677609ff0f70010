/*
 * Holds per-city detail text with an integer time in location_city_detail, keyed by the city
 * string itself rather than by a numeric id. onCreate builds the table with no secondary index,
 * and onUpgrade drops and rebuilds it, which empties it.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

public class LocationCityDetailEntity {
	
	public static final String table_name = "location_city_detail";
	
	public static final String _city = "city";
	public static final String _location_detail = "location_detail";
	public static final String _location_detail_time = "location_detail_time";

	
	// Columns
	protected String city = null; //db-type=VARCHAR, max=255, is key
	protected String locationDetail = null; //db-type=TEXT
	protected Integer locationDetailTime = null; //db-type=INTEGER

	
	/**
	 * The time arrives as a primitive int and is boxed, so a newly built instance never has a null
	 * time, though setLocationDetailTime accepts null later.
	 */
	public LocationCityDetailEntity(String city, String locationDetail, int locationDetailTime) {
		this.city = city;
		this.locationDetail = locationDetail;
		this.locationDetailTime = locationDetailTime;
	}

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + table_name + " ("
		+ _city + " VARCHAR (255) not null,"
		+ _location_detail + " TEXT,"
		+ _location_detail_time + " INTEGER,"
		+ "PRIMARY KEY (" + _city + " asc))");
	}

	public static void onUpgrade(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS "+ getTableName());
		onCreate(db);
	}
	
	public static String getTableName(){
		return table_name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getLocationDetail() {
		return locationDetail;
	}

	public void setLocationDetail(String locationDetail) {
		this.locationDetail = locationDetail;
	}

	public Integer getLocationDetailTime() {
		return locationDetailTime;
	}

	public void setLocationDetailTime(Integer locationDetailTime) {
		this.locationDetailTime = locationDetailTime;
	}
	
	

}
