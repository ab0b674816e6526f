package com.cysarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.cysarel.activity.MainActivity;
import com.cysarel.activity.SplashActivity;
import com.cysarel.activity.StartActivity;
import com.cysarel.utility.MySharedPreferences;
import com.cysarel.widget.PagerSlidingTabStrip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Start-up, the first-run choice and the main screen, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts with a backend; the splash test stops it
        // midway and calls this again itself.
        AppDriver.backend();
    }

    @Test
    public void firstRunEndsOnStartActivityAndLaterStartsOnMain() throws Exception {
        // a device id no other launch registers, so only this launch can put it in the stand-in
        String device = "fedcba9876543210";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
        Activity first = AppDriver.launch();
        assertTrue(first instanceof StartActivity);
        Spinner countries = (Spinner) first.findViewById(R.id.spn_country);
        assertEquals(4, countries.getAdapter().getCount());
        // The list's toString puts ", " between entries, so this only passes if one visible text
        // holds all three names joined by " | ".
        assertTrue(AppDriver.visibleTexts(first).toString().contains("Lebanon | France | India"));
        String stored = MySharedPreferences.getInstance(first).getStringValue("android");
        assertFalse(stored.isEmpty());
        assertEquals(stored, AppDriver.backend().devices().get(device));

        // With this flag stored, the next launch skips the first-run screen and opens
        // MainActivity.
        MySharedPreferences.getInstance(first).putStringValue("saved data", "true");
        assertTrue(AppDriver.launch() instanceof MainActivity);
    }

    /** A splash that can't go on closes itself: storage denied, or the first run's country list not loaded. */
    @Test
    public void splashClosesWhenStorageIsDeniedOrTheCountriesFail() throws Exception {
        // setup() takes the splash through create, start and resume, so it has already asked for
        // its permissions here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Hands the splash's own request back with every permission refused.
        splash.onRequestPermissionsResult(124, asked, denied);
        AppDriver.idleUntil(splash::isFinishing, 10000);

        // With no backend, a fresh first run can't load its country list, so the launch stays on
        // the splash and shows the toast.
        AppDriver.stopBackend();
        try {
            Activity shown = AppDriver.launch();
            assertTrue(shown instanceof SplashActivity);
            assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        } finally {
            AppDriver.backend();
        }
    }

    @Test
    public void firstRunChoiceIsCheckedSavedAndOpensMain() {
        AppDriver.launch();
        // No "saved data" is stored, so this launch also ends on StartActivity, as the first test
        // shows.
        Activity start = AppDriver.launch();
        View button = start.findViewById(R.id.btn_getSatart);
        // Clicking with nothing chosen must show the country prompt first, then the language
        // prompt once a country is set.
        button.performClick();
        assertEquals("Please select Country", snackbarText(start));

        ((Spinner) start.findViewById(R.id.spn_country)).setSelection(2);
        button.performClick();
        assertEquals("Please select Language", snackbarText(start));

        ((Spinner) start.findViewById(R.id.spn_language)).setSelection(3);
        AppDriver.settle(100);
        button.performClick();
        MySharedPreferences preferences = MySharedPreferences.getInstance(start);
        // Country position 2 is expected stored as "2", while language position 3 is also expected
        // stored as "2".
        assertEquals("2", preferences.getStringValue("CHOISE_COUNTY"));
        assertEquals("2", preferences.getStringValue("CHOISE_LANGUAGE"));
        // Takes the next intent the application was asked to start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void mainScreenHasFourTabsAndTheTitleFollowsThem() {
        MySharedPreferences preferences = MySharedPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.putStringValue("saved data", "true");
        preferences.putStringValue("CHOISE_COUNTY", "1");
        Activity main = AppDriver.launch();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        // The strip's first child is the container that holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) main.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        TextView title = (TextView) main.findViewById(R.id.lblToptitle);
        String[] expected = {"tab_home", "tab_search", "tab_near_by", "tab_setting"};
        // Going from the last tab down to the first means each click changes page, since the pager
        // starts on tab 0.
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            AppDriver.settle(50);
            assertEquals(i, pager.getCurrentItem());
            // The title is compared with the string resource named for that tab.
            int id = main.getResources().getIdentifier(expected[i], "string", main.getPackageName());
            assertEquals(main.getString(id), title.getText().toString());
        }
    }

    private static String snackbarText(Activity activity) {
        // Lets the snackbar appear before its text view is looked up in the window.
        AppDriver.settle(50);
        View text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return ((TextView) text).getText().toString();
    }
}
