/*
 * Maps one row of the industry_sub_page SQLite table to a plain holder object and also owns that
 * table's schema. The static onCreate builds the table and an index on industry_id. onUpgrade
 * drops that index, then the table, then calls onCreate, so every upgrade leaves the table empty.
 * The column-name constants feed the schema SQL and are public for callers building queries, while
 * instances are filled through the constructor or setters without any checks.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

public class IndustrySubPageEntity {
	
	public static final String table_name = "industry_sub_page";
	
	public static final String _industry_sub_page_id = "industry_sub_page_id";
	public static final String _industry_id = "industry_id";
	public static final String _header = "header";
	public static final String _content = "content";
	
	// Columns
	protected Integer industrySubPageId = null; //db-type=INTEGER, is key
	protected Integer industryId = null; //db-type=INTEGER
	/**
	 * The 512 limit lives only in the column type; SQLite does not enforce VARCHAR lengths, so
	 * longer text is stored whole.
	 */
	protected String header = null; //db-type=VARCHAR, max=512
	protected String content = null; //db-type=TEXT
	
	public IndustrySubPageEntity(Integer industrySubPageId, Integer industryId, String header, String content) {
		this.industrySubPageId = industrySubPageId;
		this.industryId = industryId;
		this.header = header;
		this.content = content;
	}

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + table_name + " ("
		+ _industry_sub_page_id + " INTEGER not null,"
		+ _industry_id + " INTEGER,"
		+ _header + " VARCHAR (512),"
		+ _content + " TEXT,"
		+ "PRIMARY KEY (" + _industry_sub_page_id + " asc))");
		// This index name has to match the one dropped in onUpgrade; "if not exists" lets onCreate
		// run again on a database that still has it.
		db.execSQL("create index if not exists " + "industry_id_ix5" + " on " + table_name + " (" + _industry_id + " asc)");
	}

	/**
	 * The index goes before the table, and onCreate rebuilds both, so stored rows are lost.
	 */
	public static void onUpgrade(SQLiteDatabase db) {
		db.execSQL("drop index if exists industry_id_ix5");
		db.execSQL("DROP TABLE IF EXISTS "+ getTableName());
		onCreate(db);
	}
	
	public static String getTableName(){
		return table_name;
	}

	public Integer getIndustrySubPageId() {
		return industrySubPageId;
	}

	public void setIndustrySubPageId(Integer industrySubPageId) {
		this.industrySubPageId = industrySubPageId;
	}

	public Integer getIndustryId() {
		return industryId;
	}

	public void setIndustryId(Integer industryId) {
		this.industryId = industryId;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	


}
