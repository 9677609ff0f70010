/*
 * These tests drive the homepage news list and the about-us screen through the helpers inherited
 * from FeedTest. Each test starts the app, builds a screen with open, and clicks a row or a
 * button. It then takes the intent that click started with nextStarted and opens the next screen
 * from it. Values such as the article headline, the consultant id and the section's consultant
 * order come from the feed data used by the tests. Checking the intent before opening the next
 * screen shows that the extras alone carry the needed state.
 */
package com.zalroro.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalroro.mobile.FeedTest;
import com.zalroro.mobile.R;
import com.zalroro.mobile.db.DataSource;

import java.util.Arrays;

import org.junit.Test;

public class NewsAndAboutUsTest extends FeedTest {

    /**
     * Builds a fresh row view from the adapter and passes the position as both the position and
     * the row id. The list's item-click listener therefore runs as if that row were tapped, and a
     * listener that reads the id sees the row index.
     */
    private static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void anArticleOpensWithItsMediaContact() {
        HomepageActivity home = open(HomepageActivity.class, startApp());
        ListView news = home.findViewById(R.id.homeArticlesList);

        // Row 3 is the fourth headline, "New office in Sydney". Its intent must carry the article
        // id 101 in the "homepageArticleId" extra, which the article screen uses to load its
        // header and content.
        clickRow(news, 3);
        Intent intent = nextStarted(home);
        assertEquals(101, intent.getIntExtra("homepageArticleId", 0));
        ArticleActivity article = open(ArticleActivity.class, intent);
        assertEquals("New office in Sydney", ((TextView) article.findViewById(R.id.homepageArticleHeader)).getText().toString());
        assertTrue(page(article, R.id.homepageArticleContent).contains("Our Sydney office opened this month."));
        // This article has a media contact, so the button is shown. Clicking it opens the
        // consultant detail screen for consultant 17, passed as the "consultantId" extra.
        View mediaContact = article.findViewById(R.id.mediaContact);
        assertEquals(View.VISIBLE, mediaContact.getVisibility());
        mediaContact.performClick();
        Intent consultant = nextStarted(article);
        assertEquals(ConsultantDetailActivity.class.getName(), consultant.getComponent().getClassName());
        assertEquals(17, consultant.getIntExtra("consultantId", 0));
    }

    @Test
    public void anArticleWithoutContactHidesTheButtonAndMoreNewsOpensTheBrowser() {
        HomepageActivity home = open(HomepageActivity.class, startApp());
        ListView news = home.findViewById(R.id.homeArticlesList);

        // Row 2 has no media contact, so the article screen removes the button entirely with GONE
        // rather than hiding it with INVISIBLE.
        clickRow(news, 2);
        ArticleActivity article = open(ArticleActivity.class, nextStarted(home));
        assertEquals(View.GONE, article.findViewById(R.id.mediaContact).getVisibility());

        // Row 0 is the welcome row and starts no screen, so nextStarted gives null. Row 4, the
        // last "More news" row, instead starts an ACTION_VIEW intent with an http URL for the
        // browser.
        clickRow(news, 0);
        assertEquals(null, nextStarted(home));
        clickRow(news, 4);
        Intent browser = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getData().toString().startsWith("http://"));
    }

    @Test
    public void onlyTheWelcomeRowKeepsItsLinksWhenARowIsReused() {
        ListView news = open(HomepageActivity.class, startApp()).findViewById(R.id.homeArticlesList);
        // The welcome row's perex is clickable because it holds links.
        View welcome = news.getAdapter().getView(0, null, news);
        assertTrue(welcome.findViewById(R.id.homepageArticlePerex).isClickable());

        // Passing the welcome view as the convertView makes the adapter reuse it for row 1. The
        // adapter must clear the movement method and the clickable flag, or row 1 would keep the
        // welcome row's link handling.
        TextView perex = news.getAdapter().getView(1, welcome, news).findViewById(R.id.homepageArticlePerex);

        assertNull(perex.getMovementMethod());
        assertFalse(perex.isClickable());
    }

    @Test
    public void aboutUsShowsTheTextAndASectionOpensItsConsultantsInOrder() {
        HomepageActivity home = open(HomepageActivity.class, startApp());
        home.findViewById(R.id.homepageAboutUsButton).performClick();
        AboutUsActivity about = open(AboutUsActivity.class, nextStarted(home));

        assertTrue(page(about, R.id.homepageAboutUsContent).contains("We find and assess leaders"));
        LinearLayout sections = about.findViewById(R.id.sectionsList);
        // The about-us screen adds one child view per section to a LinearLayout rather than using
        // an adapter, so the child count is the section count: 5 here.
        assertEquals(5, sections.getChildCount());
        assertEquals("Board of directors", ((TextView) sections.getChildAt(0).findViewById(R.id.sectionHeader)).getText().toString());

        sections.getChildAt(0).performClick();
        // Section 0 passes section type 1 and the about-us order type. The result screen uses both
        // to list that section's consultants, Chloe Martin before Anna Weber.
        Intent intent = nextStarted(about);
        assertEquals(1, intent.getIntExtra("sectionTypeId", 0));
        assertEquals(DataSource.CONSULTANT_ORDER_TYPE_ABOUT_AS.intValue(), intent.getIntExtra("orderType", 0));
        ConsultantsSearchResultActivity result = open(ConsultantsSearchResultActivity.class, intent);
        ListView list = result.findViewById(R.id.consultantsSearchResultList);
        assertEquals(Arrays.asList("Chloe Martin", "Anna Weber"), rows(list.getAdapter(), R.id.consultantName));

        // The intelligence button leaves the app through an ACTION_VIEW intent instead of opening
        // an in-app screen.
        about.findViewById(R.id.sciIntelligenceButton).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted(about).getAction());
    }
}
