/*
 * Holds one open_position row: a position name and a country plus integer ids for region, city,
 * industry type and consultant. onCreate creates the table and six single-column indexes, one each
 * on the key, the four other id columns and country. onUpgrade drops those six by name, then the
 * table, and calls onCreate, so the table comes back empty. The region, city and industry type id
 * columns share names with key columns of other tables, but no foreign key is declared.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

public class OpenPositionEntity {
	
	public static final String table_name = "open_position";
	
	public static final String _position_name = "position_name";
	public static final String _industry_type_id = "industry_type_id";
	public static final String _open_position_region_id = "open_position_region_id";
	public static final String _open_position_city_id = "open_position_city_id";
	public static final String _consultant_id = "consultant_id";
	public static final String _open_position_id = "open_position_id";
	public static final String _country = "country";
	
	// Columns
	protected String positionName = null; //db-type=VARCHAR, max=255
	protected Integer industryTypeId = null; //db-type=INTEGER
	protected Integer openPositionRegionId = null; //db-type=INTEGER
	protected Integer openPositionCityId = null; //db-type=INTEGER
	protected Integer consultantId = null; //db-type=INTEGER
	protected Integer openPositionId = null; //db-type=INTEGER, is key
	protected String country = null; //db-type=VARCHAR, max=255
	
	/**
	 * The parameter order is key, region, city, industry type, consultant, country, name, which
	 * matches neither the field order nor the column order. Five of these are Integer, so passing
	 * two ids in the wrong order still compiles.
	 */
	public OpenPositionEntity(Integer openPositionId, Integer openPositionRegionId, Integer openPositionCityId, Integer industryTypeId, Integer consultantId, String country, String positionName) {
		this.openPositionId = openPositionId;
		this.openPositionRegionId = openPositionRegionId;
		this.openPositionCityId = openPositionCityId;
		this.industryTypeId = industryTypeId;
		this.consultantId = consultantId;		
		this.country = country;
		this.positionName = positionName;
	}

	public static void onCreate(SQLiteDatabase db) {
		// position_name comes first and the key sixth; this order only matters to code that reads
		// or inserts columns by position.
		db.execSQL("create table if not exists " + table_name + " ("
		+ _position_name + " VARCHAR (255),"
		+ _industry_type_id + " INTEGER,"
		+ _open_position_region_id + " INTEGER,"
		+ _open_position_city_id + " INTEGER,"
		+ _consultant_id + " INTEGER,"
		+ _open_position_id + " INTEGER not null,"
		+ _country + " VARCHAR (255),"
		+ "PRIMARY KEY (" + _open_position_id + " asc))");
		// Each index name must stay in step with its drop in onUpgrade. All six use "if not
		// exists", so running onCreate again on an existing schema does not fail on them.
		db.execSQL("create index if not exists " + "open_position_id_ix3" + " on " + table_name + " (" + _open_position_id + " asc)");
		db.execSQL("create index if not exists " + "industry_type_id_ix3" + " on " + table_name + " (" + _industry_type_id + " asc)");
		db.execSQL("create index if not exists " + "open_position_region_id_ix3" + " on " + table_name + " (" + _open_position_region_id + " asc)");
		db.execSQL("create index if not exists " + "open_position_city_id_ix3" + " on " + table_name + " (" + _open_position_city_id + " asc)");
		db.execSQL("create index if not exists " + "consultant_id_ix3" + " on " + table_name + " (" + _consultant_id + " asc)");
		db.execSQL("create index if not exists " + "country_ix3" + " on " + table_name + " (" + _country + " asc)");
	}

	public static void onUpgrade(SQLiteDatabase db) {
		// The indexes are dropped in the order they were created, all before the table itself.
		db.execSQL("drop index if exists open_position_id_ix3");
		db.execSQL("drop index if exists industry_type_id_ix3");
		db.execSQL("drop index if exists open_position_region_id_ix3");
		db.execSQL("drop index if exists open_position_city_id_ix3");
		db.execSQL("drop index if exists consultant_id_ix3");
		db.execSQL("drop index if exists country_ix3");
		db.execSQL("DROP TABLE IF EXISTS "+ getTableName());
		onCreate(db);
	}
	
	public static String getTableName(){
		return table_name;
	}

	public String getPositionName() {
		return positionName;
	}

	public Integer getIndustryTypeId() {
		return industryTypeId;
	}

	public Integer getOpenPositionRegionId() {
		return openPositionRegionId;
	}

	public Integer getOpenPositionCityId() {
		return openPositionCityId;
	}

	public Integer getConsultantId() {
		return consultantId;
	}

	public Integer getOpenPositionId() {
		return openPositionId;
	}

	public String getCountry() {
		return country;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public void setIndustryTypeId(Integer industryTypeId) {
		this.industryTypeId = industryTypeId;
	}

	public void setOpenPositionRegionId(Integer openPositionRegionId) {
		this.openPositionRegionId = openPositionRegionId;
	}

	public void setOpenPositionCityId(Integer openPositionCityId) {
		this.openPositionCityId = openPositionCityId;
	}

	public void setConsultantId(Integer consultantId) {
		this.consultantId = consultantId;
	}

	public void setOpenPositionId(Integer openPositionId) {
		this.openPositionId = openPositionId;
	}

	public void setCountry(String country) {
		this.country = country;
	}


	
}
