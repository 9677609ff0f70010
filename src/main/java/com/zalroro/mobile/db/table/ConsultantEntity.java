/*
 * Represents one consultant and defines the consultant table, keyed by consultant_id, with name,
 * email, location, position and office-priority columns. The three constructors fill progressively
 * more fields: id, name and position; then the location description; then the region. The
 * industry, section and region fields have no matching column, so they live only on the object.
 * onCreate creates the table and four single-column indexes. onUpgrade drops those four indexes by
 * name, then the table, and calls onCreate, which leaves the table empty.
 */
package com.zalroro.mobile.db.table;

import android.database.sqlite.SQLiteDatabase;

public class ConsultantEntity {
	
	public final static String table_name = "consultant";
	public final static String _consultant_name = "consultant_name";
	public final static String _consultant_id = "consultant_id";
	public final static String _email = "email";
	public final static String _location_desc = "location_desc";
	public final static String _location_city_id = "location_city_id";
	public final static String _who_we_are_position = "who_we_are_position";
	public final static String _location_city = "location_city";
	public final static String _office_priority = "office_priority";
	
	/**
	 * No column in onCreate matches these three fields, so values set here don't round-trip
	 * through the consultant table.
	 */
	private String industry;
	private String section;
	private String region;
	
	protected String consultantName = null;
	protected Integer consultantId = null;
	protected String email = null;
	protected String locationDesc = null;
	protected Integer locationCityId = null;
	protected String whoWeArePosition = null;
	protected String locationCity = null;
	/**
	 * officePriority is a Long while its column is INTEGER. SQLite integers hold up to 64 bits, so
	 * any Long value fits without truncation.
	 */
	protected Long officePriority = null;
	//constructor
	public ConsultantEntity(Integer consultantId, String consultantName, String whoWeArePosition)
	{
		this.consultantId = consultantId;
		this.consultantName = consultantName;
		this.whoWeArePosition = whoWeArePosition;
	}
	/**
	 * Adds the location description to the first constructor's three fields. Email, city id, city,
	 * priority, industry, section and region stay null.
	 */
	public ConsultantEntity(Integer consultantId, String consultantName, String whoWeArePosition, String locationDesc)
	{
		this.consultantId = consultantId;
		this.consultantName = consultantName;
		this.whoWeArePosition = whoWeArePosition;
		this.locationDesc = locationDesc;
	}
	/**
	 * The region goes only into the in-memory field, since the table has no region column.
	 */
	public ConsultantEntity(Integer consultantId, String consultantName, String whoWeArePosition, String locationDesc, String region)
	{
		this.consultantId = consultantId;
		this.consultantName = consultantName;
		this.whoWeArePosition = whoWeArePosition;
		this.locationDesc = locationDesc;
		this.region = region;
	}

	// create table if not exists //
	public static void onCreate(SQLiteDatabase db) 
	{
		
		final StringBuilder sql = new StringBuilder();
		
		
		sql.append("create table if not exists ");
		sql.append(table_name);
		sql.append(" (");
		
		// Only consultant_id is declared not null, and it is the primary key. Every other column
		// accepts null, matching the fields the constructors leave unset.
		sql.append(_consultant_name).append(" VARCHAR (255),");
		sql.append(_consultant_id).append(" INTEGER not null,");
		sql.append(_email).append(" VARCHAR (255),");
		sql.append(_location_desc).append(" VARCHAR (255),");
		sql.append(_location_city_id).append(" INTEGER,");
		sql.append(_location_city).append(" VARCHAR (255),");
		sql.append(_who_we_are_position).append(" VARCHAR (255),");
		sql.append(_office_priority).append(" INTEGER,");
		
		sql.append("PRIMARY KEY (");
		sql.append( _consultant_id ).append( " asc" );
		
		sql.append(")");
		sql.append(")");
		db.execSQL(sql.toString());
		
		
		
	
		// Each index name is the column name plus _ix6, for example consultant_name_ix6. The
		// suffix keeps names distinct from indexes on same-named columns in other tables, because
		// SQLite index names share one namespace per database.
		final StringBuilder sqll= new StringBuilder();
		//index
		sqll.append( "create index if not exists " ).append( _consultant_name ).append( "_ix6 on " ).append(table_name).append( " (" ).append(_consultant_name).append( " asc)" );
		db.execSQL( sqll.toString() );
		
		
		final StringBuilder sqll2= new StringBuilder();
		//index
		sqll2.append( "create index if not exists " ).append( _location_city_id ).append( "_ix6 on " ).append(table_name).append( " (" ).append(_location_city_id).append( " asc)" );
		db.execSQL( sqll2.toString() );
		
		final StringBuilder sqll3= new StringBuilder();
		//index
		sqll3.append( "create index if not exists " ).append( _location_city ).append( "_ix6 on " ).append(table_name).append( " (" ).append(_location_city).append( " asc)" );
		db.execSQL( sqll3.toString() );
		
		// This name has an extra location_ prefix and becomes location_office_priority_ix6.
		// onUpgrade repeats the prefix; dropping office_priority_ix6 instead would not match this
		// index.
		final StringBuilder sqll4= new StringBuilder();
		//index
		sqll4.append( "create index if not exists " ).append( "location_" ).append(_office_priority).append( "_ix6 on " ).append(table_name).append( " (" ).append(_office_priority).append( " asc)" );
		db.execSQL( sqll4.toString() );
		
		
	}
	
