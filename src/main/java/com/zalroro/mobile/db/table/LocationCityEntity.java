/*
 * Holds one location_city row (city name, country, an optional region id and optional coordinates)
 * and defines the table with indexes on city and location_region_id. The three constructors fill
 * different subsets: region-linked, with coordinates, or name-only, leaving the rest null.
 * onUpgrade drops both indexes and the table, then calls onCreate, so the table comes back empty.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

public class LocationCityEntity {
	
	public static final String table_name = "location_city";
	
	public static final String _city = "city";
	public static final String _location_city_id = "location_city_id";
	public static final String _country = "country";
	public static final String _location_region_id = "location_region_id";
	public static final String _lat = "lat";
	public static final String _lng = "lng";
	
	// Columns
	protected String city = null; //db-type=VARCHAR, max=255
	protected Integer locationCityId = null; //db-type=INTEGER, is key
	protected String country = null; //db-type=VARCHAR, max=255
	protected Integer locationRegionId = null; //db-type=INTEGER
	/**
	 * lat and lng stay null when the instance was built by a constructor that takes no
	 * coordinates.
	 */
	protected Double lat = null; //db-type=REAL
	protected Double lng = null; //db-type=REAL
	
	/**
	 * Leaves lat and lng null.
	 */
	public LocationCityEntity(Integer locationCityId, String city, String country, Integer locationRegionId) {
		this.city = city;
		this.locationCityId = locationCityId;
		this.country = country;
		this.locationRegionId = locationRegionId;
		
	}
	
	/**
	 * Leaves locationRegionId null.
	 */
	public LocationCityEntity(Integer locationCityId, String city, String country, Double lat, Double lng){
		this.locationCityId = locationCityId;
		this.city = city;
		this.country = country;
		this.lat = lat;
		this.lng = lng;
	}
	
	/**
	 * Leaves both the region id and the coordinates null.
	 */
	public LocationCityEntity(Integer locationCityId, String city, String country){
		this.locationCityId = locationCityId;
		this.city = city;
		this.country = country;
	}

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + table_name + " ("
		+ _city + " VARCHAR (255),"
		+ _location_city_id + " INTEGER not null,"
		+ _country + " VARCHAR (255),"
		+ _location_region_id + " INTEGER,"
		+ _lat + " REAL,"
		+ _lng + " REAL,"
		+ "PRIMARY KEY (" + _location_city_id + " asc))");
		// These index statements lack "if not exists", so onCreate expects both indexes to be
		// absent; onUpgrade drops them by name before calling it.
		db.execSQL("create index city_ix11 on " + table_name + " (" + _city + " asc)");
		db.execSQL("create index location_region_id_ix11 on " + table_name + " (" + _location_region_id + " asc)");
	}

	public static void onUpgrade(SQLiteDatabase db) {
		db.execSQL("drop index if exists city_ix11");
		db.execSQL("drop index if exists location_region_id_ix11");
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

	public Integer getLocationCityId() {
		return locationCityId;
	}

	public void setLocationCityId(Integer locationCityId) {
		this.locationCityId = locationCityId;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public Integer getLocationRegionId() {
		return locationRegionId;
	}

	public void setLocationRegionId(Integer locationRegionId) {
		this.locationRegionId = locationRegionId;
	}

	public Double getLat() {
		return lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	
	

}
