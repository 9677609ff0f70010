/*
 * Holds one services row (id, header and content) and defines that table with no secondary index.
 * onUpgrade drops and rebuilds the table, so it comes back empty. The constructor and setters
 * store values without checks.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

public class ServicesEntity {
	
	public static final String table_name = "services";
	
	public static final String _services_id = "services_id";
	public static final String _header = "header";
	public static final String _content = "content";
	
	// Columns
	protected Integer servicesId = null; //db-type=INTEGER, is key
	/**
	 * The header column is VARCHAR(512), but SQLite does not enforce the length, so longer text is
	 * stored whole.
	 */
	protected String header = null; //db-type=VARCHAR(512)
	protected String content = null; //db-type=TEXT
	
	public ServicesEntity(Integer servicesId, String header, String content) {
		this.servicesId = servicesId;
		this.header = header;
		this.content = content;
	}

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + table_name + " ("
		+ _services_id + " INTEGER not null,"
		+ _header + " VARCHAR (512),"
		+ _content + " TEXT,"
		+ "PRIMARY KEY (" + _services_id + " asc))");
	}

	/**
	 * Dropping the table discards every stored service row; onCreate then recreates the table
	 * empty, with no seed data.
	 */
	public static void onUpgrade(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS "+ getTableName());
		onCreate(db);
	}
	
	public static String getTableName(){
		return table_name;
	}

	public Integer getServicesId() {
		return servicesId;
	}

	public String getHeader() {
		return header;
	}

	public String getContent() {
		return content;
	}

	public void setServicesId(Integer servicesId) {
		this.servicesId = servicesId;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	

}