	// drop indexes, then drop and recreate table //	
	public static void onUpgrade(SQLiteDatabase db) 
	{
		
		// Each drop string must mirror an onCreate index name one for one. If one doesn't match,
		// that index is removed only implicitly, when its table is dropped below.
		final StringBuilder sqll= new StringBuilder();
		//index
		sqll.append( "drop index if exists " ).append( _consultant_name ).append( "_ix6" );
		db.execSQL( sqll.toString() );
		
		final StringBuilder sqll2= new StringBuilder();
		//index
		sqll2.append( "drop index if exists " ).append( _location_city_id ).append( "_ix6" );
		db.execSQL( sqll2.toString() );
		
		final StringBuilder sqll3= new StringBuilder();
		//index
		sqll3.append( "drop index if exists " ).append( _location_city ).append( "_ix6" );
		db.execSQL( sqll3.toString() );
		
		final StringBuilder sqll4= new StringBuilder();
		//index
		sqll4.append( "drop index if exists " ).append( "location_" ).append(_office_priority).append( "_ix6" );
		db.execSQL( sqll4.toString() );
		
		// The table is dropped after its indexes and then recreated. All cached consultants are
		// gone until rows are inserted again.
		db.execSQL("DROP TABLE IF EXISTS " + getTableName());
		onCreate(db);
	}
	
	public static String getTableName()
	{
		return table_name;
	}


	///////Getters & Setters/////////
	public String getConsultantName() {
		return consultantName;
	}


	public void setConsultantName(String consultantName) {
		this.consultantName = consultantName;
	}


	public Integer getConsultantId() {
		return consultantId;
	}


	public void setConsultantId(Integer consultantId) {
		this.consultantId = consultantId;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public String getLocationDesc() {
		return locationDesc;
	}


	public void setLocationDesc(String locationDesc) {
		this.locationDesc = locationDesc;
	}


	public Integer getLocationCityId() {
		return locationCityId;
	}


	public void setLocationCityId(Integer locationCityId) {
		this.locationCityId = locationCityId;
	}


	public String getWhoWeArePosition() {
		return whoWeArePosition;
	}


	public void setWhoWeArePosition(String whoWeArePosition) {
		this.whoWeArePosition = whoWeArePosition;
	}


	public String getLocationCity() {
		return locationCity;
	}


	public void setLocationCity(String locationCity) {
		this.locationCity = locationCity;
	}
	/**
	 * The industry, section and region accessors touch only the in-memory fields.
	 */
	public String getIndustry() {
		return industry;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public String getSection() {
		return section;
	}
	public void setSection(String section) {
		this.section = section;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	/**
	 * Returns null when no priority was set, so a caller that unboxes the result to a long gets a
	 * NullPointerException.
	 */
	public Long getOfficePriority() {
		return officePriority;
	}
	public void setOfficePriority(Long officePriority) {
		this.officePriority = officePriority;
	}
	
	

}
