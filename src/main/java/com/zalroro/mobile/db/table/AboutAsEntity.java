/*
 * Holds one piece of about-page article text and defines the single-column about_as table that
 * stores it. onCreate builds the table only if it is absent. onUpgrade drops the table and calls
 * onCreate again, discarding stored content.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

public class AboutAsEntity {
	
	public final static String table_name = "about_as";
	public final static String _article_content = "article_content";
	
	protected String articleContent = null;

	
	//constructor
	public AboutAsEntity(String articleContent)
	{
		this.articleContent = articleContent;
	}


	// create table if not exists //
	public static void onCreate(SQLiteDatabase db) 
	{
		
		final StringBuilder sqll = new StringBuilder();
		sqll.append("create table if not exists ");
		sqll.append(table_name);
		sqll.append(" (");
		// The table has no key and no not-null constraint, so duplicate or null rows are accepted.
		// A reader has to pick which row to use.
		sqll.append(_article_content).append(" TEXT");
		sqll.append(")");
		db.execSQL(sqll.toString()); 
	
	}
	
	// drop and recreate table //	
	public static void onUpgrade(SQLiteDatabase db) 
	{
		
		db.execSQL("DROP TABLE IF EXISTS " + getTableName());
		onCreate(db);
	}
	
	public static String getTableName()
	{
		return table_name;
	}


	///////Getters & Setters/////////
	public String getArticleContent() {
		return articleContent;
	}


	public void setArticleContent(String articleContent) {
		this.articleContent = articleContent;
	}


	

}
