/*
 * Maps consultants to industry types, one row per pair in consultant_industry_type, with an index
 * on each column so lookups work from either side. There is no primary key or unique constraint,
 * so duplicate pairs are accepted. onCreate builds the table and both indexes. onUpgrade drops the
 * indexes by name, then the table, and recreates them empty.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

public class ConsultantIndustryTypeEntity {
	
	public final static String table_name = "consultant_industry_type";
	public final static String _consultant_id = "consultant_id";
	public final static String _industry_type_id = "industry_type_id";
	
	
	protected Integer consultantId = null;
	protected Integer industryTypeId = null;
	//constructor
	public ConsultantIndustryTypeEntity(Integer consultantId, Integer industryTypeId) 
	{
		this.consultantId = consultantId;
		this.industryTypeId = industryTypeId;
	}
	// create table if not exists //
	public static void onCreate(SQLiteDatabase db) 
	{
		
		final StringBuilder sql = new StringBuilder();
		sql.append("create table if not exists ");
		sql.append(table_name);
		sql.append(" (");
		// Both ids are not null, so an insert with either missing is rejected.
		sql.append(_consultant_id).append(" INTEGER not null,");
		sql.append(_industry_type_id).append(" INTEGER not null");
		sql.append(")");
		db.execSQL(sql.toString()); 
		
		// The name is consultant_id_ix7. consultant_section_type indexes a column with the same
		// name as consultant_id_ix8, and the differing suffix avoids a name clash within the
		// database.
		final StringBuilder sqll= new StringBuilder();
		//index
		sqll.append( "create index if not exists " ).append( _consultant_id ).append( "_ix7 on " ).append(table_name).append( " (" ).append(_consultant_id).append( " asc)" );
		db.execSQL( sqll.toString() );
		
		final StringBuilder sqll2= new StringBuilder();
		//index
		sqll2.append( "create index if not exists " ).append( _industry_type_id ).append( "_ix7 on " ).append(table_name).append( " (" ).append(_industry_type_id).append( " asc)" );
		db.execSQL( sqll2.toString() );
		

	
	}
	
	// drop indexes, then drop and recreate table //	
	public static void onUpgrade(SQLiteDatabase db) 
	{
		// The drop names must equal the two index names created above, for example
		// consultant_id_ix7.
		final StringBuilder sqll= new StringBuilder();
		//index
		sqll.append( "drop index if exists " ).append( _consultant_id ).append( "_ix7" );
		db.execSQL( sqll.toString() );
		
		final StringBuilder sqll2= new StringBuilder();
		//index
		sqll2.append( "drop index if exists " ).append( _industry_type_id ).append( "_ix7" );
		db.execSQL( sqll2.toString() );
		
		// After the indexes go, the table drop discards every consultant-industry pair, and
		// onCreate rebuilds an empty table.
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
	public Integer getIndustryTypeId() {
		return industryTypeId;
	}
	public void setConsultantId(Integer consultantId) {
		this.consultantId = consultantId;
	}
	public void setIndustryTypeId(Integer industryTypeId) {
		this.industryTypeId = industryTypeId;
	}

	

}
