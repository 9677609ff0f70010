/*
 * Caches one consultant's detail article together with a numeric time value in the
 * consultant_detail table, keyed by consultant id. The constructor fills all three fields.
 * onCreate creates the table and an index on the time column. onUpgrade drops that index and the
 * table before recreating both, which discards every cached detail.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

public class ConsultantDetailEntity {
	
	public final static String table_name = "consultant_detail";
	public final static String _consultant_id = "consultant_id";
	public final static String _consultant_detail_time = "consultant_detail_time";
	public final static String _article_content = "article_content";
	
	protected Integer consultantId = null;
	protected Integer consultantDetailTime = null;
	protected String articleContent = null;

	
	//constructor
	public ConsultantDetailEntity(Integer consultantId, Integer consultantDetailTime, String articleContent)
	{
		this.consultantId = consultantId;
		this.consultantDetailTime = consultantDetailTime;
		this.articleContent = articleContent;
	}


	// create table if not exists //
	public static void onCreate(SQLiteDatabase db) 
	{
		
		final StringBuilder sql = new StringBuilder();
		
		
		sql.append("create table if not exists ");
		sql.append(table_name);
		sql.append(" (");
		
		// consultant_id is the primary key, so the table holds at most one detail row per
		// consultant. A plain insert for an id that is already present fails.
		sql.append(_consultant_id).append(" INTEGER not null,");
		sql.append(_consultant_detail_time).append(" INTEGER,");
		// Article content and time are nullable, so a row may exist with only its consultant id.
		sql.append(_article_content).append(" TEXT,");
		
		sql.append("PRIMARY KEY (");
		sql.append( _consultant_id ).append( " asc" );
		
		sql.append(")");
		sql.append(")");
		db.execSQL(sql.toString());
		
		
		
		// The index name is the column name plus _ix9, giving consultant_detail_time_ix9.
		// onUpgrade rebuilds the same string to drop it, so change both together.
		final StringBuilder sqll= new StringBuilder();
		//index
		sqll.append( "create index if not exists " ).append( _consultant_detail_time ).append( "_ix9 on " ).append(table_name).append( " (" ).append(_consultant_detail_time).append( " asc)" );
		db.execSQL( sqll.toString() );

		
	}
	
	// drop index, then drop and recreate table //	
	public static void onUpgrade(SQLiteDatabase db) 
	{
		
		final StringBuilder sqll= new StringBuilder();
		//index
		sqll.append( "drop index if exists " ).append( _consultant_detail_time ).append( "_ix9" );
		db.execSQL( sqll.toString() );
		
		// The index is dropped first by name. The table drop then removes the rows, and onCreate
		// restores an empty table and its index.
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


	public void setConsultantId(Integer consultantId) {
		this.consultantId = consultantId;
	}


	public Integer getConsultantDetailTime() {
		return consultantDetailTime;
	}


	public void setConsultantDetailTime(Integer consultantDetailTime) {
		this.consultantDetailTime = consultantDetailTime;
	}


	public String getArticleContent() {
		return articleContent;
	}


	public void setArticleContent(String articleContent) {
		this.articleContent = articleContent;
	}


	

}
