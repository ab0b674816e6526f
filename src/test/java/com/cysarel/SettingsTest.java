/*
 * Robolectric tests for MainActivity's Setting tab and the SettingActivity pages it opens, run
 * against the local BackendServer. setUp saves the preferences that let launch reach MainActivity,
 * then each test calls settingTab and opens pages with open. Results are checked through saved
 * preferences, toasts, started intents and the server's own records, such as notification status
 * and posted comments. tearDown puts GlobalValue's language back after tests that change the
 * locale.
 */
package com.cysarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cysarel.activity.MainActivity;
import com.cysarel.adapter.OurTeamAdapter;
import com.cysarel.config.GlobalValue;
import com.cysarel.object.OurTeamWrapper;
import com.cysarel.utility.MySharedPreferences;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

import backend.BackendServer;

/** MainActivity's Setting tab and the pages it opens in SettingActivity, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The server started by AppDriver.backend(), queried for notification status and posted
     * comments.
     */
    private BackendServer backend;
    private MySharedPreferences prefs;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // AppDriver.backend() returns the server, which the tests query directly.
        backend = AppDriver.backend();
        prefs = MySharedPreferences.getInstance(RuntimeEnvironment.getApplication());
        // The same saved keys searchTab-style setups use, so launch does not stop on the first-run
        // choices.
        prefs.putStringValue("saved data", "true");
        prefs.putStringValue("CHOISE_COUNTY", "1");
        prefs.putStringValue("CHOISE_LANGUAGE", "0");
    }

    /** Robolectric resets the default locale after each test; the app's record of it goes back with it. */
    @After
    public void tearDown() {
        GlobalValue.CURRENT_LANG = GlobalValue.LANG_UK;
    }

    /** Launches the app to MainActivity and taps its Setting tab. */
    private void settingTab() {
        // Launch may stop on another screen first, so up to 15 seconds are allowed to reach
        // MainActivity.
        Activity shown = AppDriver.launch();
        if (!(shown instanceof MainActivity)) {
            shown = AppDriver.follow(shown, 15000);
        }
        main = (MainActivity) shown;
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(3).performClick();
        AppDriver.settle(200);
        assertEquals(3, main.viewPager.getCurrentItem());
    }

    /** Taps a Setting row and opens the SettingActivity it starts, waiting until its list or text is filled. */
    private Activity open(int row) {
        main.findViewById(row).performClick();
        // The row's click only records a start intent under Robolectric; AppDriver.open actually
        // creates the page.
        Activity page = AppDriver.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppDriver.settle(300);
        return page;
    }

    private static RecyclerView list(Activity page, int id) {
        RecyclerView list = page.findViewById(id);
        // Waits up to 10 seconds for an adapter and for every item to be laid out as a child, so
        // the tests can index rows by child.
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount(), 10000);
        return list;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationSwitchTurnsOffAndOnThroughTheStandIn() {
        settingTab();
        SwitchCompat sw = (SwitchCompat) main.findViewById(R.id.swt_notification);
        // With no saved "notification_state", the switch starts checked.
        assertTrue("on when nothing is saved", sw.isChecked());

        sw.performClick();
        // The saved state changes only after the server call, so waiting on it also waits for the
        // request.
        AppDriver.idleUntil(() -> "OFF".equals(prefs.getStringValue("notification_state")), 10000);
        assertEquals("Notification OFF", ShadowToast.getTextOfLatestToast());
        // The backend records "0" for off and "1" for on, per device id.
        assertEquals("0", backend.notificationStatus(AppDriver.DEVICE_ID));

        sw.performClick();
        AppDriver.idleUntil(() -> "ON".equals(prefs.getStringValue("notification_state")), 10000);
        assertEquals("Notification ON", ShadowToast.getTextOfLatestToast());
        assertEquals("1", backend.notificationStatus(AppDriver.DEVICE_ID));
    }

    @Test
    public void notificationSwitchStartsFromTheSavedStateWithoutCallingTheServer() {
        prefs.putStringValue("notification_state", "OFF");
        settingTab();
        assertFalse(((CompoundButton) main.findViewById(R.id.swt_notification)).isChecked());
        AppDriver.settle(500);
        // No toast means restoring the switch did not trigger its change handler.
        assertNull("restoring the switch sends nothing", ShadowToast.getLatestToast());
        assertEquals("OFF", prefs.getStringValue("notification_state"));
    }

    @Test
    public void languageMarksTheSavedOneAndChoosingAppliesItAndBringsMainBack() {
        prefs.putStringValue("CHOISE_LANGUAGE", "2");
        settingTab();
        Activity page = open(R.id.ll_language);
        RecyclerView rows = list(page, R.id.rcv_language);
        assertEquals(6, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Exactly one row is checked, the one labelled French, which is what the saved value
            // "2" selects.
            assertEquals("French".equals(text(rows.getChildAt(i), R.id.rdb_select)),
                    ((CompoundButton) rows.getChildAt(i)).isChecked());
        }
        // The sixth row saves "5" and switches the default locale to Chinese.
        rows.getChildAt(5).performClick();
        assertEquals("5", prefs.getStringValue("CHOISE_LANGUAGE"));
        assertEquals("zh", Locale.getDefault().getLanguage());
        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP returns to the existing MainActivity instead of stacking a new one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(AppDriver.open(back) instanceof MainActivity);
    }

    @Test
    public void countryChoiceIsSavedClosesThePageAndTheNewsFollowIt() {
        settingTab();
        Activity page = open(R.id.ll_country);
        RecyclerView rows = list(page, R.id.rcv_language);
        assertEquals("Lebanon", text(rows.getChildAt(0), R.id.rdb_select));
        // The first row, Lebanon, is checked for the saved country.
        assertTrue(((CompoundButton) rows.getChildAt(0)).isChecked());
        assertFalse(((CompoundButton) rows.getChildAt(2)).isChecked());

        rows.getChildAt(2).performClick();
        // Tapping the third row saves "3" and finishes the page straight away.
        assertEquals("3", prefs.getStringValue("CHOISE_COUNTY"));
        assertTrue(page.isFinishing());

        // back on MainActivity: its tabs resume and the news ask for India
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppDriver.idleUntil(() -> AppDriver.visibleTexts(main).contains("Spice Kitchen new chef"), 10000);
        // The earlier country's news item must be gone, not merely the new one added.
        assertFalse(AppDriver.visibleTexts(main).contains("Cedar Cafe opens a terrace"));
    }

    @Test
    public void feedbackFormIsPostedAsCommentZeroOfTypeZero() {
        settingTab();
        Activity page = open(R.id.ll_feedback);
        // Counts the comments before the submit, so the new record is the one at that index.
        int before = backend.comments().size();
        ((EditText) page.findViewById(R.id.edtName)).setText("Ann");
        ((EditText) page.findViewById(R.id.edtMail)).setText("ann@example.com");
        ((EditText) page.findViewById(R.id.edtContent)).setText("Nice app");
        page.findViewById(R.id.tvSubmit).performClick();
        // The page finishes only after a successful post.
        AppDriver.idleUntil(page::isFinishing, 10000);
        assertEquals("Sent successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, backend.comments().size());
        com.google.gson.JsonObject sent = backend.comments().get(before);
        // Feedback is stored as a comment on object 0 of type 0, tagged with the device id.
        assertEquals("0", sent.get("object_id").getAsString());
        assertEquals("0", sent.get("type").getAsString());
        assertEquals(AppDriver.DEVICE_ID, sent.get("ime").getAsString());
        assertEquals("Nice app", sent.get("content").getAsString());
    }

    @Test
    public void feedbackFormWithAnEmptyFieldIsRefusedAndNothingIsSent() {
        settingTab();
        Activity page = open(R.id.ll_contact_us);
        int before = backend.comments().size();
        page.findViewById(R.id.tvSubmit).performClick();
        // With every field empty, submit is refused with a toast.
        assertEquals("Please fill in all the fields", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        ((EditText) page.findViewById(R.id.edtName)).setText("Ann");
        ((EditText) page.findViewById(R.id.edtMail)).setText("ann@example.com");
        page.findViewById(R.id.tvSubmit).performClick();
        // One more toast confirms the second tap, with the content still empty, was refused too.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Please fill in all the fields", ShadowToast.getTextOfLatestToast());
        AppDriver.settle(800);
        assertEquals(before, backend.comments().size());
        // Nothing reaches the server, and the page stays open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void ourTeamShowsMembersAndTheirSocialButtonsOpenTheirLinks() {
        settingTab();
        Activity page = open(R.id.ll_our_team);
        RecyclerView rows = list(page, R.id.lsvCategory);
        // Three team members are expected from the backend.
        assertEquals(3, rows.getChildCount());
        View nadia = rows.getChildAt(0);
        assertEquals("Nadia Aoun", text(nadia, R.id.txt_name));
        assertEquals("Founder", text(nadia, R.id.txt_position));
        assertEquals("nadia@example.com", text(nadia, R.id.txt_email));
        assertEquals("+1000001001", text(nadia, R.id.txt_phone));
        ImageView photo = nadia.findViewById(R.id.img_bg);
        // The photo is loaded from the backend asynchronously, so the test waits for a 40 px wide
        // bitmap.
        AppDriver.idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 40, 10000);

        String[] links = {"https://facebook.com/example.nadia", "https://plus.google.com/example.nadia", "https://twitter.com/example_nadia"};
        int[] buttons = {R.id.fb_btn, R.id.gplus_btn, R.id.twitter_btn};
        for (int i = 0; i < buttons.length; i++) {
            // Each social button starts an ACTION_VIEW intent with the member's link.
            nadia.findViewById(buttons[i]).performClick();
            Intent view = nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(links[i], view.getDataString());
        }
        // a member without a Google link gets the message and no intent
        rows.getChildAt(1).findViewById(R.id.gplus_btn).performClick();
        // With the link missing, no intent is started and a toast is shown.
        assertNull(nextStarted());
        assertEquals("The link is not available", ShadowToast.getTextOfLatestToast());

        // Nadia's holder reused for a member whose photo is still loading drops her photo
        OurTeamWrapper.DataBean sam = new Gson().fromJson("{\"name\": \"Sam\", \"photo\": \"http://127.0.0.1:"
                + AppDriver.PORT + "/img/placeholder.png?sam\"}", OurTeamWrapper.DataBean.class);
        // Binding a new member into the first row's holder must reset its photo, not keep the
        // previous member's image.
        new OurTeamAdapter(page, Arrays.asList(sam), null).onBindViewHolder((OurTeamAdapter.VH1) rows.getChildViewHolder(nadia), 0);
        // The default icon shows while the new photo is still loading.
        assertEquals(R.drawable.defaulticon, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void helpTitleOpensItsDescriptionAndTheArrowComesBack() {
        settingTab();
        Activity page = open(R.id.ll_help);
        RecyclerView rows = list(page, R.id.lsvCategory);
        assertEquals(4, rows.getChildCount());
        assertEquals("How do I like a place?", text(rows.getChildAt(1), R.id.tvQue));
        // Tapping a help title replaces the list with that question and its description.
        rows.getChildAt(1).performClick();
        AppDriver.settle(200);
        assertTrue(AppDriver.visibleTexts(page).contains("Tap the heart on a place; tap again to take the like back."));
        assertEquals("How do I like a place?", text(page.findViewById(R.id.container), R.id.tvQue));

        // On the description page, the back arrow returns to the help list instead of finishing
        // the activity.
        page.findViewById(R.id.tvMenuLeft).performClick();
        AppDriver.settle(200);
        assertFalse(page.isFinishing());
        assertTrue(AppDriver.visibleTexts(page).contains("How do I search?"));
    }

    @Test
    public void aboutShowsTitleAndDescriptionRenderedFromHtml() {
        settingTab();
        Activity page = open(R.id.ll_about);
        TextView desc = page.findViewById(R.id.text_desc);
        // The description arrives asynchronously, so the test waits until it has text.
        AppDriver.idleUntil(() -> desc.getText().length() > 0, 10000);
        assertEquals("About the directory", text(page.getWindow().getDecorView(), R.id.txt_title));
        assertEquals("A directory of businesses, events and products near you.", desc.getText().toString().trim());
        // The HTML is rendered into styled text with three StyleSpans, not shown as raw markup.
        assertEquals(3, ((Spanned) desc.getText()).getSpans(0, desc.length(), StyleSpan.class).length);
    }

    @Test
    public void aboutAndTeamStopLoadingAndSaySoWhenTheServerIsDown() throws Exception {
        settingTab();
        AppDriver.stopBackend();
        try {
            for (int row : new int[]{R.id.ll_about, R.id.ll_our_team}) {
                View loading = open(row).findViewById(R.id.prbLoading);
                // Each page must hide its progress bar once the request fails.
                AppDriver.idleUntil(() -> loading.getVisibility() != View.VISIBLE, 5000);
                assertEquals("No data found", ShadowToast.getTextOfLatestToast());
                // The toast record is cleared so the second page's check cannot pass on the first
                // page's toast.
                ShadowToast.reset();
            }
        } finally {
            AppDriver.backend();
        }
    }

    @Test
    public void eachPageBackArrowReturnsToTheSettingTab() {
        settingTab();
        int[] rows = {R.id.ll_language, R.id.ll_country, R.id.ll_contact_us, R.id.ll_feedback, R.id.ll_our_team, R.id.ll_help, R.id.ll_about};
        String[] titles = {"Language", "Country", "Contact us", "Feedback", "Our team", "Help", "About"};
        for (int i = 0; i < rows.length; i++) {
            Activity page = open(rows[i]);
            // Every page sets its own title in the shared top bar.
            assertEquals(titles[i], text(page.getWindow().getDecorView(), R.id.lblToptitle));
            page.findViewById(R.id.tvMenuLeft).performClick();
            // The back arrow finishes the page, and MainActivity stays on the Setting tab.
            assertTrue(titles[i], page.isFinishing());
            assertEquals(3, main.viewPager.getCurrentItem());
        }
    }
}
