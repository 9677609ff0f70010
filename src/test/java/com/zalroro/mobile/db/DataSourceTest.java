/*
 * These tests check how DataSource fetches, caches and queries each block of feed data. Each test
 * opens a new store in the Before method and closes it in the After method. The store is a
 * subclass whose clock the test moves, so freshness is tested without waiting. feed records each
 * command fetched, and the tests use those records to tell a cache hit from a refetch. Query
 * results are checked by consultant name in returned order, which fixes both the filtering and the
 * ordering.
 */
package com.zalroro.mobile.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalroro.mobile.FeedTest;
import com.zalroro.mobile.db.table.ConsultantEntity;
import com.zalroro.mobile.db.table.OpenPositionCityEntity;
import com.zalroro.mobile.db.table.OpenPositionEntity;
import com.zalroro.mobile.db.table.OpenPositionRegionEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DataSourceTest extends FeedTest {

    /** The store with a clock the test moves. */
    private static class ClockedSource extends DataSource {
        /**
         * Current time in whole seconds, set when the store is made. getUnixTime returns it, so
         * adding seconds ages every cached block.
         */
        long now = System.currentTimeMillis() / 1000;

        ClockedSource() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        protected long getUnixTime() {
            return now;
        }
    }

    private ClockedSource ds;

    @Before
    public void openStore() throws Exception {
        ds = new ClockedSource();
        ds.open();
    }

    @After
    public void closeStore() {
        ds.close();
    }

    private void loadAll() throws Exception {
        // Fills the location, industry and consultant blocks that the consultant queries below
        // read. Consultant results include joined industry names.
        ds.actualizeLocationBlockIfNeed();
        ds.actualizeIndustryBlockIfNeed();
        ds.actualizeConsultantBlockIfNeed();
    }

    private static List<String> names(List<ConsultantEntity> consultants) {
        List<String> names = new ArrayList<String>();
        for (ConsultantEntity consultant : consultants) {
            names.add(consultant.getConsultantName());
        }
        return names;
    }

    @Test
    public void openPositionsAreCachedWithTheirRegionsAndOffices() throws Exception {
        ds.actualizeIndustryBlockIfNeed();
        ds.actualizeOpenPositionBlockIfNeed();

        // Null for every filter returns all three cached positions.
        assertEquals(3, ds.getOpenPositions(null, null, null).size());
        List<OpenPositionRegionEntity> regions = ds.getOpenPositionRegions();
        assertEquals(2, regions.size());
        assertEquals("Europe", regions.get(0).getRegion());
        assertEquals("North America", ds.getOpenPositionRegion(2).getRegion());
        List<OpenPositionCityEntity> europe = ds.getOpenPositionCities(1);
        // A region's cities come back in city-id order, here 1 then 2 for region 1.
        assertEquals(Arrays.asList(1, 2), Arrays.asList(europe.get(0).getOpenPositionCityId(), europe.get(1).getOpenPositionCityId()));
        assertEquals("Paris", europe.get(1).getCity());
        assertEquals("Chicago", ds.getOpenPositionCity(3).getCity());
        List<OpenPositionEntity> paris = ds.getOpenPositionsByCity(2);
        assertEquals("Associate", paris.get(0).getPositionName());
        assertEquals(Integer.valueOf(13), paris.get(0).getConsultantId());
        // A non-null third argument narrows positions by industry id; id 9 has only "Research
        // Analyst". Giving the first two arguments as 1 and 1 narrows the list to one position.
        List<OpenPositionEntity> technology = ds.getOpenPositions(null, null, 9);
        assertEquals(1, technology.size());
        assertEquals("Research Analyst", technology.get(0).getPositionName());
        assertEquals(1, ds.getOpenPositions(1, 1, null).size());
    }

    @Test
    public void anIndustryConsultantsPageNamesEachConsultantInPlaceOfItsPlaceholder() throws Exception {
        loadAll();
        // Clearing here counts only the fetches made by the industry page calls, not those made by
        // loadAll.
        feed.getCommands().clear();

        String page = ds.actualizeIndustryConsultantsIfNeed(IndustryType.FINANCIAL_SERVICES);

        // Each consultant placeholder in the page becomes a div with a link to the consultant id,
        // the name and the location. No "id='" text is left after replacement.
        assertTrue(page.contains("<div class='consultant'><a href='11'>Anna Weber</a><br /><span>Berlin, Germany</span></div>"));
        assertFalse(page.contains("id='"));
        // The second call returns the same page from cache, so only one "IndustryConsultants"
        // command is recorded.
        assertEquals(page, ds.actualizeIndustryConsultantsIfNeed(IndustryType.FINANCIAL_SERVICES));
        assertEquals(Collections.singletonList("IndustryConsultants"), feed.getCommands());
        assertEquals(Arrays.asList("Anna Weber", "Chloe Martin", "Emma Brown", "Felix Hoffmann"),
                names(ds.getConsultantsByIndustry(2)));
    }

    @Test
    public void consultantsAreFilteredAndOrderedAsAsked() throws Exception {
        loadAll();

        // Zero filters and an empty search string match everyone. A null order type gives name
        // order.
        assertEquals(Arrays.asList("Anna Weber", "Bruno Costa", "Chloe Martin", "David Chen", "Emma Brown",
                "Felix Hoffmann", "Grace Lee"), names(ds.getConsultants(0, 0, 0, 0, "", null)));
        // The search order type gives a different sequence over the same seven consultants.
        assertEquals(Arrays.asList("Grace Lee", "David Chen", "Anna Weber", "Felix Hoffmann", "Chloe Martin",
                "Bruno Costa", "Emma Brown"), names(ds.getConsultants(null, null, null, null, null, DataSource.CONSULTANT_ORDER_TYPE_SEARCH)));
        assertEquals(Arrays.asList("Anna Weber", "Felix Hoffmann", "Chloe Martin"),
                names(ds.getConsultants(2, 0, 0, 0, "", DataSource.CONSULTANT_ORDER_TYPE_SEARCH)));
        assertEquals(Arrays.asList("David Chen", "Bruno Costa"),
                names(ds.getConsultants(0, 0, 9, 0, "", DataSource.CONSULTANT_ORDER_TYPE_SEARCH)));
        // Each nonzero argument narrows the set. Its order type then fixes the sequence: office
        // order for the second argument, about-us order for the fourth.
        assertEquals(Arrays.asList("Anna Weber", "Felix Hoffmann"),
                names(ds.getConsultants(0, 3, 0, 0, "", DataSource.CONSULTANT_ORDER_TYPE_OFFICE)));
        assertEquals(Arrays.asList("Bruno Costa", "Grace Lee"),
                names(ds.getConsultants(0, 0, 0, 3, "", DataSource.CONSULTANT_ORDER_TYPE_ABOUT_AS)));
        // All filters at once leave one consultant, and the lowercase text "brown" still matches
        // "Emma Brown".
        assertEquals(Arrays.asList("Emma Brown"), names(ds.getConsultants(4, 6, 1, 5, "brown", 7)));
        // A consultant's industry field joins that consultant's industry names with ", ".
        assertEquals("Consumer Products and Services, Financial Services",
                ds.getConsultants(0, 0, 0, 0, "Emma", null).get(0).getIndustry());
    }

    @Test
    public void aBlockIsFreshForThreeHours() throws Exception {
        ds.actualizeHomepageArticleBlockIfNeed();
        // At exactly 3 × 60 × 60 = 10800 seconds the block still counts as fresh, so no second
        // fetch is made. One second more makes it stale, and the next call fetches again.
        ds.now += 3 * 60 * 60;
        ds.actualizeHomepageArticleBlockIfNeed();
        assertEquals(Arrays.asList("HomeArticles"), feed.getCommands());

        ds.now += 1;
        ds.actualizeHomepageArticleBlockIfNeed();
        assertEquals(Arrays.asList("HomeArticles", "HomeArticles"), feed.getCommands());
    }

    @Test
    public void detailPagesAreCachedPerOfficeAndPerConsultant() throws Exception {
        // Freshness is kept per key. Berlin twice and Paris once give two location fetches, and
        // consultant 11 twice and 12 once give two consultant fetches.
        ds.actualizeLocationDetailIfNeed("Berlin");
        ds.actualizeLocationDetailIfNeed("Berlin");
        ds.actualizeLocationDetailIfNeed("Paris");
        ds.actualizeConsultantDetailIfNeed(11);
        ds.actualizeConsultantDetailIfNeed(11);
        ds.actualizeConsultantDetailIfNeed(12);
        assertEquals(Arrays.asList("LocationDetail", "LocationDetail", "ConsultantDetail", "ConsultantDetail"), feed.getCommands());

        // After 10801 seconds only the two keys asked for again are refetched, bringing the total
        // from 4 to 6. Their cached content is then readable by the same key.
        ds.now += 3 * 60 * 60 + 1;
        ds.actualizeLocationDetailIfNeed("Berlin");
        ds.actualizeConsultantDetailIfNeed(12);
        assertEquals(6, feed.getCommands().size());
        assertTrue(ds.getLocationDetail("Berlin").getLocationDetail().contains("Lindenweg 3"));
        assertTrue(ds.getConsultantDetail(12).getArticleContent().contains("Bruno advises"));
    }
}
