/*
 * Holds one section_type row and defines that table. onCreate seeds it with five fixed rows, ids 1
 * to 5. onUpgrade drops and recreates the table, so the seed rows come back and any rows added
 * later are lost.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

public class SectionTypeEntity {
	
	public static final String table_name = "section_type";
	
	public static final String _section_type_id = "section_type_id";
	public static final String _section = "section";
	
	// Columns
	protected Integer sectionTypeId = null; //db-type=INTEGER, is key
	protected String section = null; //db-type=VARCHAR, max=255

	
	public SectionTypeEntity(Integer sectionTypeId, String section) {
		this.sectionTypeId = sectionTypeId;
		this.section = section;
	}

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + table_name + " ("
		+ _section_type_id + " INTEGER not null,"
		+ _section + " VARCHAR (255),"
		+ "PRIMARY KEY (" + _section_type_id + " asc))");
		// The table statement uses "if not exists" but these inserts always run, and their fixed
		// keys 1 to 5 would conflict with rows already there. onCreate therefore expects a new or
		// just-dropped table, as onUpgrade gives it.
		db.execSQL("insert into section_type (section_type_id, section) values (1, 'Board of directors')");
		db.execSQL("insert into section_type (section_type_id, section) values (2, 'Regional vice-presidents')");
		db.execSQL("insert into section_type (section_type_id, section) values (3, 'Global practice leaders')");
		db.execSQL("insert into section_type (section_type_id, section) values (4, 'Business excellence')");
		db.execSQL("insert into section_type (section_type_id, section) values (5, 'Governance committee')");
		
	}

	/**
	 * No index is created for this table, so the table itself is the only thing dropped before
	 * onCreate runs again.
	 */
	public static void onUpgrade(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS "+ getTableName());
		onCreate(db);
	}
	
	public static String getTableName(){
		return table_name;
	}

	public Integer getSectionTypeId() {
		return sectionTypeId;
	}

	public String getSection() {
		return section;
	}

	public void setSectionTypeId(Integer sectionTypeId) {
		this.sectionTypeId = sectionTypeId;
	}

	public void setSection(String section) {
		this.section = section;
	}
	
	

}
