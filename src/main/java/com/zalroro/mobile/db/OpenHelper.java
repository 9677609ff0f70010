/*
 * Opens the app's SQLite database file through Android's SQLiteOpenHelper and builds the schema by
 * delegating to the static onCreate and onUpgrade of eighteen table classes, in the same order in
 * both methods. A fresh install runs each table's onCreate. A version bump runs each table's
 * onUpgrade, which in the table classes here drops the table and rebuilds it through its own
 * onCreate, so cached rows are discarded rather than migrated. The cache-time table is reseeded
 * during that rebuild.
 */
package com.zalroro.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalroro.mobile.db.table.AboutAsEntity;
import com.zalroro.mobile.db.table.CacheBlockTimeEntity;
import com.zalroro.mobile.db.table.ConsultantDetailEntity;
import com.zalroro.mobile.db.table.ConsultantEntity;
import com.zalroro.mobile.db.table.ConsultantInSectionEntity;
import com.zalroro.mobile.db.table.ConsultantIndustryTypeEntity;
import com.zalroro.mobile.db.table.ConsultantSectionTypeEntity;
import com.zalroro.mobile.db.table.HomepageArticleEntity;
import com.zalroro.mobile.db.table.IndustrySubPageEntity;
import com.zalroro.mobile.db.table.IndustryTypeEntity;
import com.zalroro.mobile.db.table.LocationCityDetailEntity;
import com.zalroro.mobile.db.table.LocationCityEntity;
import com.zalroro.mobile.db.table.LocationRegionEntity;
import com.zalroro.mobile.db.table.OpenPositionCityEntity;
import com.zalroro.mobile.db.table.OpenPositionEntity;
import com.zalroro.mobile.db.table.OpenPositionRegionEntity;
import com.zalroro.mobile.db.table.SectionTypeEntity;
import com.zalroro.mobile.db.table.ServicesEntity;

public class OpenHelper extends SQLiteOpenHelper
{
	//db
	private static final String DATABASE_NAME = "data.db";
	/**
	 * Raising this number makes Android call onUpgrade on existing installs the next time the
	 * database is opened. Lowering it makes SQLiteOpenHelper call onDowngrade, which by default
	 * throws.
	 */
	private static final int DATABASE_VERSION = 3;
	
	public OpenHelper(Context context)
	{
		// The null cursor factory selects the default cursor. The file is only opened or created
		// when a readable or writable database is first requested.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Runs once, when the database has no schema yet. A new table class has to be added both here
	 * and in onUpgrade; otherwise fresh installs and upgraded installs end up with different
	 * schemas.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		//table creation
		HomepageArticleEntity.onCreate(db);
		OpenPositionRegionEntity.onCreate(db);
		OpenPositionCityEntity.onCreate(db);
		OpenPositionEntity.onCreate(db);
		IndustryTypeEntity.onCreate(db);
		ServicesEntity.onCreate(db);
		SectionTypeEntity.onCreate(db);
		IndustrySubPageEntity.onCreate(db);
		AboutAsEntity.onCreate(db);
		ConsultantEntity.onCreate(db);
		ConsultantIndustryTypeEntity.onCreate(db);
		ConsultantSectionTypeEntity.onCreate(db);			
		ConsultantDetailEntity.onCreate(db);
		LocationRegionEntity.onCreate(db);
		LocationCityEntity.onCreate(db);
		LocationCityDetailEntity.onCreate(db);
		ConsultantInSectionEntity.onCreate(db);
		CacheBlockTimeEntity.onCreate(db);
	}
	
	
	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLiteOpenHelper calls onUpgrade only when the stored version is lower than
		// DATABASE_VERSION, so this guard holds whenever the method is reached. Each call below
		// rebuilds one table and loses its cached rows.
		if(oldVersion < newVersion)
		{	
			//drop and recreate all tables
			HomepageArticleEntity.onUpgrade(db);
			OpenPositionRegionEntity.onUpgrade(db);
			OpenPositionCityEntity.onUpgrade(db);
			OpenPositionEntity.onUpgrade(db);
			IndustryTypeEntity.onUpgrade(db);
			ServicesEntity.onUpgrade(db);
			SectionTypeEntity.onUpgrade(db);
			IndustrySubPageEntity.onUpgrade(db);
			AboutAsEntity.onUpgrade(db);
			ConsultantEntity.onUpgrade(db);	
			ConsultantIndustryTypeEntity.onUpgrade(db);	
			ConsultantSectionTypeEntity.onUpgrade(db);	
			ConsultantDetailEntity.onUpgrade(db);	
			LocationRegionEntity.onUpgrade(db);
			LocationCityEntity.onUpgrade(db);
			LocationCityDetailEntity.onUpgrade(db);
			ConsultantInSectionEntity.onUpgrade(db);
			CacheBlockTimeEntity.onUpgrade(db);
		}
	}	
}
