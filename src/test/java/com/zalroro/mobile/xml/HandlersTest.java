/*
 * These tests feed small XML strings through the SAX handlers that turn feed XML into data
 * objects, and check each parsed field. Malformed numbers become null rather than failing the
 * parse. List handlers number their items from 1 in document order. The tests also cover
 * BaseDefaultHandler's lenient number and list parsing, which the handlers share, and the
 * single-value handlers that keep the text of the last matching element.
 */
package com.zalroro.mobile.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalroro.mobile.db.table.ConsultantInSectionEntity;
import com.zalroro.mobile.xml.dto.Article;
import com.zalroro.mobile.xml.dto.Consultant;
import com.zalroro.mobile.xml.dto.Position;
import com.zalroro.mobile.xml.dto.Region;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.helpers.DefaultHandler;

public class HandlersTest {

    /**
     * Parses a namespace-aware SAX stream over the string's UTF-8 bytes. It returns the same
     * handler so getData can be chained.
     */
    private static <H extends DefaultHandler> H parse(String xml, H handler) throws Exception {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setNamespaceAware(true);
        spf.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
        return handler;
    }

    @Test
    public void articlesAreNumberedInOrderWithTheirFields() throws Exception {
        // The first article has an articleId attribute and child elements for the rest. Its CDATA
        // content is returned as raw markup. The second has non-numeric ids and no perex, all of
        // which come back null.
        List<Article> articles = parse("<articles>"
                + "<article articleId='7'><header>First</header><perex>Short</perex>"
                + "<content><![CDATA[<p>Body</p>]]></content><ID>12</ID><parentID>3</parentID></article>"
                + "<article articleId='x'><header>Second</header><ID>n/a</ID></article>"
                + "</articles>", new ArticleHandler()).getData();

        assertEquals(2, articles.size());
        Article first = articles.get(0);
        assertEquals(Integer.valueOf(7), first.getArticleId());
        assertEquals("First", first.getHeader());
        assertEquals("Short", first.getPerex());
        assertEquals("<p>Body</p>", first.getContent());
        assertEquals(Integer.valueOf(12), first.getID());
        assertEquals(Integer.valueOf(3), first.getParentID());
        // Positions start at 1 and follow document order.
        assertEquals(Integer.valueOf(1), first.getPosition());
        Article second = articles.get(1);
        assertNull(second.getArticleId());
        assertNull(second.getID());
        assertNull(second.getPerex());
        assertEquals(Integer.valueOf(2), second.getPosition());
    }

    @Test
    public void consultantsCarryTheirPlaceListsAndPriority() throws Exception {
        // industryList "3,x,3,7" becomes [3, 7], dropping the non-number and the repeated 3.
        // locationExact "Europe,  Germany , Berlin" is split on commas with spaces trimmed.
        List<Consultant> consultants = parse("<consultants>"
                + "<consultant id='4' name='Ann Lee' email='ann@example.org' locationDesc='Berlin office'"
                + " locationExact='Europe,  Germany , Berlin' industryList='3,x,3,7' whoWeAre='2'"
                + " whoWeArePosition='Partner' officePriority='2'/>"
                + "<consultant id='5' name='Bo' locationExact='Asia, Japan' industryList='x'/>"
                + "<consultant/>"
                + "</consultants>", new ConsultantHandler()).getData();

        assertEquals(3, consultants.size());
        Consultant ann = consultants.get(0);
        assertEquals(Integer.valueOf(4), ann.getId());
        assertEquals("Ann Lee", ann.getName());
        assertEquals("ann@example.org", ann.getEmail());
        assertEquals("Berlin office", ann.getLocationDesc());
        assertEquals("Partner", ann.getWhoWeArePosition());
        assertEquals(Long.valueOf(2), ann.getOfficePriority());
        assertEquals(Arrays.asList(3, 7), ann.getIndustryList());
        assertEquals(Arrays.asList(2), ann.getWhoWeAre());
        assertEquals("Europe", ann.getLocationExact().getRegion());
        assertEquals("Germany", ann.getLocationExact().getCountry());
        assertEquals("Berlin", ann.getLocationExact().getCity());

        Consultant bo = consultants.get(1);
        // An industryList with no valid numbers gives null, as do missing whoWeAre and
        // officePriority values. A two-part location fills region and country and leaves city
        // null.
        assertNull(bo.getIndustryList());
        assertNull(bo.getWhoWeAre());
        assertNull(bo.getOfficePriority());
        assertEquals("Japan", bo.getLocationExact().getCountry());
        assertNull(bo.getLocationExact().getCity());

        // An element with no attributes still yields an object, with a null id and no location.
        assertNull(consultants.get(2).getId());
        assertNull(consultants.get(2).getLocationExact());
    }

