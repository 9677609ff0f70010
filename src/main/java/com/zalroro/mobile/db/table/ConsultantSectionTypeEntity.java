/*
 * Maps consultants to section types, one row per pair in consultant_section_type, with an index on
 * each column. Unlike the other link entities it has no constructor, so instances start with both
 * fields null and are filled through setters. onCreate builds the table and both indexes.
 * onUpgrade drops the indexes by name and the table, then recreates them empty.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

public class ConsultantSectionTypeEntity {
	
	public final static String table_name = "consultant_section_type";
	public final static String _consultant_id = "consultant_id";
	public final static String _section_type_id = "section_type_id";
	
	
	/**
	 * Both fields start null. The table's not-null columns mean both must be set before a row
	 * built from this object can be inserted.
	 */
	protected Integer consultantId = null;
	protected Integer sectionTypeId = null;

	// create table if not exists //
	public static void onCreate(SQLiteDatabase db) 
	{
		
		final StringBuilder sql = new StringBuilder();
		sql.append("create table if not exists ");
		sql.append(table_name);
		sql.append(" (");
		sql.append(_consultant_id).append(" INTEGER not null,");
		sql.append(_section_type_id).append(" INTEGER not null");
		sql.append(")");
		db.execSQL(sql.toString()); 
		
		// The _ix8 suffix gives consultant_id_ix8 and section_type_id_ix8, distinct from the _ix7
		// and _ix77 indexes other link tables put on columns with the same names.
		final StringBuilder sqll= new StringBuilder();
		//index
		sqll.append( "create index if not exists " ).append( _consultant_id ).append( "_ix8 on " ).append(table_name).append( " (" ).append(_consultant_id).append( " asc)" );
		db.execSQL( sqll.toString() );
		
		final StringBuilder sqll2= new StringBuilder();
		//index
		sqll2.append( "create index if not exists " ).append( _section_type_id ).append( "_ix8 on " ).append(table_name).append( " (" ).append(_section_type_id).append( " asc)" );
		db.execSQL( sqll2.toString() );
		
		
	
	}
	
	// drop indexes, then drop and recreate table //	
	public static void onUpgrade(SQLiteDatabase db) 
	{
		// These strings must stay identical to the names built in onCreate, or the drop skips the
		// index silently because of "if exists".
		final StringBuilder sqll= new StringBuilder();
		//index
		sqll.append( "drop index if exists " ).append( _consultant_id ).append( "_ix8" );
		db.execSQL( sqll.toString() );
		
		final StringBuilder sqll2= new StringBuilder();
		//index
		sqll2.append( "drop index if exists " ).append( _section_type_id ).append( "_ix8" );
		db.execSQL( sqll2.toString() );
		
		db.execSQL("DROP TABLE IF EXISTS " + getTableName());
		onCreate(db);
	}
	
	public static String getTableName()
	{
		return table_name;
	}


	///////Getters & Setters/////////
	public Integer getConsultantId() {
		return consultantId;
	}
	public Integer getSectionTypeId() {
		return sectionTypeId;
	}
	public void setConsultantId(Integer consultantId) {
		this.consultantId = consultantId;
	}
	public void setSectionTypeId(Integer sectionTypeId) {
		this.sectionTypeId = sectionTypeId;
	}
	

	

}
