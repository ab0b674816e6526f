/*
 * Drives the app under Robolectric to check two map screens: the Near by tab's map with its
 * markers, info windows and filter dialog, and ActivityMap, which shows one place and can draw a
 * route to it. openNearBy clears RequestManager's static request queue and writes the preferences
 * that skip the first run. It can also simulate a GPS fix at LAT/LNG, then launches the app, taps
 * the Near by tab and waits for 23 place markers. openPlaceMap builds on it: it opens event 21's
 * details, empties the image cache, taps the Map button and waits for a marker. Place markers are
 * found by their digit-only titles, which are place ids.
 */
package com.cysarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.toolbox.ImageLoader;
import com.cysarel.activity.ActivityMap;
import com.cysarel.activity.DetailsActivity;
import com.cysarel.config.Constant;
import com.cysarel.network.RequestManager;
import com.cysarel.object.Place;
import com.cysarel.utility.MySharedPreferences;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** The Near by map (markers, info window, filter dialog) and the place map with its route. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    /** The user's fix: central Beirut. */
    private static final double LAT = 33.8938, LNG = 35.5018;

    @Test
    public void nearByShowsYouAreHereAndEachPlaceOnceAndOpensDetailsWithItsType() throws Exception {
        // openNearBy has already waited for the 23 place markers, and the marker at index 0 is the
        // one at the user's position.
        MapView mapView = openNearBy(true);
        GoogleMap map = mapView.getMap();
        Marker me = map.getMarkers().get(0);
        assertEquals(new LatLng(LAT, LNG), me.getPosition());
        AppDriver.settle(500);
        // every place of the stand-in (the tab asks within 9.0E8 km) exactly once, though it loads twice
        assertEquals(23, placeTitles(map).size());
        // 23 place markers plus the single marker at the user's position gives 24.
        assertEquals(24, map.getMarkers().size());

        // Markers are titled with the place id, so "21" picks the event whose window texts are
        // checked next.
        map.performMarkerClick(marker(map, "21"));
        List<String> window = AppDriver.visibleTexts((Activity) mapView.getContext());
        assertTrue(window.toString(), window.containsAll(Arrays.asList("Beirut Jazz Night", "Music", "63 Main Street")));
        // After a marker click, the shown info window is the map view's last child, which
        // infoWindow returns.
        infoWindow(mapView).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The -1 default makes a missing "Type" extra fail rather than pass by chance.
        assertEquals(Constant.EVENT_TYPE, details.getIntExtra("Type", -1));
        assertEquals(21, ((Place) details.getParcelableExtra("PLACE")).getId());

        // the "you are here" marker is no place: its window says so and opens nothing
        map.performMarkerClick(me);
        assertTrue(AppDriver.visibleTexts((Activity) mapView.getContext()).contains("You are here !"));
        infoWindow(mapView).performClick();
        // getNextStartedActivity removes each intent it returns, so the one at 67 is gone and null
        // means this click started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void filterDialogShowsWhatTheStandInFindsForKeywordDistanceTypeAndCategory() throws Exception {
        MapView mapView = openNearBy(true);
        GoogleMap map = mapView.getMap();
        Activity main = (Activity) mapView.getContext();

        // businesses named like "cafe" within 5 km: Cedar Cafe, not Mountain Cafe (18 km) nor Left Bank Cafe
        AlertDialog dialog = openFilter(main);
        ((EditText) dialog.findViewById(R.id.txtKeyword)).setText("cafe");
        ((EditText) dialog.findViewById(R.id.txtDistance)).setText("5");
        // filter waits until the loading bar is gone, so the markers read next are the filtered
        // ones.
        filter(main, dialog);
        // placeTitles gives a sorted set of ids, so the check ignores marker order and the user's
        // own marker.
        assertEquals(new TreeSet<>(Arrays.asList("1")), placeTitles(map));

        // events of the Music category at any distance
        dialog = openFilter(main);
        // The event radio button is chosen before the category, since the spinner is read from the
        // same dialog.
        dialog.findViewById(R.id.radioEvent).performClick();
        Spinner category = (Spinner) dialog.findViewById(R.id.spnCategory);
        category.setSelection(1); // "All", then Music
        // Lets the spinner's selection be applied before the filter is submitted.
        AppDriver.settle(200);
        filter(main, dialog);
        assertEquals(new TreeSet<>(Arrays.asList("21", "22", "28")), placeTitles(map));

        // a keyword that nothing matches leaves no place on the map
        dialog = openFilter(main);
        ((EditText) dialog.findViewById(R.id.txtKeyword)).setText("no such place");
        filter(main, dialog);
        // The user's marker may remain, but placeTitles leaves it out, so empty means no place
        // markers.
        assertTrue(placeTitles(map).isEmpty());
    }

    @Test
    public void placeMapFromProfileShowsThePlaceRoutesToItAndReopensDetailsWithItsType() throws Exception {
        // With the fix kept at LAT/LNG, the route checked below must start there.
        ActivityMap activity = openPlaceMap(true);
        GoogleMap map = placeMap(activity);
        LatLng jazz = new LatLng(33.8968, 35.5028);
        // The camera is centred on event 21's coordinates.
        assertEquals(jazz, map.getCameraPosition().target);
        AppDriver.settle(500); // the image, not cached, comes in after a first empty answer
        // Before any route is asked for, only the place's own marker is on the map.
        assertEquals(1, map.getMarkers().size());
        Marker place = map.getMarkers().get(0);
        map.performMarkerClick(place);
        List<String> texts = AppDriver.visibleTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Beirut Jazz Night", "Music", "(14)", "1")));

        // Asks for the route; settle gives the answer time to be drawn.
        activity.findViewById(R.id.lbl_show_direction).performClick();
        AppDriver.settle(300);
        assertEquals(1, map.getPolylines().size());
        // The route is a single polyline of two points in order: the user's fix, then the place.
        assertEquals(Arrays.asList(new LatLng(LAT, LNG), jazz), map.getPolylines().get(0).getPoints());
        // Drawing the route adds a marker at its start, after the place marker, so it is at index
        // 1.
        assertEquals(new LatLng(LAT, LNG), map.getMarkers().get(1).getPosition());
        map.performMarkerClick(map.getMarkers().get(1)); // the route's start has no place to show

        // performInfoWindowClick goes through the map's info window listener, not a view click as
        // on the Near by map.
        map.performInfoWindowClick(place);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(Constant.EVENT_TYPE, details.getIntExtra("Type", -1));
        assertEquals(21, ((Place) details.getParcelableExtra("PLACE")).getId());
    }

    @Test
    public void withoutAFixShowDirectionAsksToWaitAndDrawsNoRoute() throws Exception {
        // With both providers turned off before the map opens, ActivityMap has no location to
        // route from.
        ActivityMap activity = openPlaceMap(false);
        activity.findViewById(R.id.lbl_show_direction).performClick();
        AppDriver.settle(300);
        // No polyline is drawn; the latest alert dialog carries the message instead.
        assertTrue(placeMap(activity).getPolylines().isEmpty());
        assertEquals("Your location is not known yet. Please try again in a moment.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    // ---- helpers ----

    /** Launches the app (past the first run) with or without a GPS fix and opens the Near by tab. */
    private static MapView openNearBy(boolean withFix) throws Exception {
        AppDriver.backend();
        // a fresh process: no images cached yet by an earlier test's image loader
        Field queue = RequestManager.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        // mRequestQueue is static, so Field.set takes null as its target object.
        queue.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        MySharedPreferences prefs = MySharedPreferences.getInstance(app);
        // Marks first-run data as saved and picks country and language, so launch goes past the
        // first-run screens.
        prefs.putStringValue("saved data", "true");
        prefs.putStringValue("CHOISE_COUNTY", "1");
        prefs.putStringValue("CHOISE_LANGUAGE", "0");
        if (withFix) {
            LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(LAT);
            fix.setLongitude(LNG);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            // simulateLocation records the fix as the GPS provider's last known location and
            // notifies registered listeners.
            shadowOf(manager).simulateLocation(fix);
        }
        Activity main = AppDriver.launch();
        ViewGroup strip = main.findViewById(R.id.tabs);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(2).performClick();
        final MapView mapView = main.findViewById(R.id.mapView);
        // Waits up to 15 s until all 23 place markers are shown; the lambda reads the final
        // mapView.
        AppDriver.idleUntil(() -> placeTitles(mapView.getMap()).size() == 23, 15000);
        return mapView;
    }

    /** Near by, the event 21's info window, its details' Profile tab, the Map button: ActivityMap. */
    private static ActivityMap openPlaceMap(boolean withFix) throws Exception {
        // Near by always gets a fix here; withFix only decides whether the providers are turned
        // off afterwards, before the map screen starts.
        MapView mapView = openNearBy(true);
        mapView.getMap().performMarkerClick(marker(mapView.getMap(), "21"));
        infoWindow(mapView).performClick();
        // Opens the details activity started by the info window tap.
        Activity details = AppDriver.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppDriver.settle(500);
        if (!withFix) {
            LocationManager manager = (LocationManager) details.getSystemService(Context.LOCATION_SERVICE);
            // Turning off both GPS and network leaves the map screen with no provider to take a
            // location from.
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        }
        Field cache = ImageLoader.class.getDeclaredField("mCache");
        cache.setAccessible(true);
        ((LruCache<?, ?>) cache.get(RequestManager.getImageLoader())).evictAll();
        details.findViewById(R.id.btnMap).performClick();
        ActivityMap map = (ActivityMap) AppDriver.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Waits up to 10 s for the place marker.
        AppDriver.idleUntil(() -> !placeMap(map).getMarkers().isEmpty(), 10000);
        return map;
    }

    private static GoogleMap placeMap(ActivityMap activity) {
        // The map comes from the SupportMapFragment with id fragMaps.
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragMaps)).getMap();
    }

    private static AlertDialog openFilter(Activity main) {
        main.findViewById(R.id.btnFilter).performClick();
        AppDriver.settle(100);
        // The dialog is taken from the shadow's latest alert dialog, not from the activity.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void filter(Activity main, AlertDialog dialog) {
        // The dialog has its own button with id btnFilter; the lookup on the dialog finds that
        // one, not the activity's.
        dialog.findViewById(R.id.btnFilter).performClick();
        View loading = main.findViewById(R.id.prbLoading);
        AppDriver.idleUntil(() -> loading.getVisibility() == View.GONE, 10000);
        // The loading bar hides when the answer is in; the extra settle lets the markers be
        // redrawn.
        AppDriver.settle(500);
    }

    /** The titles of the place markers (the "you are here" marker left out). */
    private static Set<String> placeTitles(GoogleMap map) {
        Set<String> titles = new TreeSet<>();
        for (Marker m : map.getMarkers()) {
            // Null titles and titles that are not all digits, such as the user's marker, are
            // skipped.
            if (m.getTitle() != null && m.getTitle().matches("\\d+")) {
                titles.add(m.getTitle());
            }
        }
        return titles;
    }

    private static Marker marker(GoogleMap map, String title) {
        for (Marker m : map.getMarkers()) {
            if (title.equals(m.getTitle())) {
                return m;
            }
        }
        // Fails the test by name when no marker has that title.
        throw new AssertionError("no marker " + title);
    }

    /** The shown info window: the map view's last child. */
    private static View infoWindow(MapView mapView) {
        // Relies on the shown info window being the view added last.
        return mapView.getChildAt(mapView.getChildCount() - 1);
    }
}
