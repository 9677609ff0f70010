package com.zalroro.mobile;

import android.content.Intent;
import android.widget.ListView;

import com.zalroro.mobile.activity.HomepageActivity;

import org.junit.Test;

/**
 * The start: launches the app in its host, Robolectric, against the content feed stand-in, and
 * prints the screen the load opened. Kept out of the test run; the README's start command runs it.
 */
public class Start extends FeedTest {

    @Test
    public void start() {
        // Printed first, so the address is known even if the load fails.
        System.out.println("Feed stand-in at " + feed.getAddress());
        Intent next = startApp();
        // Null when the load started no screen, for example when the feed cannot be reached.
        if (next == null) {
            System.out.println("The load opened no screen.");
            return;
        }
        HomepageActivity home = open(HomepageActivity.class, next);
        System.out.println("Opened " + next.getComponent().getShortClassName() + ", its rows:");
        // The home list must be filled after open; no runTasks is needed for rows the load already
        // stored.
        ListView news = home.findViewById(R.id.homeArticlesList);
        for (String row : rows(news.getAdapter(), R.id.homepageArticleHeader)) {
            System.out.println("  " + row);
        }
    }
}
