/*
 * Defines the cache_block_time table, which keeps one row per cached content block with a numeric
 * time column. onCreate seeds it with block ids 1 through 9 and their names. These ids and names
 * equal CacheBlockType's getValue() results and constant names, so code keyed by either finds the
 * same row. onCreate creates the table, then two indexes, then the seed rows. onUpgrade drops both
 * indexes and the table, then calls onCreate, so every stored time returns to null. The instance
 * fields mirror the three columns of one row.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

public class CacheBlockTimeEntity {
	

	public final static String table_name = "cache_block_time";
	public final static String _cache_block_time_id = "cache_block_time_id";
	public final static String _cache_block_time = "cache_block_time";
	public final static String _cache_block_name = "cache_block_name";
	
	
	/**
	 * Boxed types let a null time be represented, matching seed rows that never had
	 * cache_block_time written.
	 */
	protected Integer cacheBlockTimeId = null;
	protected Integer cacheBlockTime = null;
	protected String cacheBlockName = null;
	

	
	// create table if not exists //
	public static void onCreate(SQLiteDatabase db) 
	{
		
		final StringBuilder sql = new StringBuilder();
		
		
		sql.append("create table if not exists ");
		sql.append(table_name);
		sql.append(" (");
		
		// The time column is nullable because the seed inserts below give no value for it. It
		// stays null until something updates the row.
		sql.append(_cache_block_time_id).append(" INTEGER not null,");
		sql.append(_cache_block_time).append(" INTEGER,");
		sql.append(_cache_block_name).append(" VARCHAR (255) not null,");
		
		// The first closing parenthesis ends the key clause and the second ends the table, giving
		// "...PRIMARY KEY (cache_block_time_id asc))".
		sql.append("PRIMARY KEY (");
		sql.append( _cache_block_time_id ).append( " asc" );
		
		
		sql.append(")");
		sql.append(")");
		db.execSQL(sql.toString());
		
		
		// SQLite index names share one namespace per database. The _ix12 suffix keeps
		// cache_block_name_ix12 apart from indexes on other tables, and onUpgrade must drop
		// exactly this name.
		final StringBuilder sqll= new StringBuilder();
		//index
		sqll.append( "create index if not exists " ).append( _cache_block_name ).append( "_ix12 on " ).append(table_name).append( " (" ).append(_cache_block_name).append( " asc)" );
		db.execSQL( sqll.toString() );
		
		final StringBuilder sqll2= new StringBuilder();
		//index
		sqll2.append( "create index if not exists " ).append( _cache_block_time ).append( "_ix12 on " ).append(table_name).append( " (" ).append(_cache_block_time).append( " asc)" );
		db.execSQL( sqll2.toString() );
		
		//insert all block
		final StringBuilder sqll3= new StringBuilder();
		//homepage article
		sqll3.append("insert into ").append(table_name).append(" (").append(_cache_block_time_id).append(", ").append(_cache_block_name).append(") values (1,'HOMEPAGE_ARTICLES')");
		// This is a plain insert, not insert-or-ignore. If onCreate runs while id 1 already
		// exists, the primary key rejects the row and execSQL throws. onCreate must therefore only
		// run on a fresh database or right after onUpgrade's drop.
		db.execSQL( sqll3.toString() );
		
		final StringBuilder sqll4= new StringBuilder();
		//open positions
		sqll4.append("insert into ").append(table_name).append(" (").append(_cache_block_time_id).append(", ").append(_cache_block_name).append(") values (2,'OPEN_POSITIONS')");
		db.execSQL( sqll4.toString() );
		
		final StringBuilder sqll5= new StringBuilder();
		//services
		sqll5.append("insert into ").append(table_name).append(" (").append(_cache_block_time_id).append(", ").append(_cache_block_name).append(") values (3,'SERVICES')");
		db.execSQL( sqll5.toString() );
		
		final StringBuilder sqll6= new StringBuilder();
		//industry
		sqll6.append("insert into ").append(table_name).append(" (").append(_cache_block_time_id).append(", ").append(_cache_block_name).append(") values (4,'INDUSTRY')");
		db.execSQL( sqll6.toString() );
		
		final StringBuilder sqll7= new StringBuilder();
		//industry consultants
		sqll7.append("insert into ").append(table_name).append(" (").append(_cache_block_time_id).append(", ").append(_cache_block_name).append(") values (5,'INDUSTRY_CONSULTANTS')");
		// Id 5 is seeded between INDUSTRY and INDUSTRY_SUB_PAGE even though CacheBlockType
		// declares INDUSTRY_CONSULTANTS last. The rows follow the numeric ids, not the enum order.
		db.execSQL( sqll7.toString() );
		
		final StringBuilder sqll8= new StringBuilder();
		//industry sub page
		sqll8.append("insert into ").append(table_name).append(" (").append(_cache_block_time_id).append(", ").append(_cache_block_name).append(") values (6,'INDUSTRY_SUB_PAGE')");
		db.execSQL( sqll8.toString() );
		
		final StringBuilder sqll9= new StringBuilder();
		//about as
		sqll9.append("insert into ").append(table_name).append(" (").append(_cache_block_time_id).append(", ").append(_cache_block_name).append(") values (7,'ABOUT_AS')");
		db.execSQL( sqll9.toString() );
		
		final StringBuilder sqll10= new StringBuilder();
		//consultants
		sqll10.append("insert into ").append(table_name).append(" (").append(_cache_block_time_id).append(", ").append(_cache_block_name).append(") values (8,'CONSULTANTS')");
		db.execSQL( sqll10.toString() );
		
		final StringBuilder sqll11= new StringBuilder();
		//locations
		sqll11.append("insert into ").append(table_name).append(" (").append(_cache_block_time_id).append(", ").append(_cache_block_name).append(") values (9,'LOCATIONS')");
		db.execSQL( sqll11.toString() );

		
	}
	
	// drop indexes, then drop and recreate table //	
	public static void onUpgrade(SQLiteDatabase db) 
	{
		// The dropped names must match onCreate's index names exactly. Because of "if exists", a
		// mismatched name is silently skipped instead of failing.
		final StringBuilder sqll= new StringBuilder();
		//index
		sqll.append( "drop index if exists " ).append( _cache_block_name ).append( "_ix12" );
		db.execSQL( sqll.toString() );
		
		final StringBuilder sqll2= new StringBuilder();
		//index
		sqll2.append( "drop index if exists " ).append( _cache_block_time ).append( "_ix12" );
		db.execSQL( sqll2.toString() );
		
		// Dropping the table discards every stored block time. onCreate then recreates the indexes
		// and reseeds the nine rows with null times.
		db.execSQL("DROP TABLE IF EXISTS " + getTableName());
		onCreate(db);
	}
	
	public static String getTableName()
	{
		return table_name;
	}

	
	///////Getters & Setters/////////
	public Integer getCacheBlockTimeId() {
		return cacheBlockTimeId;
	}

	public void setCacheBlockTimeId(Integer cacheBlockTimeId) {
		this.cacheBlockTimeId = cacheBlockTimeId;
	}

	public Integer getCacheBlockTime() {
		return cacheBlockTime;
	}

	public void setCacheBlockTime(Integer cacheBlockTime) {
		this.cacheBlockTime = cacheBlockTime;
	}

	public String getCacheBlockName() {
		return cacheBlockName;
	}

	public void setCacheBlockName(String cacheBlockName) {
		this.cacheBlockName = cacheBlockName;
	}
	
}
