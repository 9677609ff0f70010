/*
 * Stand-in for the firm's XML content feed (XmlService.BASE_URL), a server that can't be had here.
 * It answers GET /XML/?XML=<command> for every command XmlService sends, building each answer from
 * the records in content.xml beside it, and serves the vCards its pages link to. An unknown
 * command, city or consultant answers 404. Tests and the start run it in-process on a free
 * loopback port and point the app at it with the feed.url system property.
 */
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FeedServer {

    private static final String[] CONTACT_KINDS = {"Telephone", "Fax", "Email", "LinkedIn", "Facebook", "YouTube", "Skype"};

    private final Document content;
    private final HttpServer server;
    private final List<String> commands = Collections.synchronizedList(new ArrayList<String>());

    private FeedServer(Document content, HttpServer server) {
        this.content = content;
        this.server = server;
    }

    /** Starts the stand-in on a free loopback port. */
    public static FeedServer start() throws Exception {
        Document content;
        try (InputStream in = FeedServer.class.getResourceAsStream("content.xml")) {
            content = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final FeedServer feed = new FeedServer(content, http);
        http.createContext("/", exchange -> feed.handle(exchange));
        http.start();
        return feed;
    }

    public String getAddress() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** The commands answered so far, in order. */
    public List<String> getCommands() {
        return commands;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String body = null;
        String type = "text/xml; charset=utf-8";
        if (path.startsWith("/vcard/")) {
            body = vCard(URLDecoder.decode(path.substring("/vcard/".length()), StandardCharsets.UTF_8));
            type = "text/vcard; charset=utf-8";
        } else if (path.equals("/XML/") && query.containsKey("XML")) {
            body = answer(query, host);
            if (body != null) {
                commands.add(query.get("XML"));
            }
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private String answer(Map<String, String> query, String host) {
        switch (query.get("XML")) {
            case "HomeArticles": return homeArticles();
            case "AboutUs": return articleContent(text(first("about")));
            case "cLocations": return regions(records("office"));
            case "opLocations": return regions(officesWithOpenPositions());
            case "OpenPositions": return openPositions();
            case "Consultants": return consultants();
            case "ConsultantsInSections": return consultantsInSections();
            case "ConsultantDetail": return consultantDetail(query.get("consultantId"), host);
            case "LocationDetail": return locationDetail(query.get("Location"), host);
            case "Services": return services();
            case "Industry": return industries();
            case "IndustrySubpages": return industrySubpages();
            case "IndustryConsultants": return industryConsultants(query.get("IndustryInd"));
            default: return null;
        }
    }

    private String homeArticles() {
        StringBuilder xml = new StringBuilder("<articles>");
        for (Element news : records("news")) {
            String body = text(news);
            if (!news.getAttribute("contact").isEmpty()) {
                body += "<div class='consultant' id='" + news.getAttribute("contact") + "' />";
            }
            xml.append("<article articleId=\"").append(news.getAttribute("id")).append("\">")
                    .append(element("header", news.getAttribute("header")))
                    .append(element("perex", news.getAttribute("perex")))
                    .append(element("content", body)).append("</article>");
        }
        return xml.append("</articles>").toString();
    }

    private static String articleContent(String html) {
        return "<article>" + element("articleContent", html) + "</article>";
    }

    private String regions(List<Element> offices) {
        StringBuilder xml = new StringBuilder("<regions>");
        for (Element office : offices) {
            xml.append("<region lat=\"").append(office.getAttribute("lat")).append("\" lng=\"")
                    .append(office.getAttribute("lng")).append("\">").append(escape(place(office))).append("</region>");
        }
        return xml.append("</regions>").toString();
    }

    /** A place as Region.setFull reads it: "Region, Country, City". */
    private static String place(Element office) {
        return office.getAttribute("region") + ", " + office.getAttribute("country") + ", " + office.getAttribute("city");
    }

    private List<Element> officesWithOpenPositions() {
        Set<String> cities = new LinkedHashSet<String>();
        for (Element position : records("position")) {
            cities.add(position.getAttribute("office"));
        }
        List<Element> offices = new ArrayList<Element>();
        for (Element office : records("office")) {
            if (cities.contains(office.getAttribute("city"))) {
                offices.add(office);
            }
        }
        return offices;
    }

    private String openPositions() {
        StringBuilder xml = new StringBuilder("<positions>");
        for (Element position : records("position")) {
            Element office = find("office", "city", position.getAttribute("office"));
            xml.append("<position positionName=\"").append(escape(position.getAttribute("name")))
                    .append("\" industry=\"").append(escape(position.getAttribute("industry")))
                    .append("\" region=\"").append(escape(office.getAttribute("region")))
                    .append("\" country=\"").append(escape(office.getAttribute("country")))
                    .append("\" office=\"").append(escape(office.getAttribute("city")))
                    .append("\" contactId=\"").append(position.getAttribute("contact")).append("\"/>");
        }
        return xml.append("</positions>").toString();
    }

    private String consultants() {
        StringBuilder xml = new StringBuilder("<consultants>");
        for (Element consultant : records("consultant")) {
            Element office = find("office", "city", consultant.getAttribute("office"));
            List<String> sections = new ArrayList<String>();
            for (Element section : children(consultant, "section")) {
                sections.add(section.getAttribute("id"));
            }
            xml.append("<consultant id=\"").append(consultant.getAttribute("id"))
                    .append("\" name=\"").append(escape(consultant.getAttribute("name")))
                    .append("\" email=\"").append(escape(consultant.getAttribute("email")))
                    .append("\" locationDesc=\"").append(escape(office.getAttribute("city") + ", " + office.getAttribute("country")))
                    .append("\" locationExact=\"").append(escape(place(office)))
                    .append("\" industryList=\"").append(consultant.getAttribute("industries"))
                    .append("\" whoWeAre=\"").append(String.join(",", sections))
                    .append("\" whoWeArePosition=\"").append(escape(consultant.getAttribute("position")))
                    .append("\" officePriority=\"").append(consultant.getAttribute("priority")).append("\"/>");
        }
        return xml.append("</consultants>").toString();
    }

    /** Each consultant's sections, section by section, in the order the records give. */
    private String consultantsInSections() {
        List<Element> placements = new ArrayList<Element>();
        for (Element consultant : records("consultant")) {
            placements.addAll(children(consultant, "section"));
        }
        placements.sort(Comparator.comparingInt((Element s) -> Integer.parseInt(s.getAttribute("id")))
                .thenComparingInt(s -> Integer.parseInt(s.getAttribute("order"))));
        StringBuilder xml = new StringBuilder("<sections>");
        for (Element section : placements) {
            xml.append("<consultant section=\"").append(section.getAttribute("id")).append("\" consultantId=\"")
                    .append(((Element) section.getParentNode()).getAttribute("id")).append("\"/>");
        }
        return xml.append("</sections>").toString();
    }

    private String consultantDetail(String id, String host) {
        Element consultant = find("consultant", "id", id);
        if (consultant == null) {
            return null;
        }
        String html = "<div id=\"mobilePhoto\"></div><div id=\"mobileInfo\"><h1>" + consultant.getAttribute("name")
                + "</h1>" + consultant.getAttribute("position") + "<br />" + consultant.getAttribute("email") + "</div>"
                + socialBlocks(consultant, host + "/vcard/consultant/" + id)
                + "<div id=\"mobileBio\">" + text(consultant) + "</div>";
        return articleContent(html);
    }

    private String locationDetail(String city, String host) {
        Element office = find("office", "city", city);
        if (office == null) {
            return null;
        }
        String vCard = host + "/vcard/office/" + URLEncoder.encode(city, StandardCharsets.UTF_8).replace("+", "%20");
        return articleContent(text(office) + socialBlocks(office, vCard));
    }

    /** One span.social for each contact value present, as HtmlHelper.getSocialInfo reads them. */
    private static String socialBlocks(Element record, String vCard) {
        StringBuilder html = new StringBuilder();
        for (String kind : CONTACT_KINDS) {
            String value = record.getAttribute(kind.toLowerCase());
            if (!value.isEmpty()) {
                html.append(social(kind, value, Arrays.asList("Telephone", "Fax", "Email").contains(kind) ? null : value));
            }
        }
        return html.append(social("V-Card", "vCard", vCard)).toString();
    }

    private static String social(String kind, String text, String href) {
        return "<span class=\"social\"><img alt=\"" + kind + "\" /><span>" + text + "</span>"
                + (href == null ? "" : "<a href=\"" + href + "\">" + kind + "</a>") + "</span>";
    }

    private String services() {
        StringBuilder xml = new StringBuilder("<articles>");
        for (Element service : records("service")) {
            xml.append("<article>").append(element("header", service.getAttribute("header")))
                    .append(element("content", text(service))).append("</article>");
        }
        return xml.append("</articles>").toString();
    }

    /** The overview article first, then the industries with their sub-pages as a link list. */
    private String industries() {
        Element overview = first("industries");
        StringBuilder xml = new StringBuilder("<articles><article>")
                .append(element("header", overview.getAttribute("header")))
                .append(element("content", text(overview))).append("</article>");
        for (Element industry : records("industry")) {
            StringBuilder html = new StringBuilder(text(industry));
            List<Element> subpages = children(industry, "subpage");
            if (!subpages.isEmpty()) {
                html.append("<ul>");
                for (Element subpage : subpages) {
                    html.append("<li><div class=\"hideMobile\"><a class=\"noMobile\" title=\"")
                            .append(subpage.getAttribute("header")).append("\" href=\"/industries/")
                            .append(industry.getAttribute("id")).append('/').append(subpage.getAttribute("id"))
                            .append("/\">").append(subpage.getAttribute("header")).append("</a></div></li>");
                }
                html.append("</ul>");
            }
            xml.append("<article>").append(element("ID", industry.getAttribute("id")))
                    .append(element("header", industry.getAttribute("header")))
                    .append(element("content", html.toString())).append("</article>");
        }
        return xml.append("</articles>").toString();
    }

    private String industrySubpages() {
        StringBuilder xml = new StringBuilder("<articles>");
        for (Element industry : records("industry")) {
            for (Element subpage : children(industry, "subpage")) {
                xml.append("<article>").append(element("ID", subpage.getAttribute("id")))
                        .append(element("parentID", industry.getAttribute("id")))
                        .append(element("header", subpage.getAttribute("header")))
                        .append(element("content", text(subpage))).append("</article>");
            }
        }
        return xml.append("</articles>").toString();
    }

    /** The industry's page, with a placeholder for each of its consultants. */
    private String industryConsultants(String industryType) {
        List<Element> industries = records("industry");
        int index;
        try {
            index = Integer.parseInt(industryType) - 1;
        } catch (NumberFormatException e) {
            return null;
        }
        if (index < 0 || index >= industries.size()) {
            return null;
        }
        StringBuilder html = new StringBuilder("<h2>").append(industries.get(index).getAttribute("header")).append("</h2>");
        for (Element consultant : records("consultant")) {
            if (Arrays.asList(consultant.getAttribute("industries").split(",")).contains(industryType)) {
                html.append("<div class='consultant' id='").append(consultant.getAttribute("id")).append("' />");
            }
        }
        return "<articles>" + element("article", html.toString()) + "</articles>";
    }

    /** A card made from a consultant's or an office's record: consultant/ID or office/CITY. */
    private String vCard(String which) {
        String[] parts = which.split("/", 2);
        Element record = parts.length < 2 ? null
                : parts[0].equals("consultant") ? find("consultant", "id", parts[1])
                : parts[0].equals("office") ? find("office", "city", parts[1]) : null;
        if (record == null) {
            return null;
        }
        StringBuilder card = new StringBuilder("BEGIN:VCARD\r\nVERSION:3.0\r\n");
        if (record.getTagName().equals("consultant")) {
            card.append("FN:").append(record.getAttribute("name")).append("\r\nTITLE:")
                    .append(record.getAttribute("position")).append("\r\n");
        } else {
            card.append("FN:").append(record.getAttribute("city")).append(" office\r\nADR;TYPE=WORK:;;;")
                    .append(record.getAttribute("city")).append(";;;").append(record.getAttribute("country")).append("\r\n");
        }
        if (!record.getAttribute("telephone").isEmpty()) {
            card.append("TEL;TYPE=WORK,VOICE:").append(record.getAttribute("telephone")).append("\r\n");
        }
        if (!record.getAttribute("fax").isEmpty()) {
            card.append("TEL;TYPE=WORK,FAX:").append(record.getAttribute("fax")).append("\r\n");
        }
        if (!record.getAttribute("email").isEmpty()) {
            card.append("EMAIL:").append(record.getAttribute("email")).append("\r\n");
        }
        return card.append("END:VCARD\r\n").toString();
    }

    private List<Element> records(String tag) {
        return children(content.getDocumentElement(), tag);
    }

    private Element first(String tag) {
        return records(tag).get(0);
    }

    private Element find(String tag, String attribute, String value) {
        for (Element record : records(tag)) {
            if (record.getAttribute(attribute).equals(value)) {
                return record;
            }
        }
        return null;
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> found = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element && ((Element) nodes.item(i)).getTagName().equals(tag)) {
                found.add((Element) nodes.item(i));
            }
        }
        return found;
    }

    /** The record's own text (its HTML), without that of its child records. */
    private static String text(Element record) {
        StringBuilder text = new StringBuilder();
        NodeList nodes = record.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.CDATA_SECTION_NODE || nodes.item(i).getNodeType() == Node.TEXT_NODE) {
                text.append(nodes.item(i).getNodeValue());
            }
        }
        return text.toString().trim();
    }

    /** An element whose text is kept as it is, HTML and all. */
    private static String element(String tag, String text) {
        return "<" + tag + "><![CDATA[" + text.replace("]]>", "]]]]><![CDATA[>") + "]]></" + tag + ">";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