    @Test
    public void regionTextIsSplitIntoRegionCountryAndCity() throws Exception {
        // A region's text is split like locationExact. An unparseable lat is null. A single part
        // fills only the region.
        List<Region> regions = parse("<regions>"
                + "<region lat='52.5' lng='13.4'>Europe, Germany, Berlin</region>"
                + "<region lat='bad'>Asia</region>"
                + "</regions>", new RegionHandler()).getData();

        assertEquals(2, regions.size());
        Region berlin = regions.get(0);
        assertEquals("Europe", berlin.getRegion());
        assertEquals("Germany", berlin.getCountry());
        assertEquals("Berlin", berlin.getCity());
        assertEquals(52.5, berlin.getLat(), 0);
        assertEquals(13.4, berlin.getLng(), 0);
        assertEquals(Integer.valueOf(1), berlin.getPosition());
        Region asia = regions.get(1);
        assertEquals("Asia", asia.getRegion());
        assertNull(asia.getCountry());
        assertNull(asia.getCity());
        assertNull(asia.getLat());
        assertEquals(Integer.valueOf(2), asia.getPosition());

        Region none = new Region();
        // setFull(null) leaves region, country and city all null.
        none.setFull(null);
        assertNull(none.getRegion());
        assertNull(none.getCountry());
        assertNull(none.getCity());
    }

    @Test
    public void positionsAndSectionPlacementsAreNumberedInOrder() throws Exception {
        // A contactId of "none" gives null, and a missing office attribute gives null.
        List<Position> positions = parse("<positions>"
                + "<position positionName='Analyst' industry='Technology' region='Europe' country='Germany'"
                + " office='Berlin' contactId='4'/>"
                + "<position positionName='Partner' contactId='none'/>"
                + "</positions>", new PositionHandler()).getData();

        assertEquals(2, positions.size());
        Position analyst = positions.get(0);
        assertEquals("Analyst", analyst.getPositionName());
        assertEquals("Technology", analyst.getIndustry());
        assertEquals("Europe", analyst.getRegion());
        assertEquals("Germany", analyst.getCountry());
        assertEquals("Berlin", analyst.getOffice());
        assertEquals(Integer.valueOf(4), analyst.getContactId());
        assertEquals(Integer.valueOf(1), analyst.getPosition());
        assertNull(positions.get(1).getContactId());
        assertNull(positions.get(1).getOffice());
        assertEquals(Integer.valueOf(2), positions.get(1).getPosition());

        // Section placements are numbered in document order regardless of section id: section 2
        // comes first here with position 1.
        List<ConsultantInSectionEntity> placements = parse("<sections>"
                + "<consultant section='2' consultantId='9'/><consultant section='1' consultantId='4'/>"
                + "</sections>", new ConsultantInSectionHandler()).getData();
        assertEquals(2, placements.size());
        assertEquals(Integer.valueOf(2), placements.get(0).getSectionTypeId());
        assertEquals(Integer.valueOf(9), placements.get(0).getConsultantId());
        assertEquals(Integer.valueOf(1), placements.get(0).getPosition());
        assertEquals(Integer.valueOf(2), placements.get(1).getPosition());
    }

    @Test
    public void numbersAndListsAreLenient() {
        BaseDefaultHandler handler = new BaseDefaultHandler();
        // getNumber is strict: a leading space, an empty string and null all give null.
        assertEquals(Integer.valueOf(5), handler.getNumber("5"));
        assertNull(handler.getNumber(" 5"));
        assertNull(handler.getNumber(""));
        assertNull(handler.getNumber(null));
        // getLong accepts 3000000000, which is beyond int range, but rejects "2.5". getDouble
        // parses decimals and gives null for text.
        assertEquals(Long.valueOf(3000000000L), handler.getLong("3000000000"));
        assertNull(handler.getLong("2.5"));
        assertEquals(2.5, handler.getDouble("2.5"), 0);
        assertNull(handler.getDouble("east"));
        // getNumberList keeps the first occurrence of each valid number in order. It gives null
        // when no number is valid and for an empty string.
        assertEquals(Arrays.asList(3, 7), handler.getNumberList("3,x,3,7"));
        assertNull(handler.getNumberList("x,y"));
        assertNull(handler.getNumberList(""));
    }

    @Test
    public void singleArticleAndArticleContentKeepTheLastElementText() throws Exception {
        // With repeated elements the handler keeps the last one's text, so "second" and the CDATA
        // markup "<b>two</b>" win.
        assertEquals("second", parse("<r><article>first</article><article>second</article></r>",
                new SingleArticleHandler()).getData());
        assertEquals("<b>two</b>", parse("<r><articleContent>one</articleContent>"
                + "<articleContent><![CDATA[<b>two</b>]]></articleContent></r>",
                new ArticleContentHandler()).getData());
    }
}
