/*
 * Drives the consultant screens against the feed: name search, the region, location and industry
 * pickers, the result list and the detail screen. Each test runs the launch load through startApp,
 * acts on a screen, reads the intent it started with nextStarted and opens the target with that
 * same intent, so both the extras and what they select are checked. Detail screens show their
 * stored page at once; the refreshed page and contacts appear only after runTasks.
 */
package com.zalroro.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalroro.mobile.FeedTest;
import com.zalroro.mobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ConsultantsTest extends FeedTest {

    /**
     * The launch load must run before the search screen opens, since the pickers and results below
     * expect its data.
     */
    private ConsultantsActivity consultants() {
        startApp();
        return open(ConsultantsActivity.class, new Intent());
    }

    private static List<String> results(Intent intent) {
        ListView list = open(ConsultantsSearchResultActivity.class, intent).findViewById(R.id.consultantsSearchResultList);
        return rows(list.getAdapter(), R.id.consultantName);
    }

    private static void searchByName(ConsultantsActivity screen, String name) {
        EditText field = screen.findViewById(R.id.searchByNameEditText);
        // Focus comes first as a user's tap would; focusing this field clears any chosen filters,
        // so a name search never carries a picker choice.
        field.requestFocus();
        field.setText(name);
        screen.findViewById(R.id.searchByNameButton).performClick();
    }

    /** Opens a picker and chooses the row showing the text; returns the rows it offered. */
    private static List<String> pick(ConsultantsActivity screen, int buttonId, String choice) {
        screen.findViewById(buttonId).performClick();
        // Lets the click's queued work run so the picker dialog exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<String> offered = rows(dialog.getListView().getAdapter(),
                buttonId == R.id.selectGroupButton ? R.id.industryHeader : R.id.locationHeader);
        // The choice must be one of the offered rows; the click uses its index in that list.
        shadowOf(dialog).clickOnItem(offered.indexOf(choice));
        return offered;
    }

    @Test
    public void aNameSearchListsTheConsultantsWhoseNameHoldsIt() {
        ConsultantsActivity screen = consultants();

        searchByName(screen, "Web");

        Intent intent = nextStarted(screen);
        // The extra carries the typed text as is; the result list holds only the consultant whose
        // name contains it.
        assertEquals("Web", intent.getStringExtra("name"));
        assertEquals(Arrays.asList("Anna Weber"), results(intent));
    }

    @Test
    public void anEmptyNameListsEveryoneAndAnUnknownOneShowsNoResult() {
        ConsultantsActivity screen = consultants();

        searchByName(screen, "");
        // Empty text matches all seven consultants.
        assertEquals(7, results(nextStarted(screen)).size());

        screen = consultants();
        // A fresh screen whose field was never touched sends an empty name extra, the same as an
        // empty search.
        screen.findViewById(R.id.searchByNameButton).performClick();
        assertEquals("", nextStarted(screen).getStringExtra("name"));

        searchByName(screen, "Nobody");
        assertTrue(results(nextStarted(screen)).isEmpty());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_no_result), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePickersNarrowTheSearch() {
        ConsultantsActivity screen = consultants();

        assertEquals(Arrays.asList("Asia Pacific", "Europe", "Latin America", "North America"),
                pick(screen, R.id.selectRegionButton, "Europe"));
        assertEquals(Arrays.asList("Berlin", "Paris"), pick(screen, R.id.selectLocationButton, "Berlin"));
        pick(screen, R.id.selectGroupButton, "Financial Services");
        // Picking an industry after the location leaves the location choice shown on its button.
        assertEquals("Berlin", ((Button) screen.findViewById(R.id.selectLocationButton)).getText().toString());
        screen.findViewById(R.id.searchConsultantButton).performClick();

        Intent intent = nextStarted(screen);
        // The picks travel as ids: Europe as regionId 2, Berlin as cityId 3, Financial Services as
        // industryTypeId 2; the results are the two consultants matching all three.
        assertEquals(2, intent.getIntExtra("regionId", 0));
        assertEquals(3, intent.getIntExtra("cityId", 0));
        assertEquals(2, intent.getIntExtra("industryTypeId", 0));
        assertEquals(Arrays.asList("Anna Weber", "Felix Hoffmann"), results(intent));
    }

    @Test
    public void focusingTheNameFieldClearsTheChosenFilters() {
        ConsultantsActivity screen = consultants();
        pick(screen, R.id.selectRegionButton, "Europe");
        pick(screen, R.id.selectGroupButton, "Technology");

        screen.findViewById(R.id.searchByNameEditText).requestFocus();
        assertEquals(screen.getString(R.string.select_region), ((Button) screen.findViewById(R.id.selectRegionButton)).getText().toString());
        screen.findViewById(R.id.searchConsultantButton).performClick();

        Intent intent = nextStarted(screen);
        // A default of -1 proves the extras are present and set to 0, which the results treat as
        // no filter, listing all seven.
        assertEquals(0, intent.getIntExtra("regionId", -1));
        assertEquals(0, intent.getIntExtra("industryTypeId", -1));
        assertEquals(7, results(intent).size());
    }

    private ConsultantDetailActivity detail(int consultantId) {
        return open(ConsultantDetailActivity.class, new Intent().putExtra("consultantId", consultantId));
    }

    @Test
    public void aConsultantShowsTheStoredPageThenTheRefreshedOneWithItsContacts() {
        startApp();
        ConsultantDetailActivity first = detail(11);
        // Nothing is stored for consultant 11 yet, so before the background load runs the WebView
        // has received no page.
        assertNull(page(first, R.id.consultantArticle));
        runTasks();
        String refreshed = page(first, R.id.consultantArticle);
        assertTrue(refreshed.contains("Anna leads the Berlin office"));
        assertTrue(refreshed.contains("<a href=\"http://id/2\">Financial Services</a>"));
        for (int id : new int[] {R.id.consultantTelephoneButton, R.id.consultantFaxButton, R.id.consultantEmailButton,
                R.id.consultantLinkedinButton, R.id.consultantFacebookButton, R.id.consultantYoutubeButton,
                R.id.consultantSkypeButton, R.id.consultantVCardButton}) {
            assertEquals(View.VISIBLE, first.findViewById(id).getVisibility());
        }
        assertEquals("+49 30 0000 0310", ((Button) first.findViewById(R.id.consultantTelephoneButton)).getText().toString());

        ConsultantDetailActivity again = detail(11);
        // Opened again without running tasks, the screen shows the refreshed page at once, so the
        // refresh was saved to the store.
        assertEquals(refreshed, page(again, R.id.consultantArticle));

        ConsultantDetailActivity david = detail(14);
        runTasks();
        // Consultant 14 lacks a telephone and a LinkedIn entry, so those buttons are hidden while
        // the ones it has stay visible with their values as text.
        assertEquals(View.GONE, david.findViewById(R.id.consultantTelephoneButton).getVisibility());
        assertEquals(View.GONE, david.findViewById(R.id.consultantLinkedinButton).getVisibility());
        assertEquals(View.VISIBLE, david.findViewById(R.id.consultantSkypeButton).getVisibility());
        assertEquals("david.chen@mail.example", ((Button) david.findViewById(R.id.consultantEmailButton)).getText().toString());
    }

    @Test
    public void aConsultantsIndustriesOpenThatIndustry() {
        startApp();
        ConsultantDetailActivity screen = detail(11);
        runTasks();

        List<String> buttons = new ArrayList<String>();
        LinearLayout container = screen.findViewById(R.id.consultantDetailContainer);
        Button industrial = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            // Industry buttons are the container's Buttons without an id; the contact buttons all
            // have ids. The loop keeps the last match, which is the second industry.
            if (container.getChildAt(i).getId() == View.NO_ID && container.getChildAt(i) instanceof Button) {
                Button b = (Button) container.getChildAt(i);
                buttons.add(b.getText().toString());
                industrial = b;
            }
        }
        assertEquals(Arrays.asList("Financial Services", "Industrial"), buttons);
        industrial.performClick();
        Intent intent = nextStarted(screen);
        assertEquals(IndustryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("industryId", 0));
        assertTrue(intent.getBooleanExtra("useIndustryType", false));

        WebView article = screen.findViewById(R.id.consultantArticle);
        // The client consumes the link and starts the industry screen with the number after id/,
        // here 2.
        assertTrue(shadowOf(article).getWebViewClient().shouldOverrideUrlLoading(article, "http://id/2"));
        assertEquals(2, nextStarted(screen).getIntExtra("industryId", 0));
    }

    @Test
    public void anUnreachableFeedKeepsTheStoredPageAndShowsTheToast() throws Exception {
        startApp();
        detail(11);
        runTasks();
        // Ages the stored page so the next open tries a refresh, which then meets the unreachable
        // address.
        execOnStore("update consultant_detail set consultant_detail_time = 0");
        makeFeedUnreachable();

        ConsultantDetailActivity screen = detail(11);
        // Read before runTasks: the stored page is on screen before the refresh attempt finishes.
        String stored = page(screen, R.id.consultantArticle);
        runTasks();

        assertTrue(stored.contains("Anna leads the Berlin office"));
        assertEquals(stored, page(screen, R.id.consultantArticle));
        assertEquals(screen.getString(R.string.no_connection_on_load), ShadowToast.getTextOfLatestToast());
        // A failed refresh keeps the stored page, shows no_connection_on_load and does not close
        // the screen.
        assertFalse(screen.isFinishing());
    }
}
