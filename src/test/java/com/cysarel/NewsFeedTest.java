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
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cysarel.activity.DetailsActivity;
import com.cysarel.activity.MainActivity;
import com.cysarel.adapter.NewsAdapter;
import com.cysarel.fragment.DetailsFragment;
import com.cysarel.fragment.HomeFragment;
import com.cysarel.object.News;
import com.cysarel.utility.MySharedPreferences;
import com.cysarel.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Job 4: the news feed on MainActivity's Home tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {
    private BackendServer backend;
    private MainActivity main;
    private PullToRefreshListView pull;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        backend = AppDriver.backend();
        MySharedPreferences prefs = MySharedPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.putStringValue("saved data", "true");
        prefs.putStringValue("CHOISE_COUNTY", "1");
        prefs.putStringValue("CHOISE_LANGUAGE", "0");
    }

    /** Launches the app to MainActivity and waits for the Home tab's first page. */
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
        AppDriver.idleUntil(() -> titles().size() == 5, 10000);
        AppDriver.settle(500);
    }

    private ListView list() {
        return pull.getRefreshableView();
    }

    /** The titles of the news rows the list holds, in order. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        NewsAdapter adapter = list().getAdapter() == null ? null
                : (NewsAdapter) ((android.widget.HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(adapter.getItem(i).getTitle());
        }
        return titles;
    }

    /** A pull as a finger does it: down, move past the slop, up; waits until the refresh completes. */
    private void pull(boolean down) {
        if (!down) {
            list().setSelection(list().getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        long t = SystemClock.uptimeMillis();
        float y0 = 200;
        float y1 = down ? 400 : 0;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (y0 + y1) / 2, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, y1, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, y1, 0));
        assertTrue("pull started", pull.isRefreshing());
        AppDriver.idleUntil(() -> !pull.isRefreshing(), 10000);
    }

    @Test
    public void explore() {
        openHome();
        System.out.println("== " + AppDriver.visibleTexts(main));
        System.out.println("== " + titles());
        pull(false);
        System.out.println("== after up " + titles());
        pull(false);
        System.out.println("== after up " + titles());
        pull(false);
        System.out.println("== after up " + titles() + " toast " + ShadowToast.getTextOfLatestToast());
        pull(true);
        System.out.println("== after down " + titles());
    }
}
