/*
 * These tests cover the HTML helpers. getSocialInfo pulls contact details out of "social" spans
 * and returns the page without them. getCmdLinks moves links out of a link list into a caller's
 * list and returns the rest of the HTML. CmdLink.setIdFromHref takes the id from the number in a
 * link's path. Each social span is identified by its image's alt text, and the value comes from
 * either the inner span text or an anchor's href, depending on the kind.
 */
package com.zalroro.mobile.util.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HtmlHelperTest {

    private static String social(String alt, String inner) {
        // Builds one social block: the img alt names the kind and inner holds the value markup.
        return "<span class='social'><img alt='" + alt + "'/>" + inner + "</span>";
    }

    @Test
    public void socialInfoTakesEachContactOutOfThePage() {
        String page = "<div id='mobileInfo'><h1>Ann Lee</h1>"
                + social("Telephone", "<span>+49 30 1</span>")
                + social("Fax", "<span>+49 30 2</span>")
                + social("Email", "<span>ann@example.org</span>")
                + social("LinkedIn", "<span>in</span><a href='https://linkedin.example/ann'>x</a>")
                + social("Facebook", "<span>fb</span><a href='https://facebook.example/ann'>x</a>")
                + social("YouTube", "<span>yt</span><a href='https://youtube.example/ann'>x</a>")
                + social("Skype", "<span>sk</span><a href='skype:ann'>x</a>")
                + social("V-Card", "<span>card</span><a href='http://127.0.0.1/vcard/4'>x</a>")
                + social("Unknown", "<span>other</span>")
                + "</div><div id='mobileBio'>Bio text</div>";

        SocialInfo info = HtmlHelper.getSocialInfo(page);

        // Telephone, fax and email take their value from the inner span text. The link kinds,
        // including Skype and V-Card, take it from the anchor's href.
        assertEquals("+49 30 1", info.getTelephone());
        assertEquals("+49 30 2", info.getFax());
        assertEquals("ann@example.org", info.getEmail());
        assertEquals("https://linkedin.example/ann", info.getLinkedIn());
        assertEquals("https://facebook.example/ann", info.getFacebook());
        assertEquals("https://youtube.example/ann", info.getYoutube());
        assertEquals("skype:ann", info.getSkype());
        assertEquals("http://127.0.0.1/vcard/4", info.getvCard());
        // Every social block is removed from the returned HTML, including the one with an unknown
        // alt. The rest of the page, such as the bio, stays.
        String html = info.getHtmlWithoutSocialInfo();
        assertFalse(html.contains("social"));
        assertFalse(html.contains("other"));
        assertTrue(html.contains("Bio text"));
    }

    @Test
    public void absentContactsAreEmpty() {
        SocialInfo info = HtmlHelper.getSocialInfo("<p>Only text</p>"
                + "<span class='social'><img alt='Telephone'/><span>1</span><span>2</span></span>");
        // Kinds with no block come back as empty strings, not null. A telephone block holding two
        // spans also gives an empty telephone.
        assertEquals("", info.getTelephone());
        assertEquals("", info.getEmail());
        assertEquals("", info.getvCard());

        SocialInfo plain = HtmlHelper.getSocialInfo(social("Skype", "<span>ann.lee</span>")
                + social("Email", "<span>ann@example.org</span>"));
        // Skype with only span text and no anchor gives an empty value. Email in the same page is
        // still read.
        assertEquals("", plain.getSkype());
        assertEquals("ann@example.org", plain.getEmail());
    }

    @Test
    public void cmdLinksAreTakenFromTheLinkListOnly() {
        List<CmdLink> links = new ArrayList<CmdLink>();
        // The stale entry shows that getCmdLinks replaces the list's contents rather than adding
        // to them.
        links.add(new CmdLink("stale", "", null));
        String html = HtmlHelper.getCmdLinks("<p>Intro</p>"
                + "<ul><li><div class='hideMobile'><a class='noMobile' title='Retail' href='/industry/retail/41/'>R</a></div></li>"
                + "<li><div class='hideMobile'><a class='noMobile' title='Banking' href='/industry/banking'>B</a></div></li></ul>"
                + "<ul><li>Kept list</li></ul>", links);

        assertEquals(2, links.size());
        assertEquals("Retail", links.get(0).getTitle());
        // "/industry/retail/41/" gives id 41 despite the trailing slash. "/industry/banking" has
        // no number, so its id is null.
        assertEquals(Integer.valueOf(41), links.get(0).getId());
        assertEquals("Banking", links.get(1).getTitle());
        assertNull(links.get(1).getId());
        // The list holding the hideMobile links is removed, but another ul without them is kept.
        assertFalse(html.contains("Retail"));
        assertTrue(html.contains("Kept list"));
        // Empty input returns an empty string and still clears the list.
        assertEquals("", HtmlHelper.getCmdLinks("", links));
        assertTrue(links.isEmpty());
    }

    @Test
    public void cmdLinkIdComesFromTheLastPathNumber() {
        CmdLink kept = new CmdLink("t", "/a/b", 5);
        // A path with no number leaves the existing id, 5, as it was.
        kept.setIdFromHref();
        assertEquals(Integer.valueOf(5), kept.getId());
        CmdLink tooLarge = new CmdLink("t", "/a/99999999999", 5);
        // 99999999999 is above the int maximum of 2147483647, so the id becomes null rather than
        // staying 5.
        tooLarge.setIdFromHref();
        assertNull(tooLarge.getId());
        CmdLink plain = new CmdLink("t", "/a/42", null);
        plain.setIdFromHref();
        assertEquals(Integer.valueOf(42), plain.getId());
    }
}
