/*
 * These tests cover the splash screen. It loads the feed, opens the homepage, reports a failed
 * load with a toast, and skips fetching when the data is still fresh. startApp returns the intent
 * that the splash screen started, and the test receives null when nothing was started. feed
 * records every command requested, so the tests can check both which blocks were fetched and that
 * a later start fetched none.
 */
package com.zalroro.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.zalroro.mobile.FeedTest;
import com.zalroro.mobile.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SplashActivityTest extends FeedTest {

    @Test
    public void loadsTheFeedAndOpensTheHomepageWithItsNews() {
        Intent next = startApp();

        assertEquals(HomepageActivity.class.getName(), next.getComponent().getClassName());
        // containsAll means other commands may also be requested. Only these eight blocks are
        // required.
        assertTrue(feed.getCommands().containsAll(Arrays.asList("AboutUs", "cLocations", "Industry",
                "Consultants", "ConsultantsInSections", "HomeArticles", "IndustrySubpages", "Services")));
        // The homepage list holds the feed's articles in feed order, from the welcome row to the
        // "More news" row.
        ListView news = open(HomepageActivity.class, next).findViewById(R.id.homeArticlesList);
        assertEquals(Arrays.asList("Welcome", "New partner in Paris", "Leadership survey published",
                "New office in Sydney", "More news"), rows(news.getAdapter(), R.id.homepageArticleHeader));
    }

    @Test
    public void anUnreachableFeedShowsTheToastAndOpensNothing() throws Exception {
        // When the feed cannot be reached, the splash screen starts nothing and shows the
        // no-connection string as a toast.
        makeFeedUnreachable();

        assertNull(startApp());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_connection_on_load),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSplashReopenedDuringTheLoadOpensTheHomepageAndCloses() {
        // The first splash screen runs its whole lifecycle to destroy before the pending load
        // tasks run. The second instance is created before runTasks, so it receives the finished
        // load. It must open the homepage itself and then finish.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        SplashActivity reopened = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runTasks();

        assertEquals(HomepageActivity.class.getName(), nextStarted(reopened).getComponent().getClassName());
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void aSecondStartWithinThreeHoursFetchesNothing() {
        startApp();
        // Clearing the recorded commands after the first start means any fetch by the second start
        // would show up. The second start runs within the same test, well inside the three-hour
        // freshness window checked in DataSourceTest.
        feed.getCommands().clear();

        Intent next = startApp();

        assertEquals(HomepageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(feed.getCommands().isEmpty());
    }
}
