/*
 * Robolectric tests that open the place details screen against the local backend server. They
 * check what the screen shows, the intents its buttons start, likes, and the writing and editing
 * of comments, and they read the backend's stored data to confirm each change reached it. Helpers
 * open a place either by id and type or as a Place object fetched through the app's own request,
 * then wait for the screen to fill before checking. The backend keeps its data across tests, so
 * tests compare against values read at their start or against unique texts.
 */
package com.cysarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cysarel.activity.ActivityMap;
import com.cysarel.activity.DetailsActivity;
import com.cysarel.activity.VideoViewActivity;
import com.cysarel.config.Constant;
import com.cysarel.config.WebserviceConfig;
import com.cysarel.dialog.CommentDialog;
import com.cysarel.dialog.UpdateCommentDialog;
import com.cysarel.impl.GetPlaceListener;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.network.RequestManager;
import com.cysarel.object.Place;
import com.cysarel.object.PlaceWrapper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Place details (DetailsActivity / DetailsFragment / ProfileFragment / IntroductionFragment), its comments and video. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /**
     * Runs before each test. The server starts on the first call only and stays up for later
     * tests, while the device id it knows is set again every time.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.backend();
    }

    /** Opens the details as a news item (Type 4/5) or a product's seller (Type 1) does: by id and type. */
    static Activity openPlace(int id, int type) {
        // Only the Id and Type extras are set; no Place object is handed on, unlike the PLACE
        // extra used by other tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("Id", id).putExtra("Type", type);
        return shown(AppDriver.open(intent));
    }

    /** Waits until the details fragment shows its title and the comments have come in. */
    static Activity shown(final Activity activity) {
        // A non-empty title marks the place data as shown, and the wait fails after 10 seconds.
        // The one-second settle that follows gives later answers, such as the comments, time to
        // arrive.
        AppDriver.idleUntil(() -> activity.findViewById(R.id.lblToptitle) != null
                && ((TextView) activity.findViewById(R.id.lblToptitle)).getText().length() > 0, 10000);
        AppDriver.settle(1000);
        return activity;
    }

    /** The Place as the business list hands it on: from the stand-in's answer to the app's request. */
    private static Place place(int id) {
        final List<Place> found = new ArrayList<>();
        // RequestManager is set up with the application first, because place() can run before any
        // activity has been opened.
        RequestManager.init(RuntimeEnvironment.getApplication());
        // The request goes through the app's ModelManager with the business-details URL for this
        // id and the device id, so the Place is parsed just as the app parses it.
        ModelManager.getInstance().getPlaceRequest(new GetPlaceListener() {
            @Override
            public void onCompleted(PlaceWrapper wrapper) {
                found.addAll(wrapper.getData());
            }

            @Override
            public void onFailed(Exception exception) {
                // A failed request fails the test at once instead of leaving the wait to time out.
                throw new AssertionError(exception);
            }
        }, ModelManager.getDetailsUrl(WebserviceConfig.GET_BUSINESS_DETAILS(RuntimeEnvironment.getApplication()),
                String.valueOf(id), true, AppDriver.DEVICE_ID, "", "", "1"));
        AppDriver.idleUntil(() -> !found.isEmpty(), 10000);
        // The first place in the answer is used; the wait above ensures the list is not empty.
        return found.get(0);
    }

    static Intent nextStarted() {
        // Each call takes one recorded started intent off the application's list and returns null
        // when none is left, so calls must line up with the clicks that started them.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects non-empty texts depth-first, each view before its children, so a row's texts come
     * in layout order.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Each comment row as the user reads it: name | content | date. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, so rows out of sight
            // are read too. A row with name, content and date texts gives "name | content | date".
            out.add(String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    /**
     * All five fields are set on every call, so a later attempt overwrites what an earlier one
     * typed.
     */
    static void fill(Dialog dialog, String name, String title, String email, String comment, float stars) {
        ((TextView) dialog.findViewById(R.id.edtName)).setText(name);
        ((TextView) dialog.findViewById(R.id.edtTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.edtEmail)).setText(email);
        ((TextView) dialog.findViewById(R.id.edtComment)).setText(comment);
        ((RatingBar) dialog.findViewById(R.id.rtb_comment)).setRating(stars);
    }

    /**
     * Searches the backend's stored comments linearly for the id and returns null when none
     * matches.
     */
    static JsonObject storedComment(long id) {
        for (JsonObject c : AppDriver.backend.comments()) {
            if (c.get("id").getAsLong() == id) {
                return c;
            }
        }
        return null;
    }

    /** An event opened from a news item: title, gallery, tabs, the profile's fields, the open hours and its links. */
    @Test
    public void eventDetailsShowProfileAndItsButtonsSendTheirIntents() {
        Activity details = openPlace(29, Constant.NEW_EVENT_TYPE);
        assertEquals("Nice Photo Show", text(details, R.id.lblToptitle));
        // The picture gallery must hold two pages.
        assertEquals(2, ((ViewPager) details.findViewById(R.id.viewPageImage)).getAdapter().getCount());
        ViewPager tabs = details.findViewById(R.id.viewPager);
        assertEquals("Overview Specification Comments", tabs.getAdapter().getPageTitle(0) + " "
                + tabs.getAdapter().getPageTitle(1) + " " + tabs.getAdapter().getPageTitle(2));
        // The rating is a float, so it is compared with a 0.01 tolerance.
        assertEquals(3.5f, ((RatingBar) details.findViewById(R.id.ratBarPlace)).getRating(), 0.01);
        assertEquals("87 Main Street", text(details, R.id.lblAddress));
        assertEquals("Exhibitions", text(details, R.id.lblCategories));
        assertEquals("nicephotoshow@example.com", text(details, R.id.lblEmail));
        assertEquals("$12", text(details, R.id.tvEventCost));
        assertEquals("Nice Photo Show in France.", text(details, R.id.txtIntroduction));

        // The open-hours dialog must list seven rows and include the first and last day names and
        // the opening and closing times.
        details.findViewById(R.id.llOpenTime).performClick();
        AppDriver.settle(200);
        Dialog hours = ShadowDialog.getLatestDialog();
        assertEquals(7, ((RecyclerView) hours.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertTrue(texts(hours.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Monday", "Sunday", "10:00", "18:00")));
        hours.dismiss();

        // the call permission is asked for while it is not granted; once granted the tap calls
        details.findViewById(R.id.btnCall).performClick();
        // Before the permission is granted, the tap must start no call and must request CALL_PHONE
        // instead.
        assertFalse(Intent.ACTION_CALL.equals(nextStarted().getAction()));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.btnCall).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+1000000029", call.getDataString());
        details.findViewById(R.id.iv_website).performClick();
        assertEquals("http://example.com/nicephotoshow", nextStarted().getDataString());
        details.findViewById(R.id.iv_facebook).performClick();
        assertEquals("https://facebook.com/example.nicephotoshow", nextStarted().getDataString());
        details.findViewById(R.id.iv_twitter).performClick();
        assertEquals("https://twitter.com/example_nicephotoshow", nextStarted().getDataString());
        // Opening another place in between checks that the map button still sends this screen's
        // own place, id 29, with its event type. AppDriver.open builds that activity directly, so
        // it adds no started intent to the list.
        openPlace(3, Constant.NEW_BUSINESS_TYPE); // another place's profile, of another type, opened meanwhile
        details.findViewById(R.id.btnMap).performClick();
        Intent map = nextStarted();
        assertEquals(ActivityMap.class.getName(), map.getComponent().getClassName());
        assertEquals(29, ((Place) map.getParcelableExtra("place")).getId());
        assertEquals(Constant.NEW_EVENT_TYPE, map.getIntExtra("Type", 0));

        details.findViewById(R.id.btnRight).performClick();
        // The share button starts a chooser. The send intent sits in its EXTRA_INTENT and carries
        // the app's store page link as its text.
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.cysarel&hl=en", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The loading dialog goes once the details show again after a rotation, and when no such place is found. */
    @Test
    public void loadingEndsAfterARotationAndForAMissingPlace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("Id", 29).putExtra("Type", Constant.NEW_EVENT_TYPE);
        // Built through a controller so the activity can be recreated as on a rotation. The new
        // instance must show the details again, and the latest dialog, the loading one, must be
        // closed.
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        shown(controller.get());
        controller.recreate();
        shown(controller.get());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The backend has no place 9999, so the screen finishes, and its loading dialog must be
        // closed as well.
        Activity missing = AppDriver.open(new Intent(intent).putExtra("Id", 9999));
        AppDriver.idleUntil(missing::isFinishing, 10000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The video button opens the player on the place's own video. */
    @Test
    public void videoButtonPlaysThePlacesVideo() {
        Activity details = openPlace(3, Constant.NEW_BUSINESS_TYPE);
        details.findViewById(R.id.iv_video).performClick();
        Activity player = AppDriver.follow(details, 5000);
        assertTrue(player instanceof VideoViewActivity);
        // The player's VideoView is found by walking its window's views, and its URI must be the
        // local backend's video path for place 3.
        assertEquals("http://127.0.0.1:8089/video/3.mp4", shadowOf(findVideo(player.getWindow().getDecorView())).getVideoURIString());
    }

    /**
     * A depth-first search that returns the first VideoView it meets, or null when the tree has
     * none.
     */
    private static VideoView findVideo(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VideoView found = findVideo(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Like then dislike: the count on the profile and at the stand-in go up by one and back. */
    @Test
    public void likeTogglesTheCountHereAndAtTheStandIn() {
        Activity details = openPlace(6, Constant.NEW_BUSINESS_TYPE);
        // The starting count is read from the backend because it keeps data across tests. For
        // example, a count of 5 must show as (5), then (6) after the first tap.
        int before = AppDriver.backend.placeLikeCount(6);
        assertEquals("(" + before + ")", text(details, R.id.tvLike));
        details.findViewById(R.id.llLike).performClick();
        // The wait is on the backend's count; the settle after it lets the answer reach the label
        // before it is checked.
        AppDriver.idleUntil(() -> AppDriver.backend.placeLikeCount(6) == before + 1, 5000);
        AppDriver.settle(300);
        assertEquals("(" + (before + 1) + ")", text(details, R.id.tvLike));
        details.findViewById(R.id.llLike).performClick();
        AppDriver.idleUntil(() -> AppDriver.backend.placeLikeCount(6) == before, 5000);
        AppDriver.settle(300);
        assertEquals("(" + before + ")", text(details, R.id.tvLike));

        // a place the stand-in no longer has: the like is refused, the count goes back and the row stays usable
        Place gone = place(6);
        gone.setId(999);
        Activity stale = shown(AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("PLACE", gone).putExtra("Type", Constant.BUSINESS_TYPE)));
        stale.findViewById(R.id.llLike).performClick();
        AppDriver.settle(1500);
        assertEquals("(" + before + ")", text(stale, R.id.tvLike));
        // After the refused like, the row must still take taps.
        assertTrue(stale.findViewById(R.id.llLike).isClickable());
    }

    /** A place handed on from the list: its comments and count; the device's own comment is edited and the list shows the edit. */
    @Test
    public void commentsListTheStandInsAndTheOwnOneIsEdited() {
        // The place comes from place(1) and is passed as the PLACE extra with the business type,
        // as the business list does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("PLACE", place(1)).putExtra("Type", Constant.BUSINESS_TYPE);
        Activity details = shown(AppDriver.open(intent));
        ListView list = details.findViewById(R.id.layout_comment_content);
        List<String> rows = rows(list);
        // The total label counts the rows that were read: with 4 rows it must read "4 comments".
        assertEquals(rows.size() + " comments", text(details, R.id.tvTotalComments));
        assertTrue(rows.contains("Rami | Best espresso in town. | 2017-04-01 09:30:00"));
        // The second row must be the comment stored for this device, named Test.
        assertTrue(rows.toString(), rows.get(1).startsWith("Test | "));

        // This device already has a comment on the place, so the add button opens the update
        // dialog, filled with that comment's title.
        details.findViewById(R.id.fab_add_comment).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof UpdateCommentDialog);
        assertEquals("Nice place", ((TextView) edit.findViewById(R.id.edtTitle)).getText().toString());
        // The text is unique, so the wait below matches only this edit.
        String content = "Edited " + System.nanoTime();
        ((TextView) edit.findViewById(R.id.edtComment)).setText(content);
        edit.findViewById(R.id.btnSubmit).performClick();
        AppDriver.idleUntil(() -> rows(list).get(1).startsWith("Test | " + content), 5000);
        // The backend's comment with id 2 must now hold the new content.
        assertEquals(content, storedComment(2).get("content").getAsString());
    }

    /** CommentDialog refuses an empty required field and a missing rating (nothing is sent); a valid comment is posted and listed. */
    @Test
    public void commentDialogValidatesThenPostsAndTheListReloads() {
        Activity details = openPlace(4, Constant.BUSINESS_TYPE);
        ListView list = details.findViewById(R.id.layout_comment_content);
        // Shown rows and stored comments are counted before any submit. This shows later that the
        // refused attempts add nothing and the valid one adds exactly one.
        int shown = rows(list).size();
        details.findViewById(R.id.fab_add_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommentDialog);
        int stored = AppDriver.backend.comments().size();

        // An empty title keeps the dialog open and puts an error on the title field.
        fill(dialog, "Ann", "", "ann@example.com", "Lovely rooms", 4);
        dialog.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle(500);
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.edtTitle)).getError() != null);

        // With every field filled but zero stars, a toast asks for a rating and no comment reaches
        // the backend.
        fill(dialog, "Ann", "Good stay", "ann@example.com", "Lovely rooms", 0);
        dialog.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle(500);
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_rating_message), ShadowToast.getTextOfLatestToast());
        assertEquals(stored, AppDriver.backend.comments().size());

        fill(dialog, "Ann", "Good stay", "ann@example.com", "Lovely rooms", 4);
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The dialog closes on submit, before the answer arrives. The list then reloads with the
        // new comment as its last row.
        assertFalse(dialog.isShowing());
        AppDriver.idleUntil(() -> rows(list).size() == shown + 1, 5000);
        assertTrue(rows(list).get(shown).startsWith("Ann | Lovely rooms | "));
        // The new comment is stored at the index equal to the old count. The backend must hold
        // object_id 4, this place, with type 1 and rate 8.0 for the four stars given.
        JsonObject posted = AppDriver.backend.comments().get(stored);
        assertEquals("4 1 8.0", posted.get("object_id").getAsString() + " " + posted.get("type").getAsString() + " " + posted.get("rate").getAsString());
    }
}
