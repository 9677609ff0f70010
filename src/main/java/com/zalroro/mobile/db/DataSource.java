/*
 * Keeps a local SQLite cache of content fetched through XmlService and serves the app's screens
 * from it. Each actualize...IfNeed method asks isDataBlockActual whether the block's timestamp row
 * is younger than getWaitTime. If it is not, the method fetches fresh data, then deletes and
 * rewrites the block's tables in one transaction, and stamps the new time with
 * actualizeDataBlockRefreshTime inside that same transaction. Per-item pages for a city, an
 * industry's consultants and a consultant's detail use the same age test on a timestamp column in
 * their own row. The getters read rows back into entity objects. Callers must call open() before
 * any other method and close() afterwards, because db is null until open() and open() takes a
 * process-wide static lock that close() releases.
 */
package com.zalroro.mobile.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalroro.mobile.R;
import com.zalroro.mobile.activity.HomepageActivity;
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
import com.zalroro.mobile.util.html.HtmlHelper;
import com.zalroro.mobile.xml.XmlService;
import com.zalroro.mobile.xml.dto.Article;
import com.zalroro.mobile.xml.dto.Consultant;
import com.zalroro.mobile.xml.dto.Position;
import com.zalroro.mobile.xml.dto.Region;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.xml.sax.SAXException;

/**
 * The class keeps several HashMaps keyed by Integer; this annotation only silences the lint
 * suggestion to use SparseArray for them.
 */
@SuppressLint("UseSparseArrays")
public class DataSource {

    /**
     * Created in the constructor and closed in close(); open() asks it for the writable database
     * each time.
     */
    private OpenHelper openHelper = null;
    /**
     * Null until open() succeeds. Every query and refresh method dereferences it, so calling any
     * of them before open() throws NullPointerException.
     */
    private SQLiteDatabase db = null;
    private final Context context;
    /**
     * Static, so it is shared by every DataSource in the process: only one thread at a time can
     * hold an opened instance, and another thread's open() blocks until close() releases it. Being
     * reentrant, the owning thread may open again, but each open() then needs its own close().
     */
    private static final ReentrantLock db_lock = new ReentrantLock();
    /**
     * Cache ages are compared in seconds, because getUnixTime divides milliseconds by 1000; 3 * 60
     * * 60 is 10800 seconds.
     */
    private static final int WAIT_3_HOUR = 3 * 60 * 60;
    private static final int WAIT_DEFAULT_MIN = WAIT_3_HOUR;
    /**
     * Maximum age in seconds per cache block, read through getWaitTime. As filled below, each
     * listed block gets WAIT_DEFAULT_MIN, so every block currently expires after 10800 seconds.
     */
    private static final Map<CacheBlockType, Integer> cacheTime;
    static {
        cacheTime = new HashMap<CacheBlockType, Integer>();
        cacheTime.put(CacheBlockType.ABOUT_AS, WAIT_DEFAULT_MIN);
        cacheTime.put(CacheBlockType.CONSULTANTS, WAIT_DEFAULT_MIN);
        cacheTime.put(CacheBlockType.HOMEPAGE_ARTICLES, WAIT_DEFAULT_MIN);
        cacheTime.put(CacheBlockType.INDUSTRY, WAIT_DEFAULT_MIN);
        cacheTime.put(CacheBlockType.INDUSTRY_SUB_PAGE, WAIT_DEFAULT_MIN);
        cacheTime.put(CacheBlockType.LOCATIONS, WAIT_DEFAULT_MIN);
        cacheTime.put(CacheBlockType.OPEN_POSITIONS, WAIT_DEFAULT_MIN);
        cacheTime.put(CacheBlockType.SERVICES, WAIT_DEFAULT_MIN);
		cacheTime.put(CacheBlockType.INDUSTRY_CONSULTANTS, WAIT_DEFAULT_MIN);
		cacheTime.put(CacheBlockType.LOCATION_DETAIL, WAIT_DEFAULT_MIN);
        cacheTime.put(CacheBlockType.CONSULTANT_DETAIL, WAIT_DEFAULT_MIN);
    }

    /**
     * Values accepted by getConsultantOrderType for the orderType argument of getConsultants; null
     * or anything outside 1 to 3 falls back to ordering by name.
     */
    public final static Integer CONSULTANT_ORDER_TYPE_OFFICE = 1;
    public final static Integer CONSULTANT_ORDER_TYPE_ABOUT_AS = 2;
    public final static Integer CONSULTANT_ORDER_TYPE_SEARCH = 3;

    /**
     * Only builds the helper and keeps the context for string resources; no database is opened
     * until open() is called.
     */
    public DataSource(Context ctx) {
        openHelper = new OpenHelper(ctx);
		context = ctx;
    }

    /**
     * Blocks until the static lock is free. If the thread is interrupted while waiting,
     * InterruptedException is thrown and the lock is not held, so close() must not be called in
     * that case. The lock is taken before db is touched, so two threads never swap the handle at
     * once.
     */
    public void open() throws InterruptedException {
        db_lock.lockInterruptibly();
        // If this instance was opened before and not closed, the previous handle is closed before
        // the helper's writable database replaces it.
        if (db != null) {
            db.close();
        }
        db = openHelper.getWritableDatabase();
    }

    /**
     * Falls back to WAIT_DEFAULT_MIN for a block type that has no entry in cacheTime, so a new
     * CacheBlockType works without touching the map. With the map as filled above, both paths give
     * 10800.
     */
    protected static int getWaitTime(CacheBlockType cbt) {
        if (cacheTime.containsKey(cbt)) {
            return cacheTime.get(cbt);
        }
        return WAIT_DEFAULT_MIN;
    }

    /**
     * The XML fetch runs before the transaction starts, so a parse or network failure throws
     * before anything is deleted, and the old rows and timestamp stay. A null or empty result
     * still clears the table and stamps the time, which leaves the homepage without articles until
     * the block ages out.
     */
    public void actualizeHomepageArticleBlockIfNeed() throws ParserConfigurationException, SAXException, IOException {
        if (!isDataBlockActual(CacheBlockType.HOMEPAGE_ARTICLES)) {
            List<Article> articles = XmlService.getHomeArticles();
            try {
                db.beginTransaction();
                db.delete(HomepageArticleEntity.getTableName(), null, null);
                if (articles != null && !articles.isEmpty()) {
                    // One ContentValues is reused for every row and cleared after each insert, so
                    // no column from one article carries over into the next.
                    ContentValues values = new ContentValues();
                    for (Article article : articles) {
                        values.put("homepage_article_id", article.getArticleId());
                        values.put("header", article.getHeader());
                        values.put("perex", article.getPerex());
                        values.put("content", article.getContent());
                        db.insert(HomepageArticleEntity.getTableName(), null, values);
                        values.clear();
                    }
                }
                // Stamping the time inside the transaction means the new timestamp commits only
                // together with the new rows; an exception before setTransactionSuccessful rolls
                // back the delete, the inserts and the stamp together.
                actualizeDataBlockRefreshTime(CacheBlockType.HOMEPAGE_ARTICLES);
                db.setTransactionSuccessful();
            } finally {
                // endTransaction commits only if setTransactionSuccessful ran, otherwise it rolls
                // back. The fetched list is emptied in either case, and releaseMemory asks SQLite
                // to free cache memory it no longer needs.
                db.endTransaction();
                if (articles != null) {
                    articles.clear();
                }
                SQLiteDatabase.releaseMemory();
            }
        }
    }

