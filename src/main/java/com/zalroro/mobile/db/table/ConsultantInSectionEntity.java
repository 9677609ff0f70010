/*
 * Links consultants to sections with an ordering position, one row per membership, in the
 * consultant_in_section table. The table has no primary key or unique constraint. A consultant can
 * therefore appear in several sections, and even twice in one. onCreate builds the table and three
 * indexes, on section, consultant and position. onUpgrade drops the three indexes by name, drops
 * the table and recreates everything empty.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

public class ConsultantInSectionEntity {
	
	public final static String table_name = "consultant_in_section";
	public final static String _section_type_id = "section_type_id";
	public final static String _consultant_id = "consultant_id";
	public final static String _position = "position";
	
	
	protected Integer sectionTypeId = null;
	protected Integer consultantId = null;
	protected Integer position = null;
	//constructor
	public ConsultantInSectionEntity(Integer sectionTypeId, Integer consultantId, Integer position) 
	{
		this.sectionTypeId = sectionTypeId;
		this.consultantId = consultantId;
		this.position = position;
	}
	// create table if not exists //
	public static void onCreate(SQLiteDatabase db) 
	{
		
		final StringBuilder sql = new StringBuilder();
		sql.append("create table if not exists ");
		sql.append(table_name);
		sql.append(" (");
		// All three columns are not null, so a row built from an entity with any null field is
		// rejected. Positional inserts must follow this column order: section, position,
		// consultant.
		sql.append(_section_type_id).append(" INTEGER not null,");
		sql.append(_position).append(" INTEGER not null,");
		sql.append(_consultant_id).append(" INTEGER not null");
		sql.append(")");
		db.execSQL(sql.toString()); 
		
		// The _ix77 suffix keeps section_type_id_ix77 apart from section_type_id_ix8, which
		// consultant_section_type creates on a column of the same name.
		final StringBuilder sqll= new StringBuilder();
		//index
		sqll.append( "create index if not exists " ).append( _section_type_id ).append( "_ix77 on " ).append(table_name).append( " (" ).append(_section_type_id).append( " asc)" );
		db.execSQL( sqll.toString() );
		
		// This index is named consultant_ix77 rather than consultant_id_ix77. onUpgrade drops it
		// under the same shortened name, so the two strings must stay in step.
		final StringBuilder sqll2= new StringBuilder();
		//index
		sqll2.append( "create index if not exists " ).append( "consultant" ).append( "_ix77 on " ).append(table_name).append( " (" ).append(_consultant_id).append( " asc)" );
		db.execSQL( sqll2.toString() );
		
		final StringBuilder sqll3= new StringBuilder();
		//index
		sqll3.append( "create index if not exists " ).append( _position ).append( "_ix77 on " ).append(table_name).append( " (" ).append(_position).append( " asc)" );
		db.execSQL( sqll3.toString() );
	
	}
	
	// drop indexes, then drop and recreate table //	
	public static void onUpgrade(SQLiteDatabase db) 
	{
		// The drop names mirror the three index names built in onCreate.
		final StringBuilder sqll= new StringBuilder();
		//index
		sqll.append( "drop index if exists " ).append( _section_type_id ).append( "_ix77" );
		db.execSQL( sqll.toString() );
		
		final StringBuilder sqll2= new StringBuilder();
		//index
		sqll2.append( "drop index if exists " ).append( "consultant" ).append( "_ix77" );
		db.execSQL( sqll2.toString() );
		
		final StringBuilder sqll3= new StringBuilder();
		//index
		sqll3.append( "drop index if exists " ).append( _position ).append( "_ix77" );
		db.execSQL( sqll3.toString() );
		
		// Dropping the table loses every section membership and its ordering until rows are
		// inserted again.
		db.execSQL("DROP TABLE IF EXISTS " + getTableName());
		onCreate(db);
	}
	
	public static String getTableName()
	{
		return table_name;
	}


	///////Getters & Setters/////////
	public Integer getSectionTypeId() {
		return sectionTypeId;
	}
	public Integer getConsultantId() {
		return consultantId;
	}
	public void setSectionTypeId(Integer sectionTypeId) {
		this.sectionTypeId = sectionTypeId;
	}
	public void setConsultantId(Integer consultantId) {
		this.consultantId = consultantId;
	}
	public Integer getPosition() {
		return position;
	}
	public void setPosition(Integer position) {
		this.position = position;
	}

	

}
