/*
 * Fetches XML feeds and turns each into domain objects or text. Every public method creates a new
 * handler, passes parseXmlData a command name plus any query parameters, and returns what the
 * handler collected. The request goes to the base address, or to the feed.url system property when
 * it is set, followed by that command string. The list methods use ArticleHandler, RegionHandler,
 * PositionHandler, ConsultantHandler or ConsultantInSectionHandler, and the text methods use
 * ArticleContentHandler or SingleArticleHandler. Parser setup, network and XML failures reach the
 * caller as the declared checked exceptions.
 */
package com.zalroro.mobile.xml;

import com.zalroro.mobile.db.IndustryType;
import com.zalroro.mobile.db.table.ConsultantInSectionEntity;
import com.zalroro.mobile.xml.dto.Article;
import com.zalroro.mobile.xml.dto.Consultant;
import com.zalroro.mobile.xml.dto.Position;
import com.zalroro.mobile.xml.dto.Region;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlService {

    /**
     * Prefix to which each command string and its parameters are appended unchanged, so it must
     * end exactly where the command value begins.
     */
    private static String BASE_URL = "http://www.firm.example/XML/?XML=";

    /** A system property that, when set, replaces BASE_URL, e.g. to reach a feed on this machine. */
    public static final String FEED_URL_PROPERTY = "feed.url";

    /**
     * Command strings; each getter sends one of these, sometimes followed by parameters separated
     * with &.
     */
    private static final String CMD_HOME_ARTICLES = "HomeArticles";

    private static final String CMD_OPEN_LOCATIONS = "opLocations";

    private static final String CMD_OPEN_POSITIONS = "OpenPositions";

    private static final String CMD_LOCATIONS = "cLocations";

    private static final String CMD_CONSULTANTS = "Consultants";

    private static final String CMD_ABOUT = "AboutUs";

    private static final String CMD_LOCATION_DETAIL = "LocationDetail";

    private static final String CMD_CONSULTANT_DETAIL = "ConsultantDetail";

    private static final String CMD_CONSULTANTS_IN_SECTIONS = "ConsultantsInSections";

    private static final String CMD_SERVICES = "Services";

    private static final String CMD_INDUSTRY = "Industry";

    private static final String CMD_INDUSTRY_SUBPAGES = "IndustrySubpages";

    private static final String CMD_INDUSTRY_CONSULTANTS = "IndustryConsultants";

    /**
     * No instances are made; all access is through the static methods.
     */
    private XmlService() {
    }

    /**
     * urlAddr is appended to BASE_URL (or the feed.url property) unencoded, so callers must encode
     * any parameter values they add.
     */
    private static void parseXmlData(String urlAddr, DefaultHandler parserHandler)
            throws ParserConfigurationException, SAXException, IOException {
        // A new factory and parser are created on every call, so concurrent calls share no parser
        // state.
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // the handlers compare local names, which only a namespace-aware parser fills
        spf.setNamespaceAware(true);
        // remote documents must not pull in external entities
        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        SAXParser sp = spf.newSAXParser();
        // With no feed.url property, a HomeArticles call requests the base address followed
        // directly by HomeArticles; the handler receives the callbacks and keeps the results.
        sp.parse(System.getProperty(FEED_URL_PROPERTY, BASE_URL) + urlAddr, parserHandler);
    }

    public static List<Article> getHomeArticles()
            throws ParserConfigurationException, SAXException, IOException {
        // Home, service, industry and subpage articles all use the ArticleHandler shape, with
        // order numbers starting at 1 within each call.
        ArticleHandler handler = new ArticleHandler();
        XmlService.parseXmlData(CMD_HOME_ARTICLES, handler);
        return handler.getData();
    }

    public static List<Region> getOpenLocations()
            throws ParserConfigurationException, SAXException, IOException {
        // Open locations and all locations share one Region format; each call parses into a new
        // handler, so the two lists never mix.
        RegionHandler handler = new RegionHandler();
        XmlService.parseXmlData(CMD_OPEN_LOCATIONS, handler);
        return handler.getData();
    }

    public static List<Position> getOpenPositions()
            throws ParserConfigurationException, SAXException, IOException {
        PositionHandler handler = new PositionHandler();
        XmlService.parseXmlData(CMD_OPEN_POSITIONS, handler);
        return handler.getData();
    }

    public static List<Region> getLocations()
            throws ParserConfigurationException, SAXException, IOException {
        RegionHandler handler = new RegionHandler();
        XmlService.parseXmlData(CMD_LOCATIONS, handler);
        return handler.getData();
    }

    public static List<Consultant> getConsultants()
            throws ParserConfigurationException, SAXException, IOException {
        ConsultantHandler handler = new ConsultantHandler();
        XmlService.parseXmlData(CMD_CONSULTANTS, handler);
        return handler.getData();
    }

    public static String getAbout()
            throws ParserConfigurationException, SAXException, IOException {
        // The about page arrives as articleContent text; the result is the text of the last such
        // element, or an empty string if there is none.
        ArticleContentHandler handler = new ArticleContentHandler();
        XmlService.parseXmlData(CMD_ABOUT, handler);
        return handler.getData();
    }

    public static String getLocationDetail(String city)
            throws ParserConfigurationException, SAXException, IOException {
        ArticleContentHandler handler = new ArticleContentHandler();
        // The city is URL-encoded as UTF-8, so "New York" is sent as "New+York" and an ampersand
        // in the name cannot start a new parameter.
        XmlService.parseXmlData(CMD_LOCATION_DETAIL + "&Location="
                + URLEncoder.encode(city, "UTF-8"), handler);
        return handler.getData();
    }

    public static String getConsultantDetail(Integer consultantId)
            throws ParserConfigurationException, SAXException, IOException {
        ArticleContentHandler handler = new ArticleContentHandler();
        // The id is appended as it is: 42 gives ConsultantDetail&consultantId=42, and a null id is
        // sent as the text null.
        XmlService.parseXmlData(CMD_CONSULTANT_DETAIL + "&consultantId=" + consultantId,
                handler);
        return handler.getData();
    }

    public static List<Article> getServices()
            throws ParserConfigurationException, SAXException, IOException {
        ArticleHandler handler = new ArticleHandler();
        XmlService.parseXmlData(CMD_SERVICES, handler);
        return handler.getData();
    }

    public static List<Article> getIndustry()
            throws ParserConfigurationException, SAXException, IOException {
        ArticleHandler handler = new ArticleHandler();
        XmlService.parseXmlData(CMD_INDUSTRY, handler);
        return handler.getData();
    }

    public static String getIndustryConsultants(IndustryType industryType)
            throws ParserConfigurationException, SAXException, IOException {
        // Unlike the other detail calls, this one reads article elements rather than
        // articleContent.
        SingleArticleHandler handler = new SingleArticleHandler();
        // industryType must not be null; its getValue is sent as the IndustryInd parameter.
        XmlService.parseXmlData(CMD_INDUSTRY_CONSULTANTS + "&IndustryInd="
                + industryType.getValue(), handler);
        return handler.getData();
    }

    public static List<Article> getIndustrySubpages()
            throws ParserConfigurationException, SAXException, IOException {
        ArticleHandler handler = new ArticleHandler();
        XmlService.parseXmlData(CMD_INDUSTRY_SUBPAGES, handler);
        return handler.getData();
    }

    public static List<ConsultantInSectionEntity> getConsultantsInSections()
            throws ParserConfigurationException, SAXException, IOException {
        ConsultantInSectionHandler handler = new ConsultantInSectionHandler();
        // Returns entities from the db.table package directly rather than feed DTOs.
        XmlService.parseXmlData(CMD_CONSULTANTS_IN_SECTIONS, handler);
        return handler.getData();
    }
}
