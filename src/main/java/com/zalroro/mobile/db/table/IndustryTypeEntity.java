/*
 * Holds one industry_type row and defines that table. onCreate creates it with indexes on
 * consultant_page_time and industry_id, then seeds nine rows, ids 1 to 9, filling only
 * industry_header. onUpgrade drops both indexes and the table before calling onCreate, so any
 * stored content, consultant pages or times are replaced by the bare seed rows. Neither
 * constructor sets consultantPage or consultantPageTime, which stay null until their setters are
 * called.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

public class IndustryTypeEntity {
	
	public static final String table_name = "industry_type";
	
	public static final String _industry_type_id = "industry_type_id";
	public static final String _industry_header = "industry_header";
	public static final String _consultant_page = "consultant_page";
	public static final String _consultant_page_time = "consultant_page_time";
	public static final String _industry_content = "industry_content";
	public static final String _industry_id = "industry_id";
	
	// Columns
	protected Integer industryTypeId = null; //db-type=INTEGER, is key
	protected String industryHeader = null; //db-type=VARCHAR, max=255
	protected String consultantPage = null; //db-type=TEXT
	protected Integer consultantPageTime = null; //db-type=INTEGER
	protected String industryContent = null; //db-type=TEXT
	/**
	 * Unlike the other fields it carries no type note; the schema stores it as a plain INTEGER
	 * column with its own index.
	 */
	protected Integer industryId = null;

	
	/**
	 * Leaves industryTypeId null, along with consultantPage and consultantPageTime; the
	 * four-argument form is the one that sets the key.
	 */
	public IndustryTypeEntity(Integer industryId, String industryHeader, String industryContent) {
		this.industryId = industryId;
		this.industryHeader = industryHeader;
		this.industryContent = industryContent;
	}
		
	/**
	 * Takes the same values as the three-argument form plus the key, which comes last here
	 * although it is the first column in the schema.
	 */
	public IndustryTypeEntity(Integer industryId, String industryHeader, String industryContent, Integer industryTypeId) {
		this.industryId = industryId;
		this.industryHeader = industryHeader;
		this.industryContent = industryContent;
		this.industryTypeId = industryTypeId;
	}
	
	public static void onCreate(SQLiteDatabase db) {
		// This create statement has no "if not exists", so onCreate needs industry_type to be
		// absent; onUpgrade provides that by dropping the table first.
		db.execSQL("create table " + table_name + " ("
		+ _industry_type_id + " INTEGER not null,"
		+ _industry_header + " VARCHAR (255),"
		+ _consultant_page + " TEXT,"
		+ _consultant_page_time + " INTEGER,"
		+ _industry_content + " TEXT,"
		+ _industry_id + " INTEGER,"
		+ "PRIMARY KEY (" + _industry_type_id + " asc))");
		// The space before each index name sits inside the name literal, because the "if not
		// exists" literal ends without one.
		db.execSQL("create index if not exists" + " consultant_page_time_ix4" + " on " + table_name + " (" + _consultant_page_time + " asc)");
		db.execSQL("create index if not exists" + " industry_id_ix4" + " on " + table_name + " (" + _industry_id + " asc)");
		// The seed rows use fixed keys 1 to 9, so running these inserts on a table that already
		// holds them would hit primary-key conflicts. Only the id and header are set, so every
		// other column starts as null.
		db.execSQL("insert into industry_type (industry_type_id, industry_header) values (1, 'Consumer Products and Services')");
		db.execSQL("insert into industry_type (industry_type_id, industry_header) values (2, 'Financial Services')");
		db.execSQL("insert into industry_type (industry_type_id, industry_header) values (3, 'Government, Education and Non Profit')");
		db.execSQL("insert into industry_type (industry_type_id, industry_header) values (4, 'Industrial')");
		db.execSQL("insert into industry_type (industry_type_id, industry_header) values (5, 'Life Sciences and Healthcare')");
		db.execSQL("insert into industry_type (industry_type_id, industry_header) values (6, 'Logistics and Transportation')");
		db.execSQL("insert into industry_type (industry_type_id, industry_header) values (7, 'Natural Resources and Energy')");
		db.execSQL("insert into industry_type (industry_type_id, industry_header) values (8, 'Professional Services')");
		db.execSQL("insert into industry_type (industry_type_id, industry_header) values (9, 'Technology')");
	}

	/**
	 * Both indexes are dropped before the table, and onCreate then recreates all of them and
	 * re-inserts the nine seed rows.
	 */
	public static void onUpgrade(SQLiteDatabase db) {
		db.execSQL("drop index if exists consultant_page_time_ix4");
		db.execSQL("drop index if exists industry_id_ix4");
		db.execSQL("DROP TABLE IF EXISTS "+ getTableName());
		onCreate(db);
	}
	
	public static String getTableName(){
		return table_name;
	}

	public Integer getIndustryTypeId() {
		return industryTypeId;
	}

	public void setIndustryTypeId(Integer industryTypeId) {
		this.industryTypeId = industryTypeId;
	}

	public String getIndustryHeader() {
		return industryHeader;
	}

	public void setIndustryHeader(String industryHeader) {
		this.industryHeader = industryHeader;
	}

	public String getConsultantPage() {
		return consultantPage;
	}

	public void setConsultantPage(String consultantPage) {
		this.consultantPage = consultantPage;
	}

	public Integer getConsultantPageTime() {
		return consultantPageTime;
	}

	public void setConsultantPageTime(Integer consultantPageTime) {
		this.consultantPageTime = consultantPageTime;
	}

	public String getIndustryContent() {
		return industryContent;
	}

	public void setIndustryContent(String industryContent) {
		this.industryContent = industryContent;
	}

	public Integer getIndustryId() {
		return industryId;
	}

	public void setIndustryId(Integer industryId) {
		this.industryId = industryId;
	}
	
}