    /**
     * Maps each industry header text to its industry_type_id, so the open-position refresh can
     * turn the industry name on a position into an id. If two rows share a header, the row read
     * last wins. An empty table gives an empty map.
     */
    protected Map<String, Integer> getIndustryTypeMap() {
        Map<String, Integer> industryTypeMap = new HashMap<String, Integer>();
        Cursor c = null;
        try {
            c = db.query(IndustryTypeEntity.getTableName(), new String[]{"industry_type_id", "industry_header"}, null, null, null, null, null, null);
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs. The getters below rely on the same pattern to return an empty list
            // or null.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                industryTypeMap.put(c.getString(1), c.getInt(0));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return industryTypeMap;
    }

    /**
     * Both lists are fetched before the transaction. Regions and cities are rebuilt first, because
     * the position rows look up their region and city ids in the regionList and cityList maps
     * filled during that pass. Industry ids come from the industry table as it stands, so the
     * industry block should already be loaded; a name with no match stores NULL.
     */
    public void actualizeOpenPositionBlockIfNeed() throws ParserConfigurationException, SAXException, IOException {
        if (!isDataBlockActual(CacheBlockType.OPEN_POSITIONS)) {
            List<Position> openPositions = XmlService.getOpenPositions();
            List<Region> openLocations = XmlService.getOpenLocations();
            Map<String, Integer> cityList = new HashMap<String, Integer>();
            Map<String, Integer> regionList = new HashMap<String, Integer>();
            // Region ids are made up here, starting at 1 in order of first appearance. For
            // locations with regions A, B, A, region A gets 1 and B gets 2, and the third location
            // reuses 1.
            int regionId = 1;
            ContentValues values = new ContentValues();
            try {
                db.beginTransaction();
                db.delete(OpenPositionCityEntity.getTableName(), null, null);
                db.delete(OpenPositionRegionEntity.getTableName(), null, null);
                if (openLocations != null && !openLocations.isEmpty()) {
                    for (Region r : openLocations) {
                        // The post-increment stores the current regionId and then advances it, so
                        // regionId - 1 afterwards is exactly the id just written for this region
                        // name.
                        if (!regionList.containsKey(r.getRegion())) {
                            values.put("open_position_region_id", regionId++);
                            values.put("region", r.getRegion());
                            db.insert(OpenPositionRegionEntity.getTableName(), null, values);
                            regionList.put(r.getRegion(), regionId - 1);
                            values.clear();
                        }
                        // A city is inserted only for the first location carrying its name. It
                        // takes that location's position as its id and that location's region;
                        // later locations with the same city name add nothing.
                        if (!cityList.containsKey(r.getCity())) {
                            values.put("city", r.getCity());
                            values.put("open_position_city_id", r.getPosition());
                            values.put("open_position_region_id", regionList.get(r.getRegion()));
                            db.insert(OpenPositionCityEntity.getTableName(), null, values);
                            cityList.put(r.getCity(), r.getPosition());
                            values.clear();
                        }
                    }
                }
                // The positions table is cleared only after regions and cities are rebuilt, still
                // inside the same transaction, so readers never see positions pointing at ids from
                // an older load.
                db.delete(OpenPositionEntity.getTableName(), null, null);
                if (openPositions != null && !openPositions.isEmpty()) {
                    Map<String, Integer> industryTypeAsMap = getIndustryTypeMap();
                    for (Position p : openPositions) {
                        values.put("consultant_id", p.getContactId());
                        values.put("country", p.getCountry());
                        // All three ids are looked up by name: the industry header, the office as
                        // a city name and the region name. A name missing from its map yields
                        // null, and ContentValues stores that as a NULL column.
                        values.put("industry_type_id", industryTypeAsMap.get(p.getIndustry()));
                        values.put("open_position_city_id", cityList.get(p.getOffice()));
                        values.put("open_position_id", p.getPosition());
                        values.put("open_position_region_id", regionList.get(p.getRegion()));
                        values.put("position_name", p.getPositionName());
                        db.insert(OpenPositionEntity.getTableName(), null, values);
                        values.clear();
                    }
                    industryTypeAsMap.clear();
                }
                actualizeDataBlockRefreshTime(CacheBlockType.OPEN_POSITIONS);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                if (openPositions != null) {
                    openPositions.clear();
                }
                if (openLocations != null) {
                    openLocations.clear();
                }
                if (cityList != null) {
                    cityList.clear();
                }
                if (regionList != null) {
                    regionList.clear();
                }
                SQLiteDatabase.releaseMemory();
            }
        }
    }

    /**
     * The id assigned here is the article's index in the fetched list. For articles X, Y, Z, Y
     * gets industry_type_id 1 and Z gets 2. getIndustryTypeMap, the consultant joins and
     * actualizeIndustryConsultantsIfNeed all match on this column.
     */
    public void actualizeIndustryBlockIfNeed() throws ParserConfigurationException, SAXException, IOException {
        if (!isDataBlockActual(CacheBlockType.INDUSTRY)) {
            List<Article> industryArticle = XmlService.getIndustry();
            ContentValues values = new ContentValues();
            int position = 0;
            try {
                db.beginTransaction();
                // The cached consultant page and its time live on these same rows, so this delete
                // also drops every cached industry consultant page. Reinserted rows have no page
                // time, and actualizeIndustryConsultantsIfNeed fetches again on the next request.
                db.delete(IndustryTypeEntity.getTableName(), null, null);
                if (industryArticle != null && !industryArticle.isEmpty()) {
                    // the first article is skipped; the rest are numbered from 1
                    for (Article article : industryArticle) {
                        if (position > 0) {
                            values.put("industry_content", article.getContent());
                            values.put("industry_id", article.getID());
                            values.put("industry_header", article.getHeader());
                            values.put("industry_type_id", position);
                            db.insert(IndustryTypeEntity.getTableName(), null, values);
                            values.clear();
                        }
                        position++;
                    }
                }
                actualizeDataBlockRefreshTime(CacheBlockType.INDUSTRY);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                if (industryArticle != null) {
                    industryArticle.clear();
                }
                SQLiteDatabase.releaseMemory();
            }
        }
    }

    /**
     * Services are keyed by the article's position in the feed. getServices later hides the row
     * with services_id 1, and getService reads any row by id.
     */
    public void actualizeServiceBlockIfNeed() throws ParserConfigurationException, SAXException, IOException {
        if (!isDataBlockActual(CacheBlockType.SERVICES)) {
            List<Article> servicesArticle = XmlService.getServices();
            ContentValues values = null;
            try {
                db.beginTransaction();
                db.delete(ServicesEntity.getTableName(), null, null);
                if (servicesArticle != null && !servicesArticle.isEmpty()) {
                    values = new ContentValues();
                    for (Article article : servicesArticle) {
                        values.put("content", article.getContent());
                        values.put("header", article.getHeader());
                        values.put("services_id", article.getPosition());
                        db.insert(ServicesEntity.getTableName(), null, values);
                        values.clear();
                    }
                }
                actualizeDataBlockRefreshTime(CacheBlockType.SERVICES);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                if (values != null) {
                    values.clear();
                }
                if (servicesArticle != null) {
                    servicesArticle.clear();
                }
                SQLiteDatabase.releaseMemory();
            }
        }
    }

    /**
     * Each sub page keeps its parent's id in industry_id, which matches the industry_id column
     * filled by actualizeIndustryBlockIfNeed and read by getIndustry.
     */
    public void actualizeIndustrySubPageBlockIfNeed() throws ParserConfigurationException, SAXException, IOException {
        if (!isDataBlockActual(CacheBlockType.INDUSTRY_SUB_PAGE)) {
            List<Article> industrySubPages = XmlService.getIndustrySubpages();
            ContentValues values = null;
            try {
                db.beginTransaction();
                db.delete(IndustrySubPageEntity.getTableName(), null, null);
                if (industrySubPages != null && !industrySubPages.isEmpty()) {
                    values = new ContentValues();
                    for (Article article : industrySubPages) {
                        values.put("content", article.getContent());
                        values.put("header", article.getHeader());
                        values.put("industry_id", article.getParentID());
                        values.put("industry_sub_page_id", article.getPosition());
                        db.insert(IndustrySubPageEntity.getTableName(), null, values);
                        values.clear();
                    }
                }
                actualizeDataBlockRefreshTime(CacheBlockType.INDUSTRY_SUB_PAGE);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                if (values != null) {
                    values.clear();
                }
                if (industrySubPages != null) {
                    industrySubPages.clear();
                }
                SQLiteDatabase.releaseMemory();
            }
        }
    }

    /**
     * At most one row is stored. A null fetch result clears the table but still stamps the time,
     * so getAboutUs returns null until the block ages out.
     */
    public void actualizeAboutAsBlockIfNeed() throws ParserConfigurationException, SAXException, IOException {
        if (!isDataBlockActual(CacheBlockType.ABOUT_AS)) {
            String aboutContent = XmlService.getAbout();
            ContentValues values = null;
            try {
                db.beginTransaction();
                db.delete(AboutAsEntity.getTableName(), null, null);
                if (aboutContent != null) {
                    values = new ContentValues();
                    values.put("article_content", aboutContent);
                    db.insert(AboutAsEntity.getTableName(), null, values);
                    values.clear();
                }
                actualizeDataBlockRefreshTime(CacheBlockType.ABOUT_AS);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                if (values != null) {
                    values.clear();
                }
                SQLiteDatabase.releaseMemory();
            }
        }
    }

    /**
     * A correlated update: each consultant's location_city_id becomes the id of a location_city
     * row whose city name equals the consultant's location_city text. LIMIT 1 picks one row when
     * names repeat, and a consultant with no match gets NULL.
     */
    protected final static String refreshConsultantCityIdQuery = "update consultant set location_city_id = (select location_city_id from location_city where location_city.city = consultant.location_city limit 1)";

    /**
     * Called after consultants reload and after locations reload, so the name-to-id link is
     * rebuilt whichever side changes. It runs inside the caller's transaction.
     */
    protected void refreshConsultantCityId() {
        db.execSQL(refreshConsultantCityIdQuery);
    }

    /**
     * Consultants, their industry links and their who-we-are section links are cleared together,
     * then rewritten consultant by consultant. The per-section order table is replaced separately
     * and is cleared even when the consultant list comes back empty. Everything commits together
     * with the block's timestamp.
     */
    public void actualizeConsultantBlockIfNeed() throws ParserConfigurationException, SAXException, IOException {
        if (!isDataBlockActual(CacheBlockType.CONSULTANTS)) {
            List<Consultant> consultants = XmlService.getConsultants();
            List<ConsultantInSectionEntity> consultantsInSectionEntity = XmlService.getConsultantsInSections();
            ContentValues values = null;
            try {
                db.beginTransaction();
                db.delete(ConsultantEntity.getTableName(), null, null);
                db.delete(ConsultantIndustryTypeEntity.getTableName(), null, null);
                db.delete(ConsultantSectionTypeEntity.getTableName(), null, null);
                if (consultants != null && !consultants.isEmpty()) {
                    values = new ContentValues();
                    for (Consultant c : consultants) {
                        values.put("consultant_id", c.getId());
                        values.put("consultant_name", c.getName());
                        values.put("email", c.getEmail());
                        values.put("location_desc", c.getLocationDesc());
                        values.put("who_we_are_position", c.getWhoWeArePosition());
                        // Only the city name is stored here; refreshConsultantCityId later turns
                        // it into location_city_id, which getConsultants joins on.
                        values.put("location_city", c.getLocationExact().getCity());
                        values.put("office_priority", c.getOfficePriority());
                        db.insert(ConsultantEntity.getTableName(), null, values);
                        values.clear();
                        // One link row per industry id in the consultant's list. After writing,
                        // the consultant's own list object is emptied; the same happens for the
                        // who-we-are list below.
                        List<Integer> list = c.getIndustryList();
                        if (list != null && !list.isEmpty()) {
                            for (Integer industryId : list) {
                                values.put("consultant_id", c.getId());
                                values.put("industry_type_id", industryId);
                                db.insert(ConsultantIndustryTypeEntity.getTableName(), null, values);
                                values.clear();
                            }
                            list.clear();
                        }
                        list = c.getWhoWeAre();
                        if (list != null && !list.isEmpty()) {
                            for (Integer sectionTypeId : list) {
                                values.put("consultant_id", c.getId());
                                values.put("section_type_id", sectionTypeId);
                                db.insert(ConsultantSectionTypeEntity.getTableName(), null, values);
                                values.clear();
                            }
                            list.clear();
                        }
                    }
                    // The city ids are resolved after all consultants are inserted, so one update
                    // statement covers every row.
                    refreshConsultantCityId();
                }
                db.delete(ConsultantInSectionEntity.getTableName(), null, null);
                if (consultantsInSectionEntity != null && !consultantsInSectionEntity.isEmpty()) {
                    // values stays null when the consultant list was null or empty, so it is
                    // created here for the section rows.
                    if (values == null) {
                        values = new ContentValues();
                    }
                    values.clear();
                    for (ConsultantInSectionEntity cis : consultantsInSectionEntity) {
                        values.put("consultant_id", cis.getConsultantId());
                        values.put("position", cis.getPosition());
                        values.put("section_type_id", cis.getSectionTypeId());
                        db.insert(ConsultantInSectionEntity.getTableName(), null, values);
                        values.clear();
                    }
                    consultantsInSectionEntity.clear();
                }
                actualizeDataBlockRefreshTime(CacheBlockType.CONSULTANTS);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                if (values != null) {
                    values.clear();
                }
                if (consultants != null) {
                    consultants.clear();
                }
                SQLiteDatabase.releaseMemory();
            }
        }
    }

    /**
     * Regions get ids from 1 in order of first appearance, as for open positions. Unlike open
     * positions, every entry inserts a city row using its position as the id, with no check for
     * repeated city names. The consultant city links are then rebuilt against the new ids inside
     * the same transaction.
     */
    public void actualizeLocationBlockIfNeed() throws ParserConfigurationException, SAXException, IOException {
        if (!isDataBlockActual(CacheBlockType.LOCATIONS)) {
            List<Region> regions = XmlService.getLocations();
            ContentValues values = null;
            Map<String, Integer> regionList = new HashMap<String, Integer>();
            int regionId = 1;
            try {
                db.beginTransaction();
                db.delete(LocationCityEntity.getTableName(), null, null);
                db.delete(LocationRegionEntity.getTableName(), null, null);
                if (regions != null && !regions.isEmpty()) {
                    values = new ContentValues();
                    for (Region r : regions) {
                        if (!regionList.containsKey(r.getRegion())) {
                            values.put("region", r.getRegion());
                            values.put("location_region_id", regionId++);
                            db.insert(LocationRegionEntity.getTableName(), null, values);
                            values.clear();
                            regionList.put(r.getRegion(), regionId - 1);
                        }
                        values.put("city", r.getCity());
                        values.put("country", r.getCountry());
                        values.put("location_city_id", r.getPosition());
                        values.put("location_region_id", regionList.get(r.getRegion()));
                        values.put("lat", r.getLat());
                        values.put("lng", r.getLng());
                        db.insert(LocationCityEntity.getTableName(), null, values);
                        values.clear();
                    }
                }
                refreshConsultantCityId();
                actualizeDataBlockRefreshTime(CacheBlockType.LOCATIONS);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                if (values != null) {
                    values.clear();
                }
                if (regions != null) {
                    regions.clear();
                    regions = null;
                }
                if (regionList != null) {
                    regionList.clear();
                }
                SQLiteDatabase.releaseMemory();
            }
            if (regions != null && !regions.isEmpty()) {
                for (Region r : regions) {
                    actualizeLocationDetailIfNeed(r.getCity());
                }
            }
        }
    }

    /**
     * Returns the cached detail for a city while its row is younger than the LOCATION_DETAIL wait;
     * otherwise it fetches, stores and returns the new page. On a fetch the stored text is the
     * normalized HTML, while the returned text is the raw fetched string. A fresh row with a NULL
     * detail returns null without fetching.
     */
    public String actualizeLocationDetailIfNeed(String city) throws ParserConfigurationException, SAXException, IOException {
        String ret = null;
        Cursor c = null;
        boolean refreshMe = false;
        try {
            // The last argument is the LIMIT clause, so at most one row is read for the city.
            c = db.query(LocationCityDetailEntity.getTableName(), new String[]{"location_detail_time", "location_detail"}, "city = ?", new String[]{city}, null, null, "1");
            // The row counts as fresh when it exists, its time is not NULL and its age in seconds
            // is at most the wait. Stored 1000 with now 11800 gives age 10800, which is still
            // served from cache; at 11801 the page is fetched again.
            if (c.moveToFirst() && !c.isNull(0) &&
                  (getUnixTime() - c.getInt(0)) <= getWaitTime(CacheBlockType.LOCATION_DETAIL)) {
                if (!c.isNull(1)) {
                    ret = c.getString(1);
                }
            } else {
                refreshMe = true;
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        if (refreshMe) {
            ret = XmlService.getLocationDetail(city);
            ContentValues values = new ContentValues();
            values.put("location_detail", HtmlHelper.normalizeHtml(ret));
            values.put("location_detail_time", getUnixTime());
            // Update first; when no row for the city exists the update reports 0 rows, and the
            // same values plus the city name are inserted. This gives one row per city, and this
            // write is not wrapped in a transaction.
            if (db.update(LocationCityDetailEntity.getTableName(), values, "city = ?", new String[]{city}) == 0) {
                values.put("city", city);
                db.insert(LocationCityDetailEntity.getTableName(), null, values);
            }
            if (values != null) {
                values.clear();
            }
        }
        return ret;
    }

    /**
     * Builds one HTML snippet per consultant id found in the consultant table, holding a link
     * whose href is the id, the name and the location description. Ids with no row are simply
     * absent from the map. A null or empty list returns an empty map without querying.
     */
    protected Map<Integer, String> getConsultantAsIndustryHtml(List<Integer> consultantIds) {
        Map<Integer, String> consultantHtml = new HashMap<Integer, String>();
        Cursor c = null;
        if (consultantIds != null && !consultantIds.isEmpty()) {
            try {
                // The IN list is built by joining the ids with commas, so [12, 7] gives
                // "consultant_id in (12,7)". Only Integer values go into this text, so nothing but
                // their digits and signs reaches the SQL.
                StringBuilder sb = new StringBuilder();
                for (Integer cId : consultantIds) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(cId);
                }
                c = db.query(ConsultantEntity.getTableName(), new String[]{"consultant_id", "consultant_name", "location_desc"},
                        "consultant_id in (" + sb.toString() + ")", null, null, null, null);
                c.moveToFirst();
                // The same StringBuilder is reused, so it is emptied after the IN list and again
                // after every snippet.
                sb.delete(0, sb.length());
                while (!c.isAfterLast()) {
                    int cId = c.getInt(0);
                    consultantHtml.put(cId, sb.
                            append("<div class='consultant'><a href='").
                            append(cId).append("'>").append(c.getString(1)).
                            append("</a><br /><span>").append(c.getString(2)).
                            append("</span></div>").toString());
                    sb.delete(0, sb.length());
                    c.moveToNext();
                }
            } finally {
                if (c != null) {
                    c.close();
                }
                SQLiteDatabase.releaseMemory();
            }
        }
        return consultantHtml;
    }

    /**
     * Finds every id='digits' in the page and keeps each id once, in order of first appearance. It
     * then swaps each exact placeholder div for that consultant's snippet, or for an empty string
     * when the consultant is unknown. Null or empty input comes back unchanged.
     */
    protected String processIndustryConsultantPage(String fromXml) {
        String ret = fromXml;
        List<Integer> consultantIds = new ArrayList<Integer>();
        if (fromXml != null && !fromXml.isEmpty()) {
            Pattern pattern = Pattern.compile("id='([0-9]+)'");
            Matcher matcher = pattern.matcher(fromXml);
            while (matcher.find()) {
                try {
                    // A digit run too long for an int throws NumberFormatException; it is logged
                    // and skipped, and its placeholder stays in the page.
                    Integer match = Integer.parseInt(matcher.group(1));
                    if (!consultantIds.contains(match)) {
                        consultantIds.add(match);
                    }
                } catch (NumberFormatException e) {
                    Log.e(DataSource.class.getName(), e.toString());
                }
            }
            Map<Integer, String> consultantHtml = getConsultantAsIndustryHtml(consultantIds);
            if (!consultantIds.isEmpty()) {
                String cHtml;
                for (Integer i : consultantIds) {
                    cHtml = consultantHtml.get(i);
                    if (cHtml == null) {
                        cHtml = "";
                    }
                    // Only the exact self-closing form with single quotes is replaced. For id 5,
                    // "<div class='consultant' id='5' />" becomes the div holding the link to 5.
                    // An id matched in any other markup is looked up but leaves the page
                    // untouched.
                    ret = ret.replace("<div class='consultant' id='" + i + "' />", cHtml);
                }
            }
            if (consultantHtml != null) {
                consultantHtml.clear();
            }
        }
        if (consultantIds != null) {
            consultantIds.clear();
        }
        return ret;
    }

    /**
     * This works like the location detail cache, but the page is stored on the existing
     * industry_type row. If that row does not exist, the update writes nothing and the page is
     * fetched again on every call. The caller gets the page with placeholders substituted, as
     * stored.
     */
    public String actualizeIndustryConsultantsIfNeed(IndustryType industryType) throws ParserConfigurationException, SAXException, IOException {
        String ret = null;
        Cursor c = null;
        boolean refreshMe = false;
        try {
            // The key is industryType.getValue() compared with industry_type_id, which
            // actualizeIndustryBlockIfNeed assigns from list positions; the LIMIT 1 reads at most
            // one row.
            c = db.query(IndustryTypeEntity.getTableName(), new String[]{"consultant_page_time", "consultant_page"}, "industry_type_id = ?",
                    new String[]{String.valueOf(industryType.getValue())}, null, null, "1");
            // The same age test as the location detail, using the INDUSTRY_CONSULTANTS wait; a
            // fresh row whose page is NULL returns null.
            if (c.moveToFirst() && !c.isNull(0) &&
                    (getUnixTime() - c.getInt(0)) <= getWaitTime(CacheBlockType.INDUSTRY_CONSULTANTS)) {
                if (!c.isNull(1)) {
                    ret = c.getString(1);
                }
            } else {
                refreshMe = true;
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        if (refreshMe) {
            // The snippets come from the consultant table as it is at fetch time. A later
            // consultant refresh does not change the stored page until the page ages out or the
            // industry block is reloaded.
            ret = processIndustryConsultantPage(XmlService.getIndustryConsultants(industryType));
            ContentValues values = new ContentValues();
            values.put("consultant_page", ret);
            values.put("consultant_page_time", getUnixTime());
            // There is no insert fallback here.
            db.update(IndustryTypeEntity.getTableName(), values, "industry_type_id = ?", new String[]{String.valueOf(industryType.getValue())});
            values.clear();
        }
        return ret;
    }

    /**
     * Same cache pattern as the location detail, keyed by consultant id. On a fetch it reworks the
     * HTML with Jsoup: the photo floats right, the info block turns bold with bottom padding, the
     * email is moved to a blue span at the end, and the h1 name is recoloured. Normalized HTML is
     * stored, and the unnormalized document is returned.
     */
    public String actualizeConsultantDetailIfNeed(Integer consultantId) throws ParserConfigurationException, SAXException, IOException {
        String ret = null;
        Cursor c = null;
        boolean refreshMe = false;
        try {
            c = db.query(ConsultantDetailEntity.getTableName(), new String[]{"consultant_detail_time", "article_content"}, "consultant_id = ?",
                    new String[]{consultantId.toString()}, null, null, "1");
            if (c.moveToFirst() && !c.isNull(0) &&
                    (getUnixTime() - c.getInt(0)) <= getWaitTime(CacheBlockType.CONSULTANT_DETAIL)) {
                if (!c.isNull(1)) {
                    ret = c.getString(1);
                }
            } else {
                refreshMe = true;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        if (refreshMe) {
            ret = XmlService.getConsultantDetail(consultantId);
            Document doc = Jsoup.parse(ret);
            // This line requires the fetched page to contain a div with id mobilePhoto. On an
            // empty selection Elements.get(0) throws, so the method ends without caching anything.
            doc.select("div#mobilePhoto").get(0).attr("style", "float:right;");
            Elements mobileInfo = doc.select("div#mobileInfo");
            if (mobileInfo.size() > 0) {
                mobileInfo.get(0).attr("style", "font-weight: bold; padding-bottom: 15px;");
                // The email is read from the raw fetched string, not from the already modified
                // document. Every occurrence of it is removed from the info block's inner HTML,
                // and it is then appended once inside the styled span.
                String email = HtmlHelper.getSocialInfo(ret).getEmail();
                if (email != null && email.length() > 0) {
                    mobileInfo.get(0).html(mobileInfo.get(0).html().replace(email, ""));
                    mobileInfo.get(0).append("<span style=\"color:blue;\">" + email + "</span>");
                }
                Elements name = mobileInfo.select("h1");
                if (name.size() > 0) {
                    name.attr("style", "color: #04526b;");
                }
            }
            // outerHtml serialises the whole parsed document, so the result includes whatever
            // html, head and body wrapping Jsoup added around the fragment.
            ret = doc.outerHtml();
            ContentValues values = new ContentValues();
            values.put("article_content", HtmlHelper.normalizeHtml(ret));
            values.put("consultant_detail_time", getUnixTime());
            // An upsert like the location detail: update the row by id, and insert with the
            // consultant id added when no row matched.
            if (db.update(ConsultantDetailEntity.getTableName(), values, "consultant_id = ?", new String[]{consultantId.toString()}) == 0) {
                values.put("consultant_id", consultantId);
                db.insert(ConsultantDetailEntity.getTableName(), null, values);
            }
            SQLiteDatabase.releaseMemory();
        }
        return ret;
    }

    /**
     * Whole seconds since the Unix epoch. Every stored cache time and every age comparison in this
     * class uses this unit, matching the second-based wait values.
     */
    protected long getUnixTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Returns true only when a timestamp row for the block exists, is not NULL and is no older
     * than getWaitTime. No row, as on first run, means false and so a refresh. A clock set
     * backwards gives a negative age, which also counts as current.
     */
    protected boolean isDataBlockActual(CacheBlockType cbt) {
        Cursor c = null;
        boolean ret = false;
        try {
            c = db.query(CacheBlockTimeEntity.getTableName(), new String[]{"cache_block_time"}, "cache_block_time_id = ?",
                    new String[]{String.valueOf(cbt.getValue())}, null, null, null);
            if (c.moveToFirst() && !c.isNull(0) &&
                    (getUnixTime() - c.getInt(0)) <= getWaitTime(cbt)) {
                ret = true;
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return ret;
    }

    /**
     * Update the block's row by its enum value; when none exists, insert it with the value and the
     * enum name. Callers run this inside their refresh transaction, so the stamp commits or rolls
     * back with the data. The constructor argument is only an initial capacity.
     */
    protected void actualizeDataBlockRefreshTime(CacheBlockType cbt) {
        ContentValues values = new ContentValues(1);
        values.put("cache_block_time", getUnixTime());
        int affected = db.update(CacheBlockTimeEntity.getTableName(), values,
                "cache_block_time_id = ?", new String[]{String.valueOf(cbt.getValue())});
        if (affected == 0) {
            values.put("cache_block_time_id", cbt.getValue());
            values.put("cache_block_name", cbt.name());
            db.insert(CacheBlockTimeEntity.getTableName(), null, values);
        }
        SQLiteDatabase.releaseMemory();
    }

    /**
     * The iteration order is fixed by the LinkedHashMap: the static header article under key
     * STATIC_TEXT comes first, then the stored articles newest id first, then the "more news" entry
     * under key MORE_NEWS.
     */
    public Map<Integer, HomepageArticleEntity> getHomepageArticlesMap() {
        Map<Integer, HomepageArticleEntity> homepageArticlesMap = new LinkedHashMap<Integer, HomepageArticleEntity>();
        Cursor c = null;
        // The static header entry comes from string resources and has no database row, so it is
        // present even when the article table is empty.
        homepageArticlesMap.put(HomepageActivity.STATIC_TEXT, new HomepageArticleEntity(HomepageActivity.STATIC_TEXT, context.getString(R.string.homepage_static_header), context.getString(R.string.homepage_static_content), ""));
        try {
            c = db.query(HomepageArticleEntity.getTableName(), new String[]{"homepage_article_id", "header","perex", "content"}, null, null, null, null, "homepage_article_id DESC", null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // Keys are article ids, newest first from the DESC order. If a stored id equals
                // STATIC_TEXT or MORE_NEWS, put replaces that entry's value, and LinkedHashMap
                // keeps the key's original position.
                homepageArticlesMap.put(c.getInt(0), new HomepageArticleEntity(c.getInt(0),
                        c.getString(1), c.getString(2), c.getString(3)));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        // The closing entry is added after the loop, so it comes last in iteration order unless an
        // article already took its key.
        homepageArticlesMap.put(HomepageActivity.MORE_NEWS, new HomepageArticleEntity(HomepageActivity.MORE_NEWS, context.getString(R.string.more_news), "", ""));
        return homepageArticlesMap;
    }

    /**
     * Returns null when no row matches; if several matched, the last one read would win.
     */
    public HomepageArticleEntity getHomepageArticle(Integer homepageArticleId) {
        HomepageArticleEntity homepageArticle = null;
        Cursor c = null;
        try {
            c = db.query(HomepageArticleEntity.getTableName(), new String[]{"homepage_article_id", "header","perex", "content"}, "homepage_article_id=?",
                    new String[]{homepageArticleId.toString()}, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                homepageArticle = new HomepageArticleEntity(c.getInt(0), c.getString(1), c.getString(2), c.getString(3));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return homepageArticle;
    }

    /**
     * The about table holds at most one row after a refresh; null is returned while it is empty.
     */
    public AboutAsEntity getAboutUs() {
        AboutAsEntity aboutUs = null;
        Cursor c = null;
        try {
            c = db.query(AboutAsEntity.getTableName(), new String[]{"article_content"}, null, null, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                aboutUs = new AboutAsEntity(c.getString(0));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return aboutUs;
    }

    /**
     * Lists all services except the row with services_id 1, and passes content as null; getService
     * loads the full text for one id.
     */
    public ArrayList<ServicesEntity> getServices() {
        ArrayList<ServicesEntity> services = new ArrayList<ServicesEntity>();
        Cursor c = null;
        try {
            c = db.query(ServicesEntity.getTableName(), new String[]{"services_id", "header"}, "services_id!=1", null, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                services.add(new ServicesEntity(c.getInt(0), c.getString(1), null));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return services;
    }

    /**
     * Returns null for an unknown id. A null serviceId throws on toString before the query runs.
     */
    public ServicesEntity getService(Integer serviceId) {
        ServicesEntity service = null;
        Cursor c = null;
        try {
            c = db.query(ServicesEntity.getTableName(), new String[]{"services_id", "header", "content"}, "services_id=?",
                    new String[]{serviceId.toString()}, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                service = new ServicesEntity(c.getInt(0), c.getString(1), c.getString(2));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return service;
    }

    /**
     * Despite the parameter name, the argument is matched against the header column, and only the
     * first matching row is used. A null argument throws on toString.
     */
    public IndustrySubPageEntity getIndustrySubPage(String industrySubPageId) {
        IndustrySubPageEntity industrySubPage = null;
        Cursor c = null;
        try {
            c = db.query(IndustrySubPageEntity.getTableName(), new String[]{"content", "header","industry_id", "industry_sub_page_id"}, "header=?",
                    new String[]{industrySubPageId.toString()}, null, null, null, null);
            c.moveToFirst();
            if (!c.isAfterLast()) {
                // The constructor takes the sub page id, the industry id, the header and the
                // content, which is the reverse of the column order in the projection.
                industrySubPage = new IndustrySubPageEntity(c.getInt(3), c.getInt(2), c.getString(1), c.getString(0));
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return industrySubPage;
    }

    /**
     * When industryId is given it wins and the lookup is by industry_id; only when it is null is
     * industryTypeId used against industry_type_id. With both null, id.toString() throws. If
     * several rows match, the last one read is returned.
     */
    public IndustryTypeEntity getIndustry(Integer industryId, Integer industryTypeId) {
        IndustryTypeEntity industry = null;
        Cursor c = null;
        try {
            String wherePart;
            Integer id;
            if(industryId == null){
                wherePart = "industry_type_id";
                id = industryTypeId;
            }else{
                wherePart = "industry_id";
                id = industryId;
            }
            c = db.query(IndustryTypeEntity.getTableName(), new String[]{"industry_id", "industry_header","industry_content", "industry_type_id"},
                    wherePart+"=?", new String[]{id.toString()}, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                industry = new IndustryTypeEntity(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return industry;
    }

    /**
     * Returns every industry row in table order, with content passed as null; getIndustry reads
     * the content for one industry.
     */
    public ArrayList<IndustryTypeEntity> getIndustryGroups() {
        ArrayList<IndustryTypeEntity> groups = new ArrayList<IndustryTypeEntity>();
        Cursor c = null;
        try {
            c = db.query(IndustryTypeEntity.getTableName(), new String[]{"industry_id", "industry_header","industry_type_id"},
                    null, null, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                groups.add(new IndustryTypeEntity(c.getInt(0), c.getString(1), null, c.getInt(2)));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return groups;
    }

    /**
     * Maps industry_type_id to header, built from getIndustryGroups; an empty table gives an empty
     * map.
     */
    public HashMap<Integer,String> getIndustryGroupsAsMap() {
        HashMap<Integer,String> industryGroupMap = new HashMap<Integer, String>();
        ArrayList<IndustryTypeEntity> industryGroup = getIndustryGroups();
        if(industryGroup != null && !industryGroup.isEmpty()){
            for(IndustryTypeEntity ite: industryGroup){
                industryGroupMap.put(ite.getIndustryTypeId(), ite.getIndustryHeader());
            }
        }
        return industryGroupMap;
    }

    /**
     * Industry type ids linked to one consultant, in the order the link rows come back; the list
     * is empty when there are none.
     */
    public List<Integer> getConsultantIndustryIds(Integer consultantId) {
        ArrayList<Integer> industryIds = new ArrayList<Integer>();
        Cursor c = null;
        try {
            c = db.query(ConsultantIndustryTypeEntity.getTableName(), new String[]{"industry_type_id"}, "consultant_id=?",
                    new String[]{consultantId.toString()}, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                industryIds.add(c.getInt(0));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return industryIds;
    }

    /**
     * The returned text is placed after ORDER BY in getConsultants and uses that query's aliases.
     * Order type 2 refers to inSection, which is joined only when sectionTypeId is non-zero, so it
     * needs a section filter. The branches compare Integer objects with ==.
     */
    protected String getConsultantOrderType(Integer orderType) {
        if (orderType == null || orderType < 1 || orderType > 3) {
            //default order by consultant name
            return "c.consultant_name ASC";
        }
        if (orderType == CONSULTANT_ORDER_TYPE_OFFICE) {
            return "c.office_priority ASC, c.consultant_name ASC";
        }
        if (orderType == CONSULTANT_ORDER_TYPE_ABOUT_AS) {
            return "inSection.position ASC, c.consultant_name ASC";
        }
        if (orderType == CONSULTANT_ORDER_TYPE_SEARCH) {
            return "region.region ASC, c.location_city ASC, c.office_priority ASC, c.consultant_name ASC";
        }
        //default order by consultant name
        return "c.consultant_name ASC";
    }
    /**
     * Null or 0 for any id filter, and null or an empty name, means no filter on that field. The
     * inner joins on city and region mean a consultant whose location_city_id is NULL or unmatched
     * is never returned. DISTINCT collapses duplicate rows produced by the joins.
     */
    public List<ConsultantEntity> getConsultants(Integer regionId, Integer cityId, Integer industryTypeId, Integer sectionTypeId, String name, Integer orderType) {
        ArrayList<ConsultantEntity> consultants = new ArrayList<ConsultantEntity>();
        Cursor c = null;
        try {
            String select = "SELECT DISTINCT c.consultant_id, c.consultant_name, c.who_we_are_position, c.location_desc, c.office_priority FROM " + ConsultantEntity.getTableName() + " AS c ";
            // The industry and section joins are added only when their filter is set, because an
            // inner join on them would otherwise drop consultants without links.
            if (industryTypeId != null && industryTypeId != 0) {
                select += " JOIN " + ConsultantIndustryTypeEntity.getTableName() + " AS industry ON industry.consultant_id=c.consultant_id ";
                select += " JOIN " + IndustryTypeEntity.getTableName() + " AS ite ON ite.industry_type_id=industry.industry_type_id ";
            }
            select += " JOIN " + LocationCityEntity.getTableName() + " AS city ON city.location_city_id=c.location_city_id ";
            select += " JOIN " + LocationRegionEntity.getTableName() + " AS region ON city.location_region_id=region.location_region_id ";
            if (sectionTypeId != null && sectionTypeId != 0) {
                select += " JOIN " + ConsultantSectionTypeEntity.getTableName() + " AS section ON section.consultant_id=c.consultant_id  " +
                        "join " + ConsultantInSectionEntity.getTableName() + " as inSection on (inSection.consultant_id=c.consultant_id and inSection.section_type_id = section.section_type_id) ";
            }
            select += "WHERE ";
            if (industryTypeId != null && industryTypeId != 0) {
                select += "industry.industry_type_id=? AND ";
            }
            if (sectionTypeId != null && sectionTypeId != 0) {
                select += "section.section_type_id=? AND ";
            }
            if (regionId != null && regionId != 0) {
                select += "city.location_region_id=? AND ";
            }

            if (cityId != null && cityId != 0) {
                select += "c.location_city_id=? AND ";
            }
            // The name is matched with LIKE and wrapped in %, so it finds substrings, and any % or
            // _ the user types acts as a wildcard.
            if (name != null && !name.equals("")) {
                select += "c.consultant_name like ? AND ";
            }
            // Every condition ends in "AND ", so the trailing one is cut, and with no conditions
            // the bare "WHERE " is cut too. With only region 3, the text ends in "WHERE
            // city.location_region_id=? " and the argument list is ["3"].
            if (select.endsWith("AND ")) {
                select = select.substring(0, select.length() - "AND ".length());
            }
            if (select.endsWith("WHERE ")) {
                select = select.substring(0, select.length() - "WHERE ".length());
            }
            // The arguments must be added in the same order as the placeholders above; changing
            // one block without the other binds values to the wrong columns.
            ArrayList<String> args = new ArrayList<String>();
            if (industryTypeId != null && industryTypeId != 0) {
                args.add(industryTypeId.toString());
            }
            if (sectionTypeId != null && sectionTypeId != 0) {
                args.add(sectionTypeId.toString());
            }
            if (regionId != null && regionId != 0) {
                args.add(regionId.toString());
            }

            if (cityId != null && cityId != 0) {
                args.add(cityId.toString());
            }
            if (name != null && !name.equals("")) {
                args.add("%" + name + "%");
            }
            select += "ORDER BY " + getConsultantOrderType(orderType);
            c = db.rawQuery(select, args.toArray(new String[args.size()]));
            c.moveToFirst();
            while (!c.isAfterLast()) {
                ConsultantEntity consultantEntity = new ConsultantEntity(c.getInt(0), c.getString(1), c.getString(2), c.getString(3));
                // Each row runs a further query for its comma-joined industry headers, so a list
                // of n consultants costs n + 1 queries.
                consultantEntity.setIndustry(getIndustriesOfConsultant(consultantEntity.getConsultantId()));
                consultants.add(consultantEntity);
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return consultants;
    }

    /**
     * The consultant ids are collected and the cursor closed before each consultant is loaded by
     * getConsultant, one query per id, in link table order. A link whose consultant row is missing
     * adds null to the list.
     */
    public ArrayList<ConsultantEntity> getConsultantsByIndustry(Integer industryTypeId) {
        ArrayList<ConsultantEntity> consultants = new ArrayList<ConsultantEntity>();
        ArrayList<Integer> consultantIdsList = new ArrayList<Integer>();
        Cursor c = null;
        try {
            c = db.query(ConsultantIndustryTypeEntity.getTableName(), new String[]{"consultant_id"}, "industry_type_id=?",
                    new String[]{industryTypeId.toString()}, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                consultantIdsList.add(c.getInt(0));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        for (Integer consultantId : consultantIdsList) {
            consultants.add(getConsultant(consultantId));
        }
        return consultants;
    }

    /**
     * Reads only id, name and who-we-are position; returns null for an unknown id.
     */
    public ConsultantEntity getConsultant(Integer consultantId) {
        ConsultantEntity consultant = null;
        Cursor c = null;
        try {
            c = db.query(ConsultantEntity.getTableName(), new String[]{"consultant_id", "consultant_name", "who_we_are_position"}, "consultant_id=?",
                    new String[]{consultantId.toString()}, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                consultant = new ConsultantEntity(c.getInt(0), c.getString(1), c.getString(2));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return consultant;
    }

    /**
     * Closes the helper and its database, then releases the static lock in finally even when
     * closing throws. ReentrantLock.unlock throws IllegalMonitorStateException unless the calling
     * thread holds the lock, so close() belongs on the thread that called open(). db keeps its
     * reference until the next open().
     */
    public void close() {
        try {
            if (openHelper != null) {
                openHelper.close();
            }
        } finally {
            db_lock.unlock();
        }
    }

    /**
     * Returns the cached detail row with its stored time, or null; unlike
     * actualizeConsultantDetailIfNeed it never fetches.
     */
    public ConsultantDetailEntity getConsultantDetail(Integer consultantId) {
        ConsultantDetailEntity consultant = null;
        Cursor c = null;
        try {
            c = db.query(ConsultantDetailEntity.getTableName(), new String[]{"consultant_id", "consultant_detail_time", "article_content"}, "consultant_id=?",
                    new String[]{consultantId.toString()}, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                consultant = new ConsultantDetailEntity(c.getInt(0), c.getInt(1), c.getString(2));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return consultant;
    }

    /**
     * All location regions in table order, with the ids assigned during the last location refresh.
     */
    public List<LocationRegionEntity> getLocationRegions() {
        ArrayList<LocationRegionEntity> regions = new ArrayList<LocationRegionEntity>();
        Cursor c = null;
        try {
            c = db.query(LocationRegionEntity.getTableName(), new String[]{"location_region_id", "region"}, null, null, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                regions.add(new LocationRegionEntity(c.getInt(0), c.getString(1)));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return regions;
    }

    /**
     * A null regionId drops both the selection and its argument and returns every city; otherwise
     * only cities of that region come back. A regionId of 0 is passed through as a real filter.
     */
    public List<LocationCityEntity> getLocationCities(Integer regionId) {
        ArrayList<LocationCityEntity> cities = new ArrayList<LocationCityEntity>();
        Cursor c = null;
        try {
            c = db.query(LocationCityEntity.getTableName(), new String[]{"location_city_id", "city", "country", "lat", "lng"},
                    regionId == null ? null : "location_region_id=?", regionId == null ? null : new String[]{regionId.toString()}, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                cities.add(new LocationCityEntity(c.getInt(0), c.getString(1), c.getString(2), c.getDouble(3), c.getDouble(4)));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return cities;
    }

    /**
     * Uses the constructor form that carries the region id instead of coordinates; returns null
     * for an unknown city id.
     */
    public LocationCityEntity getLocation(Integer cityId) {
        LocationCityEntity city = null;
        Cursor c = null;
        try {
            c = db.query(LocationCityEntity.getTableName(), new String[]{"location_city_id", "city", "country", "location_region_id"}, "location_city_id=?",
                    new String[]{cityId.toString()}, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                city = new LocationCityEntity(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return city;
    }

    /**
     * Reads the cached detail by city name without checking its age or fetching; returns null when
     * the city has never been cached.
     */
    public LocationCityDetailEntity getLocationDetail(String city) {
        LocationCityDetailEntity cityDetail = null;
        Cursor c = null;
        try {
            c = db.query(LocationCityDetailEntity.getTableName(), new String[]{"city", "location_detail", "location_detail_time"}, "city=?",
                    new String[]{city}, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                cityDetail = new LocationCityDetailEntity(c.getString(0), c.getString(1), c.getInt(2));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return cityDetail;
    }

    /**
     * All open-position regions, whose ids were assigned in first-seen order by the open-position
     * refresh.
     */
    public List<OpenPositionRegionEntity> getOpenPositionRegions() {
        ArrayList<OpenPositionRegionEntity> regions = new ArrayList<OpenPositionRegionEntity>();
        Cursor c = null;
        try {
            c = db.query(OpenPositionRegionEntity.getTableName(), new String[]{"open_position_region_id", "region"}, null, null, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                regions.add(new OpenPositionRegionEntity(c.getInt(0), c.getString(1)));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return regions;
    }

    /**
     * Needs a non-null regionId, which is turned into the query argument with toString.
     */
    public List<OpenPositionCityEntity> getOpenPositionCities(Integer regionId) {
        ArrayList<OpenPositionCityEntity> cities = new ArrayList<OpenPositionCityEntity>();
        Cursor c = null;
        try {
            c = db.query(OpenPositionCityEntity.getTableName(), new String[]{"open_position_city_id", "city"}, "open_position_region_id=?",
                    new String[]{regionId.toString()}, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                cities.add(new OpenPositionCityEntity(c.getInt(0), c.getString(1)));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return cities;
    }

    /**
     * Positions whose stored city id matches; positions whose office name was unknown at refresh
     * time have a NULL city id and never match here.
     */
    public List<OpenPositionEntity> getOpenPositionsByCity(Integer cityId) {
        List<OpenPositionEntity> openPositions = new ArrayList<OpenPositionEntity>();
        Cursor c = null;
        try {
            c = db.query(OpenPositionEntity.getTableName(), new String[]{"open_position_id", "open_position_region_id", "open_position_city_id",
                        "industry_type_id", "consultant_id", "country", "position_name"}, "open_position_city_id=?",
                    new String[]{cityId.toString()}, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                openPositions.add(new OpenPositionEntity(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3),
                        c.getInt(4), c.getString(5), c.getString(6)));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return openPositions;
    }

    /**
     * Returns null when no region has that id; a null id throws on toString.
     */
    public OpenPositionRegionEntity getOpenPositionRegion(Integer regionId) {
        OpenPositionRegionEntity region = null;
        Cursor c = null;
        try {
            c = db.query(OpenPositionRegionEntity.getTableName(), new String[]{"open_position_region_id", "region"}, "open_position_region_id=?",
                    new String[]{regionId.toString()}, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                region = new OpenPositionRegionEntity(c.getInt(0), c.getString(1));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return region;
    }

    /**
     * Returns null when no city has that id; a null id throws on toString.
     */
    public OpenPositionCityEntity getOpenPositionCity(Integer cityId) {
        OpenPositionCityEntity city = null;
        Cursor c = null;
        try {
            c = db.query(OpenPositionCityEntity.getTableName(), new String[]{"open_position_city_id", "city"}, "open_position_city_id=?",
                    new String[]{cityId.toString()}, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                city = new OpenPositionCityEntity(c.getInt(0), c.getString(1));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return city;
    }

    /**
     * Returns null when no location region has that id; a null id throws on toString.
     */
    public LocationRegionEntity getLocationRegion(Integer regionId) {
        LocationRegionEntity region = null;
        Cursor c = null;
        try {
            c = db.query(LocationRegionEntity.getTableName(), new String[]{"location_region_id", "region"}, "location_region_id=?",
                    new String[]{regionId.toString()}, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                region = new LocationRegionEntity(c.getInt(0), c.getString(1));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return region;
    }

    /**
     * All section types in table order; this class only reads this table and never refreshes it.
     */
    public List<SectionTypeEntity> getSections() {
        ArrayList<SectionTypeEntity> sections = new ArrayList<SectionTypeEntity>();
        Cursor c = null;
        try {
            c = db.query(SectionTypeEntity.getTableName(), new String[]{"section_type_id", "section"}, null, null, null, null, null, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                sections.add(new SectionTypeEntity(c.getInt(0), c.getString(1)));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return sections;
    }

    /**
     * Built like getConsultants: null or 0 skips a filter, and with no filters every position is
     * returned. The arguments are bound in the order industry, region, city, which matches the
     * placeholders, not the parameter order.
     */
    public List<OpenPositionEntity> getOpenPositions(Integer cityId, Integer regionId, Integer industryTypeId) {
        ArrayList<OpenPositionEntity> positions = new ArrayList<OpenPositionEntity>();
        Cursor c = null;
        try {
            String select = "SELECT DISTINCT op.open_position_id, op.open_position_region_id, op.open_position_city_id, " +
                            "op.industry_type_id, op.consultant_id, op.country, op.position_name " +
                            "FROM " + OpenPositionEntity.getTableName() + " AS op ";
            select += "WHERE ";
            if (industryTypeId != null && industryTypeId != 0) {
                select += "op.industry_type_id=? AND ";
            }
            if (regionId != null && regionId != 0) {
                select += "op.open_position_region_id=? AND ";
            }
            if (cityId != null && cityId != 0) {
                select += "op.open_position_city_id=? AND ";
            }
            if (select.endsWith("AND ")) {
                select = select.substring(0, select.length() - "AND ".length());
            }
            if (select.endsWith("WHERE ")) {
                select = select.substring(0, select.length() - "WHERE ".length());
            }
            ArrayList<String> args = new ArrayList<String>();
            if (industryTypeId != null && industryTypeId != 0) {
                args.add(industryTypeId.toString());
            }
            if (regionId != null && regionId != 0) {
                args.add(regionId.toString());
            }
            if (cityId != null && cityId != 0) {
                args.add(cityId.toString());
            }
            c = db.rawQuery(select, args.toArray(new String[args.size()]));
            c.moveToFirst();
            while (!c.isAfterLast()) {
                positions.add(new OpenPositionEntity(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3),
                        c.getInt(4), c.getString(5), c.getString(6)));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return positions;
    }

    /**
     * Uses LEFT JOINs, so consultants without industries, sections or a resolved city are kept. A
     * set industry filter in WHERE still drops those without that industry. Rows are ordered by
     * section name, region, office priority and name, and each gets its section and industry
     * strings.
     */
    public List<ConsultantEntity> getConsultantsOrderBySeniority(Integer industryTypeId) {
        ArrayList<ConsultantEntity> consultants = new ArrayList<ConsultantEntity>();
        Cursor c = null;
        try {
            String select = "SELECT DISTINCT c.consultant_id, c.consultant_name, c.who_we_are_position, c.location_desc, region.region FROM "
                    + ConsultantEntity.getTableName() + " AS c ";
            select += "LEFT JOIN " + ConsultantIndustryTypeEntity.getTableName() + " AS industry ON industry.consultant_id=c.consultant_id ";
            select += "LEFT JOIN " + IndustryTypeEntity.getTableName() + " AS ite ON ite.industry_type_id=industry.industry_type_id ";

            select += "LEFT JOIN " + ConsultantSectionTypeEntity.getTableName() + " AS sectionType ON sectionType.consultant_id=c.consultant_id ";
            select += "LEFT JOIN " + SectionTypeEntity.getTableName() + " AS section ON section.section_type_id=sectionType.section_type_id ";

            select += "LEFT JOIN " + LocationCityEntity.getTableName() + " AS city ON city.location_city_id=c.location_city_id ";
            select += "LEFT JOIN " + LocationRegionEntity.getTableName() + " AS region ON region.location_region_id=city.location_region_id ";

            select += "WHERE ";
            if (industryTypeId != null && industryTypeId != 0) {
                select += "industry.industry_type_id=? AND ";
            }
            if (select.endsWith("AND ")) {
                select = select.substring(0, select.length() - "AND ".length());
            }
            if (select.endsWith("WHERE ")) {
                select = select.substring(0, select.length() - "WHERE ".length());
            }
            select += "ORDER BY section.section, region.region, office_priority, consultant_name";
            ArrayList<String> args = new ArrayList<String>();
            if (industryTypeId != null && industryTypeId != 0) {
                args.add(industryTypeId.toString());
            }
            c = db.rawQuery(select, args.toArray(new String[args.size()]));
            c.moveToFirst();
            while (!c.isAfterLast()) {
                ConsultantEntity consultantEntity = new ConsultantEntity(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4));
                consultantEntity.setSection(getSectionsOfConsultant(consultantEntity.getConsultantId()));
                consultantEntity.setIndustry(getIndustriesOfConsultant(consultantEntity.getConsultantId()));
                consultants.add(consultantEntity);
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        return consultants;
    }

    /**
     * Returns the consultant's distinct section names, alphabetically and joined with ", ". Rows A
     * and B give "A, B, ", which is trimmed to "A, B"; no rows give "". With a null or 0 id the
     * WHERE clause is dropped and every section name in the table is returned.
     */
    private String getSectionsOfConsultant(Integer consultantId) {
        String sections = "";
        Cursor c = null;
        try {
            String select = "SELECT DISTINCT s.section FROM " + SectionTypeEntity.getTableName() + " AS s ";
            select += "LEFT JOIN " + ConsultantSectionTypeEntity.getTableName() + " AS sectionType ON sectionType.section_type_id=s.section_type_id ";
            select += "WHERE ";
            if (consultantId != null && consultantId != 0) {
                select += "sectionType.consultant_id=? AND ";
            }
            if (select.endsWith("AND ")) {
                select = select.substring(0, select.length() - "AND ".length());
            }
            if (select.endsWith("WHERE ")) {
                select = select.substring(0, select.length() - "WHERE ".length());
            }
            select += "ORDER BY s.section";
            ArrayList<String> args = new ArrayList<String>();
            if (consultantId != null && consultantId != 0) {
                args.add(consultantId.toString());
            }
            c = db.rawQuery(select, args.toArray(new String[args.size()]));
            c.moveToFirst();
            while (!c.isAfterLast()) {
                sections = sections + c.getString(0) + ", ";
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        if (sections.endsWith(", ")) {
            sections = sections.substring(0, sections.length() - 2);
        }
        return sections;
    }

    /**
     * Works like getSectionsOfConsultant but over industry headers. Rows Energy and IT give
     * "Energy, IT". A null or 0 id returns every industry header in the table.
     */
    private String getIndustriesOfConsultant(Integer consultantId) {
        String industries = "";
        Cursor c = null;
        try {
            String select = "SELECT DISTINCT i.industry_header FROM " + IndustryTypeEntity.getTableName() + " AS i ";
            select += "LEFT JOIN " + ConsultantIndustryTypeEntity.getTableName() + " AS iType ON iType.industry_type_id=i.industry_type_id ";
            select += "WHERE ";
            if (consultantId != null && consultantId != 0) {
                select += "iType.consultant_id=? AND ";
            }
            if (select.endsWith("AND ")) {
                select = select.substring(0, select.length() - "AND ".length());
            }
            if (select.endsWith("WHERE ")) {
                select = select.substring(0, select.length() - "WHERE ".length());
            }
            select += "ORDER BY i.industry_header";
            ArrayList<String> args = new ArrayList<String>();
            if (consultantId != null && consultantId != 0) {
                args.add(consultantId.toString());
            }
            c = db.rawQuery(select, args.toArray(new String[args.size()]));
            c.moveToFirst();
            while (!c.isAfterLast()) {
                industries = industries + c.getString(0) + ", ";
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            SQLiteDatabase.releaseMemory();
        }
        if (industries.endsWith(", ")) {
            industries = industries.substring(0, industries.length() - 2);
        }
        return industries;
    }
}
