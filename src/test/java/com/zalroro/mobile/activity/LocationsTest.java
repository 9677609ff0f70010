/*
 * Checks the office screens against the feed: regions, their offices, an office's detail page with
 * its contact buttons and consultants, the world image that maps touches to regions, and the map
 * of offices that follows the device's position. Office details load in the background, so
 * runTasks must run before their page and buttons are checked; aging the stored row and making the
 * feed unreachable shows the stored page kept offline.
 */
package com.zalroro.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.zalroro.mobile.FeedTest;
import com.zalroro.mobile.R;
import com.zalroro.mobile.db.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

public class LocationsTest extends FeedTest {

    @Test
    public void aRegionListsItsOfficesAndAnOfficeOpensWithItsContacts() {
        startApp();
        LocationsActivity locations = open(LocationsActivity.class, new Intent());
        ListView regions = locations.findViewById(R.id.locationRegionsList);
        // Regions are listed in alphabetical order; row 1, Europe, is opened next.
        assertEquals(Arrays.asList("Asia Pacific", "Europe", "Latin America", "North America"),
                rows(regions.getAdapter(), R.id.locationHeader));

        regions.performItemClick(regions.getAdapter().getView(1, null, regions), 1, 1);
        LocationCitiesActivity cities = open(LocationCitiesActivity.class, nextStarted(locations));
        ListView offices = cities.findViewById(R.id.locationCitiesList);
        assertEquals(Arrays.asList("Berlin", "Paris"), rows(offices.getAdapter(), R.id.locationHeader));

        offices.performItemClick(offices.getAdapter().getView(0, null, offices), 0, 0);
        Intent intent = nextStarted(cities);
        // The Berlin row sends cityId 3, the same id the consultant picker uses for Berlin.
        assertEquals(3, intent.getIntExtra("cityId", 0));
        LocationDetailActivity berlin = open(LocationDetailActivity.class, intent);
        runTasks();
        assertTrue(page(berlin, R.id.locationDetail).contains("Lindenweg 3, Berlin"));
        assertEquals("+49 30 0000 0300", ((Button) berlin.findViewById(R.id.locationTelephoneButton)).getText().toString());
        assertEquals("berlin@mail.example", ((Button) berlin.findViewById(R.id.locationEmailButton)).getText().toString());
        assertEquals(View.VISIBLE, berlin.findViewById(R.id.locationFaxButton).getVisibility());
        // The office screen reuses the consultantVCardButton id for its vCard button.
        assertEquals(View.VISIBLE, berlin.findViewById(R.id.consultantVCardButton).getVisibility());

        berlin.findViewById(R.id.locationConsultantsButton).performClick();
        Intent consultants = nextStarted(berlin);
        // The consultants button asks for office order, and the results hold the office's two
        // consultants.
        assertEquals(DataSource.CONSULTANT_ORDER_TYPE_OFFICE.intValue(), consultants.getIntExtra("orderType", 0));
        ListView result = open(ConsultantsSearchResultActivity.class, consultants).findViewById(R.id.consultantsSearchResultList);
        assertEquals(Arrays.asList("Anna Weber", "Felix Hoffmann"), rows(result.getAdapter(), R.id.consultantName));
    }

    @Test
    public void anOfficeShowsOnlyTheContactsItHasAndKeepsItsStoredPageOffline() throws Exception {
        startApp();
        LocationDetailActivity saoPaulo = open(LocationDetailActivity.class, new Intent().putExtra("cityId", 5));
        runTasks();
        assertEquals(View.VISIBLE, saoPaulo.findViewById(R.id.locationTelephoneButton).getVisibility());
        // Office 5 has a telephone but neither fax nor email, so only the telephone button shows.
        assertEquals(View.GONE, saoPaulo.findViewById(R.id.locationFaxButton).getVisibility());
        assertEquals(View.GONE, saoPaulo.findViewById(R.id.locationEmailButton).getVisibility());

        // Ages the stored office page so the next open tries a refresh that then fails, leaving
        // the stored page with the no_connection_on_load toast.
        execOnStore("update location_city_detail set location_detail_time = 0");
        makeFeedUnreachable();
        LocationDetailActivity offline = open(LocationDetailActivity.class, new Intent().putExtra("cityId", 5));
        runTasks();
        assertTrue(page(offline, R.id.locationDetail).contains("Avenida Central 500"));
        assertEquals(offline.getString(R.string.no_connection_on_load), ShadowToast.getTextOfLatestToast());
    }

    /** Touches the world map at a point of the 515 by 243 px image and returns the region opened. */
    private static int touchMap(LocationsActivity locations, float imageX, float imageY) {
        View map = locations.findViewById(R.id.locationMap);
        long now = SystemClock.uptimeMillis();
        // Image coordinates are scaled to the view: x times width over 515, y times height over
        // 243. If the view were 412 px wide, image x 100 would land at 80.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                imageX * map.getWidth() / 515, imageY * map.getHeight() / 243, 0));
        // Returns 0 when the started intent has no regionId.
        return nextStarted(locations).getIntExtra("regionId", 0);
    }

    @Test
    public void aTouchOnTheWorldMapOpensTheRegionOfThatPartOfTheImage() {
        startApp();
        LocationsActivity locations = open(LocationsActivity.class, new Intent());
        View map = locations.findViewById(R.id.locationMap);
        // The view is narrower than the 515 px image, so a touch only hits the expected region if
        // touchMap's scaling is right.
        assertTrue(map.getWidth() > 0 && map.getWidth() < 515);

        // Four image points, four regions: left top 4, left bottom 3, middle top 2, right 1.
        assertEquals(4, touchMap(locations, 100, 60));
        assertEquals(3, touchMap(locations, 100, 200));
        assertEquals(2, touchMap(locations, 270, 60));
        assertEquals(1, touchMap(locations, 400, 100));
    }

    @Test
    public void theMapMarksEachOfficeAndFollowsTheDevice() {
        startApp();
        ShadowLocationManager device = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        // The last known position is set before the map opens, so the camera starts on it at
        // latitude 52.5.
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(52.5, 13.4));
        ServicesActivity services = open(ServicesActivity.class, new Intent());
        services.findViewById(R.id.locationMapButton).performClick();
        LocationMap screen = open(LocationMap.class, nextStarted(services));
        GoogleMap map = ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMap();

        List<String> titles = new ArrayList<String>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        // Markers keep the feed's office order, not alphabetical, and take their coordinates from
        // it, e.g. Sydney's latitude -33.87.
        assertEquals(Arrays.asList("Tokyo", "Sydney", "Berlin", "Paris", "Sao Paulo", "Chicago"), titles);
        assertEquals(-33.87, map.getMarkers().get(1).getPosition().latitude, 1e-9);
        assertEquals(52.5, map.getCamera().getTarget().latitude, 1e-9);

        device.simulateLocation(location(48.8, 2.3));
        // The location update reaches the map only after the main looper runs; the camera then
        // follows to longitude 2.3.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2.3, map.getCamera().getTarget().longitude, 1e-9);

        // Marker 3, Paris, opens its office detail with cityId 4.
        map.performInfoWindowClick(map.getMarkers().get(3));
        Intent intent = nextStarted(screen);
        assertEquals(LocationDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("cityId", 0));
    }

    private static Location location(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Stamped with the current time; both setLastKnownLocation and simulateLocation take this
        // fix, for the GPS provider.
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
