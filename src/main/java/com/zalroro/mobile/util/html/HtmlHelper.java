/*
 * jsoup helpers that turn page HTML into data and WebView-ready markup. getSocialInfo pulls
 * contact fields out of span.social blocks, and getCmdLinks pulls command links out of ul lists;
 * each removes the elements it reads and returns the rest of the HTML. appendStyle wraps content
 * in a page that links asset stylesheets, running cleanHtml and then fixUrl over it.
 */
package com.zalroro.mobile.util.html;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlHelper {

    public static String normalizeHtml(String html) {
        // jsoup parsing wraps fragments in html, head and body, and the output is the whole
        // document.
        Document doc = Jsoup.parse(html);
        return doc.normalise().outerHtml();
    }

    public static SocialInfo getSocialInfo(String html) {
        // Only this exact text, including its leading space, is dropped before parsing.
        Document doc = Jsoup.parse(html.replace(" background-color: #ffffff;", ""));

        String telephone = "";
        String fax = "";
        String email = "";
        String linkedin = "";
        String facebook = "";
        String youtube = "";
        String skype = "";
        // Fields with no matching block stay as empty strings rather than null.
        String vCard = "";

        Elements socialSpans = doc.select("span.social");
        for (int i = 0; i < socialSpans.size(); i++) {
            Element spanSocial = socialSpans.get(i);
            Elements imgs = spanSocial.children().select("img");
            Elements spans = spanSocial.children().select("span");
            Elements links = spanSocial.children().select("a");
            // Only span.social elements with exactly one img and one span child are read, and the
            // img alt text decides the field. Link-type entries take the href of the first child
            // anchor that has one, or stay empty without one.
            if (imgs.size() == 1 && spans.size() == 1)  {
                if(imgs.get(0).attr("alt").equals("Telephone")) {
                    telephone = spans.get(0).ownText();
                }
                if(imgs.get(0).attr("alt").equals("Fax")) {
                    fax = spans.get(0).ownText();
                }
                if(imgs.get(0).attr("alt").equals("Email")) {
                    email = spans.get(0).ownText();
                }
                if(imgs.get(0).attr("alt").equals("LinkedIn")) {
                    linkedin = links.attr("href");
                }
                if(imgs.get(0).attr("alt").equals("Facebook")) {
                    facebook = links.attr("href");
                }
                if(imgs.get(0).attr("alt").equals("YouTube")) {
                    youtube = links.attr("href");
                }
                if(imgs.get(0).attr("alt").equals("Skype")) {
                    skype = links.attr("href");
                }
                if(imgs.get(0).attr("alt").equals("V-Card")) {
                    vCard = links.attr("href");
                }
            }
            // Every span.social is removed, including any skipped by the check above, so the
            // returned HTML holds none of them.
            socialSpans.get(i).remove();
        }
        return new SocialInfo(telephone, fax, email, linkedin, facebook, youtube, skype, vCard, doc.outerHtml());
    }

    public static String getCmdLinks(String html, List<CmdLink> cmdLinks) {
        // With a null list the links go into a new local list the caller cannot see, and only the
        // HTML result is returned.
        if(cmdLinks == null) {
            cmdLinks = new ArrayList<CmdLink>();
        }
        else {
            // A passed list is cleared first, so it holds only this call's links.
            cmdLinks.clear();
        }
        // An empty string is returned as is, without parsing.
        if(!"".equals(html)) {
            Document doc = Jsoup.parse(html);
            Elements uls = doc.select("ul");
            if(uls != null && !uls.isEmpty()) {
                for(Element ul : uls) {
                    Elements a = ul.select("div.hideMobile a.noMobile");
                    if(a != null && !a.isEmpty()) {
                        for(Element ae : a) {
                            CmdLink cmdLink = new CmdLink(ae.attr("title"), ae.attr("href"), null);
                            cmdLink.setIdFromHref();
                            cmdLinks.add(cmdLink);
                        }
                        // A ul is removed only when it contains at least one matching anchor.
                        ul.remove();
                    }
                }
            }
            html = doc.outerHtml();
        }
        return html;
    }

    public static void removeAllElements(Document doc, String selector) {
        if(doc != null) {
            Elements elements = doc.select(selector);
            if(elements != null && !elements.isEmpty()) {
                for(Element e : elements) {
                    e.remove();
                }
                // Clears only the selection list; the elements were already removed from the
                // document above.
                elements.clear();
            }
        }
    }

    public static String cleanHtml(String html) {
        // Removes a style attribute that directly follows one of these names: '<p
        // style="color:red" class="x">' matches 'p style="color:red" ', giving group 1 'p' and
        // group 2 ' ', so the output is '<p class="x">'.
        return html.replaceAll("(h1|h2|h3|h4|ul|p|div)[ ]*style[ ]*=[ ]*[\"'][^\"']*[\"']([ ]*)", "$1$2");
    }

    public static Elements getImages(String ret) {
        Document doc = Jsoup.parse(ret);
        return doc.select("img");
    }

    public static String fixUrl(String html) {
        return html != null ? html.replaceAll("(href|src)[ ]*=[ ]*([\"'])\\/", "$1=$2http://www.firm.example/") : html;
    }

    public static String appendStyle(String[] stylePaths, String data) {
        if(stylePaths == null) {
            // Without paths, only webview_base.css is linked.
            stylePaths = new String[] { "webview_base" };
        }
        StringBuilder html = new StringBuilder("<html><head>");
        for(String stylePath : stylePaths) {
            html.append("<link href=\"file:///android_asset/").append(stylePath).append(".css\" type=\"text/css\" rel=\"stylesheet\"/>");
        }
        html.append("</head><body id=\"androidContentStyle\">");
        // The null check matters here, because cleanHtml calls replaceAll on its argument.
        if(data != null) {
            html.append(fixUrl(cleanHtml(data)));
        }
        html.append("</body></html>");
        return html.toString();
    }
}
