/*
 * Represents one homepage article (id, header, perex, content) and defines the homepage_article
 * table that caches these articles, keyed by article id. onCreate creates the table and an index
 * on the id. onUpgrade drops that index and the table, then calls onCreate, which leaves the table
 * empty.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

//table homepage article
public class HomepageArticleEntity {
	
	
	
	public final static String table_name = "homepage_article";
	public final static String _homepage_article_id = "homepage_article_id";
	public final static String _header = "header";
	public final static String _perex = "perex";
	public final static String _content = "content";
	
	protected Integer homepageArticleId = null;
	protected String header = null;
	protected String perex = null;
	protected String content = null;

	
	//constructor
	public HomepageArticleEntity()
	{
		
	}
	/**
	 * The id is a primitive int boxed into the Integer field, so this constructor never yields a
	 * null id. The no-argument constructor leaves every field null.
	 */
	public HomepageArticleEntity(int homepageArticleId, String header, String perex, String content)
	{
		this.homepageArticleId = homepageArticleId;
		this.header = header;
		this.perex = perex;
		this.content = content;
	}
	
	public static void onCreate(SQLiteDatabase db) 
	{

		final StringBuilder sql = new StringBuilder();
		
		
		// This is a plain "create table" without "if not exists", unlike the other tables here.
		// Calling onCreate while the table exists throws, so it must run only on a fresh database
		// or after onUpgrade's drop.
		sql.append("create table ");
		sql.append(table_name);
		sql.append(" (");
		
		sql.append(_homepage_article_id).append(" INTEGER not null,");
		sql.append(_header).append(" TEXT,");
		sql.append(_perex).append(" TEXT,");
		sql.append(_content).append(" TEXT,");
		
		sql.append("PRIMARY KEY (");
		sql.append( _homepage_article_id );
		sql.append(")");
		
		sql.append(")");
		
		db.execSQL(sql.toString());
		// The index is named homepage_article_id_ix1, and onUpgrade drops it by that exact name.
		final StringBuilder sqll= new StringBuilder();
		//index
		sqll.append( "create index if not exists " ).append( _homepage_article_id ).append( "_ix1 on " ).append(table_name).append( " (" ).append(_homepage_article_id).append( " asc)" );
		db.execSQL( sqll.toString() );
	}

	/**
	 * The index is dropped before the table, and the table before the rebuild. All cached articles
	 * are discarded.
	 */
	public static void onUpgrade(SQLiteDatabase db) {
		final StringBuilder sqll= new StringBuilder();
		//index
		sqll.append( "drop index if exists " ).append( _homepage_article_id ).append( "_ix1" );
		db.execSQL( sqll.toString() );
		
		db.execSQL("DROP TABLE IF EXISTS " + getTableName());
		onCreate(db);
		
	}
	
	public static String getTableName()
	{
		return table_name;
	}
	/**
	 * Returns null for objects made with the no-argument constructor until setHomepageArticleId
	 * runs.
	 */
	public Integer getHomepageArticleId() {
		return homepageArticleId;
	}
	public String getHeader() {
		return header;
	}
	public String getPerex() {
		return perex;
	}
	public String getContent() {
		return content;
	}
	public void setHomepageArticleId(Integer homepageArticleId) {
		this.homepageArticleId = homepageArticleId;
	}
	
	public void setHeader(String header) 
	{
		this.header  = header;
	}
	public void setPerex(String perex) 
	{
		this.perex = perex;
	}
	public void setContent(String content)
	{
		this.content = content;
	}

	
	
	
}
