package com.cysarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cysarel.activity.DetailsActivity;
import com.cysarel.activity.MainActivity;
import com.cysarel.adapter.NewsAdapter;
import com.cysarel.config.Constant;
import com.cysarel.fragment.HomeFragment;
import com.cysarel.utility.MySharedPreferences;
import com.cysarel.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** The news feed on MainActivity's Home tab (HomeFragment, NewsAdapter, LikeUtility) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {
    /** The stand-in's news of country 1 (Lebanon), newest first: 12 items, pages of 5. */
    private static final List<String> LEBANON_NEWS = Arrays.asList("Cedar Cafe opens a terrace",
            "Jazz Night line-up announced", "Harbour Hotel renovates its rooms", "Festival tickets on sale",
            "City Mall summer sales", "Marathon registration opens", "New burger menu",
            "Tech Expo exhibitors confirmed", "Old Souk night market", "Art Week adds a second hall",
            "Mountain Cafe winter hours", "Derby kick-off moved");

    private BackendServer backend;
    private MainActivity main;
    private PullToRefreshListView pull;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.backend();
        MySharedPreferences prefs = MySharedPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Country 1 selects Lebanon's news; "saved data" skips the first-run screens.
        prefs.putStringValue("saved data", "true");
        prefs.putStringValue("CHOISE_COUNTY", "1");
        prefs.putStringValue("CHOISE_LANGUAGE", "0");
    }

    /** Launches the app to MainActivity and waits until the Home tab has its first page (both page-1 answers in). */
    private void openHome() {
        Activity shown = AppDriver.launch();
        assertTrue("showing " + shown, shown instanceof MainActivity);
        main = (MainActivity) shown;
        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        assertNotNull(home);
        pull = (PullToRefreshListView) home.getView().findViewById(R.id.lsvBussinessPull);
        // Five rows appear after the first page-1 answer. The settle gives the second page-1
        // answer time to land before any check.
        AppDriver.idleUntil(() -> titles().size() == 5, 10000);
        AppDriver.settle(1000);
    }

    private ListView list() {
        return pull.getRefreshableView();
    }

    private NewsAdapter adapter() {
        // The header row makes the list wrap NewsAdapter. It is null before the first answer sets
        // it.
        return list().getAdapter() == null ? null
                : (NewsAdapter) ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
    }

    /** The titles of the rows the list holds, in order. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // The adapter is fetched on each pass, so the titles follow it if a reload swaps it.
        for (int i = 0; adapter() != null && i < adapter().getCount(); i++) {
            titles.add(adapter().getItem(i).getTitle());
        }
        return titles;
    }

    /** The shown row of news item i (list position i + 1: the header row comes first). */
    private View row(int i) {
        // Runs pending layout so the list's children are current.
        shadowOf(Looper.getMainLooper()).idle();
        // Children are counted from the first visible position. With position 0 visible, item 0 is
        // child 1, after the header.
        return list().getChildAt(i + 1 - list().getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A pull as a finger does it (list scrolled to its top or bottom first); waits until the refresh ends. */
    private void pull(boolean down) {
        // Twenty screen-heights reach the list's top or bottom; a pull starts only at that edge.
        for (int i = 0; i < 20; i++) {
            list().scrollListBy(down ? -list().getHeight() : list().getHeight());
        }
        AppDriver.settle(100);
        long t = SystemClock.uptimeMillis();
        float y0 = 200;
        // Down drags from 200 to 400 (pull to reload); up drags from 200 to 0 (pull for more). The
        // move goes through the midpoint.
        float y1 = down ? 400 : 0;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (y0 + y1) / 2, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y1, 0));
        // Fails at once if the gesture did not start a refresh, instead of waiting.
        assertTrue("pull started", pull.isRefreshing());
        AppDriver.idleUntil(() -> !pull.isRefreshing(), 10000);
    }

    /** The feed shows the chosen country's news, pages on pull-up to the end, reloads on pull-down. */
    @Test
    public void homeTabListsPagesAndReloadsTheCountrysNews() {
        openHome();
        assertEquals(LEBANON_NEWS.subList(0, 5), titles());
        View first = row(0);
        assertEquals("Cedar Cafe opens a terrace", text(first, R.id.tvTitle));
        assertEquals("Jun 27, 2017 | " + adapter().getItem(0).getAddress(), text(first, R.id.tvTimeAddress));
        assertEquals("(" + backend.placeLikeCount(1) + ")", text(first, R.id.tvLike));
        // The rate is out of 10 and shown out of 5 stars: a rate of 9 shows 4.5.
        assertEquals(adapter().getItem(0).getRate() / 2f, ((RatingBar) first.findViewById(R.id.ratBarPlace)).getRating(), 0.01);

        // page 1 was asked for twice at start; the first pull-up must bring page 2, then page 3 (the last, 2 items)
        pull(false);
        // 10 = pages 1 and 2 of 5.
        assertEquals(LEBANON_NEWS.subList(0, 10), titles());
        pull(false);
        // 12 = 5 + 5 + 2, the whole feed.
        assertEquals(LEBANON_NEWS, titles());
        // Clears earlier toasts so the one checked comes from this pull.
        ShadowToast.reset();
        pull(false);
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        assertEquals(LEBANON_NEWS, titles());

        // Pull-down goes back to page 1 alone, and the next pull-up starts again at page 2.
        pull(true);
        assertEquals(LEBANON_NEWS.subList(0, 5), titles());
        pull(false);
        assertEquals(LEBANON_NEWS.subList(0, 10), titles());
    }

    /** Tapping a business's news opens its details by id with type 4, an event's with type 5; the place is shown. */
    @Test
    public void tappingNewsOpensItsPlaceByIdAndType() {
        openHome();
        int[][] cases = {{0, 1, Constant.NEW_BUSINESS_TYPE}, {1, 21, Constant.NEW_EVENT_TYPE}}; // row, place id, type
        String[] places = {"Cedar Cafe", "Beirut Jazz Night"};
        for (int c = 0; c < cases.length; c++) {
            // List positions count the header row, so news row i is at i + 1.
            int position = cases[c][0] + 1;
            list().performItemClick(row(cases[c][0]), position, list().getItemIdAtPosition(position));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(cases[c][1], next.getIntExtra(HomeFragment.KEY_ID, -1));
            assertEquals(cases[c][2], next.getIntExtra("Type", -1));
            final Activity details = AppDriver.open(next);
            // Details are loaded once the top title has text, up to 10 s.
            AppDriver.idleUntil(() -> details.findViewById(R.id.lblToptitle) != null
                    && ((TextView) details.findViewById(R.id.lblToptitle)).getText().length() > 0, 10000);
            assertEquals(places[c], ((TextView) details.findViewById(R.id.lblToptitle)).getText().toString());
        }
    }

    /** Like and dislike on a row flip its heart and count, and the stand-in's count moves with them. */
    @Test
    public void likeAndDislikeToggleHeartCountAndStandIn() {
        openHome();
        for (int tap = 0; tap < 2; tap++) {
            // State is read anew each tap, so the first tap and the second go opposite ways
            // whatever the start.
            boolean liked = "1".equals(adapter().getItem(0).getIsLike());
            int count = Integer.parseInt(adapter().getItem(0).getLike());
            int stored = backend.placeLikeCount(1);
            assertEquals(count, stored);
            assertEquals(liked ? R.drawable.hart_pink_fill : R.drawable.hart_pink, AppDriver.heart(row(0)));

            row(0).findViewById(R.id.llLike).performClick();
            // Waits for both the backend count and the row's flag, so the row text checked below
            // is the updated one.
            AppDriver.idleUntil(() -> backend.placeLikeCount(1) != stored
                    && adapter().getItem(0).getIsLike().equals(liked ? "0" : "1"), 10000);
            // Liked with 3 gives 2; not liked with 3 gives 4.
            int now = liked ? count - 1 : count + 1;
            assertEquals(now, backend.placeLikeCount(1));
            assertEquals("(" + now + ")", text(row(0), R.id.tvLike));
            assertEquals(liked ? R.drawable.hart_pink : R.drawable.hart_pink_fill, AppDriver.heart(row(0)));
        }

        // a row recycled while its image loads, for news without like flag or image: a tap likes
        // nothing, and the earlier image doesn't land on it
        int stored = backend.placeLikeCount(1);
        // A changed image URL makes row 0's image load afresh instead of coming from cache.
        adapter().getItem(0).setImage(adapter().getItem(0).getImage() + "?recycled");
        adapter().getItem(1).setIsLike(null);
        adapter().getItem(1).setImage("");
        // Row 0's view, with its image still loading, is reused for item 1.
        View recycled = adapter().getView(1, adapter().getView(0, null, list()), list());
        recycled.findViewById(R.id.llLike).performClick();
        // Long enough for row 0's image to arrive if it were going to.
        AppDriver.settle(1500);
        assertEquals(stored, backend.placeLikeCount(1));
        // The reused row keeps the default icon, not row 0's late image.
        assertEquals(R.drawable.defaulticon, shadowOf(((ImageView) recycled.findViewById(R.id.imgNews)).getDrawable()).getCreatedFromResId());
    }
}
