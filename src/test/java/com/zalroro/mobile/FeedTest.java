package com.zalroro.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalroro.mobile.activity.SplashActivity;
import com.zalroro.mobile.xml.XmlService;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import feed.FeedServer;

/**
 * Runs the app under Robolectric against the content feed stand-in, started once on a free
 * loopback port. Background tasks wait until runTasks().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedTest {

    /**
     * Static, so the server started by the first test is reused by every later one instead of
     * binding a new port each time.
     */
    protected static FeedServer feed;

    protected final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void startFeed() throws Exception {
        if (feed == null) {
            feed = FeedServer.start();
        }
        // Set again before every test, because makeFeedUnreachable replaces the URL and would
        // otherwise carry into the next test.
        System.setProperty(XmlService.FEED_URL_PROPERTY, feed.getAddress() + "/XML/?XML=");
        // Emptied so that what an earlier test left in the feed's command list is not seen by this
        // one.
        feed.getCommands().clear();
        // AsyncTask work waits in the paused executor. Tests can then check a screen as it is
        // before its refresh arrives.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Runs the queued background tasks, then what they hand back to the screen. */
    protected void runTasks() {
        // The order matters. The background work runs first, and only then does idling the main
        // looper deliver the results it posted to the screen.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the app at a loopback port where nothing listens. */
    protected static void makeFeedUnreachable() throws IOException {
        // Port 0 lets the system choose a free port. The socket closes when the try block ends, so
        // the URL names a port with no listener and connections fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(XmlService.FEED_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/XML/?XML=");
        }
    }

    /** Runs a statement on the app's store, e.g. to age a cached page. */
    protected static void execOnStore(String sql) {
        // This must name the app's own database file. Any other name runs the statement on an
        // empty store.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("data.db", 0, null);
        db.execSQL(sql);
        db.close();
    }

    /** Starts the app from its launcher screen and returns the intent of the screen it opened. */
    protected Intent startApp() {
        // setup() takes the splash through create, start and resume. runTasks then lets its load
        // finish and start the next screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runTasks();
        // Null when the load started no screen.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Opens a screen the way the intent starts it. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Nothing runs in the background here. A screen that refreshes needs runTasks afterwards.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The HTML the WebView was last given. */
    protected static String page(Activity activity, int webViewId) {
        ShadowWebView.LoadDataWithBaseURL load = shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadDataWithBaseURL();
        // Null until the WebView is given data, which is what detail screens show before runTasks.
        return load == null ? null : load.data;
    }

    /** The text each row of an adapter shows in the view with the given id. */
    protected static List<String> rows(ListAdapter adapter, int textId) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // With no view to reuse, each row is inflated fresh. A row without a TextView at
            // textId throws a NullPointerException.
            View row = adapter.getView(i, null, null);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
