/*
 * These tests cover the services list, a single service page, the shared bottom menu and the back
 * behaviour of tab and non-tab screens. startApp runs first so the feed data is loaded. Screens
 * are then built directly with open, each from a bare intent or one with a single id extra. Each
 * click is checked through the intent that nextStarted returns, by the target activity's class
 * name. Tab screens differ from detail screens in two ways: they hide the back button by alpha,
 * and onBackPressed does not finish them.
 */
package com.zalroro.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalroro.mobile.FeedTest;
import com.zalroro.mobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class ServicesAndNavigationTest extends FeedTest {

    @Test
    public void servicesShowTheIntroAndOpenEachService() {
        // The returned homepage intent is not needed. The call only loads the feed so the services
        // screen has data when it is opened from an empty intent.
        startApp();
        ServicesActivity services = open(ServicesActivity.class, new Intent());
        assertTrue(page(services, R.id.clientService).contains("We help clients find, assess and develop leaders."));
        LinearLayout list = services.findViewById(R.id.servicesList);
        List<String> shown = new ArrayList<String>();
        // Reads each service row's header in child order, so the assertion also fixes the order in
        // which services are listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.serviceHeader)).getText().toString());
        }
        assertEquals(Arrays.asList("Executive search", "Board services", "Leadership assessment"), shown);

        // Child 1 is "Board services". The service screen shows the same title in its title bar
        // and that service's content.
        list.getChildAt(1).performClick();
        ServiceActivity service = open(ServiceActivity.class, nextStarted(services));
        assertEquals("Board services", ((TextView) service.findViewById(R.id.titleBar)).getText().toString());
        assertTrue(page(service, R.id.serviceContent).contains("Board searches and board reviews."));

        // Both the list screen and the single service screen carry the industry-practices button
        // and the location-map button. Each must open GroupsActivity and LocationMap respectively.
        for (Activity screen : new Activity[] {services, service}) {
            screen.findViewById(R.id.moreAboutIndustryPractisesButton).performClick();
            assertEquals(GroupsActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
            screen.findViewById(R.id.locationMapButton).performClick();
            assertEquals(LocationMap.class.getName(), nextStarted(screen).getComponent().getClassName());
        }
    }

    @Test
    public void theBottomMenuOpensTheFiveTabScreens() {
        startApp();
        ServiceActivity screen = open(ServiceActivity.class, new Intent().putExtra("serviceId", 2));
        // The two arrays are parallel: each button index maps to the tab class its click must
        // open.
        int[] buttons = {R.id.btnHomepage, R.id.btnLocations, R.id.btnConsultants, R.id.btnServices, R.id.btnGroups};
        Class<?>[] tabs = {HomepageActivity.class, LocationsActivity.class, ConsultantsActivity.class,
                ServicesActivity.class, GroupsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            Set<String> started = new HashSet<String>();
            // Drains every intent started since the click into a set. A screen started twice
            // counts once, but any second screen class fails the assertion. Draining also leaves
            // the queue empty, so the next button starts from nothing.
            for (Intent next = nextStarted(screen); next != null; next = nextStarted(screen)) {
                started.add(next.getComponent().getClassName());
            }
            assertEquals(Collections.singleton(tabs[i].getName()), started);
        }
    }

    @Test
    public void tabScreensHideBackAndIgnoreTheBackKeyOthersClose() {
        startApp();
        for (Class<? extends Activity> tab : Arrays.asList(HomepageActivity.class, LocationsActivity.class,
                ConsultantsActivity.class, ServicesActivity.class, GroupsActivity.class)) {
            Activity screen = open(tab, new Intent());
            // Tab screens keep the back button in the layout but make it fully transparent with
            // alpha 0. They also ignore the back key, so the screen is not finishing afterwards.
            assertEquals(0f, screen.findViewById(R.id.backButton).getAlpha(), 0);
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
        }

        // A non-tab screen shows the back button at alpha 1. Both the back key and a click on the
        // back button finish it.
        Activity byKey = open(ServiceActivity.class, new Intent().putExtra("serviceId", 2));
        assertEquals(1f, byKey.findViewById(R.id.backButton).getAlpha(), 0);
        byKey.onBackPressed();
        assertTrue(byKey.isFinishing());
        Activity byButton = open(LocationCitiesActivity.class, new Intent().putExtra("regionId", 1));
        byButton.findViewById(R.id.backButton).performClick();
        assertTrue(byButton.isFinishing());
    }
}
