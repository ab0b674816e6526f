/*
 * Robolectric tests that drive MainActivity's Search tab through its real views, against a local
 * HTTP backend started by AppDriver.backend(). They then read the resulting lists back out of
 * their adapters. searchTab seeds the saved preferences and the cached location tree, opens
 * MainActivity and taps Search, so every test calls it first. openCategory and openGridAll tap a
 * tile and return the activity it starts. list, rows and item read the PullToRefreshListView's
 * adapter, skipping header rows. pull fakes a finger drag, type sets the filter text, and dialog,
 * choose and searchAll work the filter dialog's spinners.
 */
package com.cysarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cysarel.activity.DetailsActivity;
import com.cysarel.activity.MainActivity;
import com.cysarel.activity.ProductDetailsActivity;
import com.cysarel.adapter.SmartFragmentStatePagerAdapter;
import com.cysarel.adapter.SubCategoryAdapter;
import com.cysarel.config.Constant;
import com.cysarel.config.GlobalValue;
import com.cysarel.fragment.SearchFragment;
import com.cysarel.object.CategoryWrapper;
import com.cysarel.object.Place;
import com.cysarel.object.Product;
import com.cysarel.utility.MySharedPreferences;
import com.cysarel.widget.pulltorefresh.library.PullToRefreshListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Search tab and the business, event and product lists, driven from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchListsTest {

    // ---- tests ----

    @Test
    public void searchTabShowsCategoryGridsAndSubCategoriesSurviveBack() throws Exception {
        // Leaves MainActivity on its Search tab with all three category grids loaded.
        Activity main = searchTab();
        // Visible texts come in depth-first view order, so a grid's tiles appear consecutively and
        // in order.
        List<String> texts = AppDriver.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Business", "Event", "Product")));
        // each grid: "All" first, then the stand-in's categories of its type
        int business = texts.indexOf("Restaurants");
        // The text just before a grid's first category must be that grid's "All" tile. For
        // example, if "Restaurants" sits at index 7, index 6 must read "All".
        assertEquals("All", texts.get(business - 1));
        assertEquals("All", texts.get(texts.indexOf("Music") - 1));
        assertEquals("All", texts.get(texts.indexOf("Food") - 1));

        // openCategory taps the tile and waits up to 5000 ms for the activity it starts.
        Activity search = openCategory(main, "Restaurants");
        // screen drops the first visible text, leaving the page title followed by the sub-category
        // tiles.
        assertEquals(Arrays.asList("Restaurants", "All", "Cafes", "Fast food"), screen(search));
        click(search, "Cafes");
        assertEquals(Arrays.asList("Cedar Cafe", "Mountain Cafe"), rows(list(search)));
        assertFalse(screen(search).contains("Fast food"));
        // Back inside the same activity swaps the list fragment for the sub-category grid rather
        // than finishing the activity.
        search.onBackPressed();
        AppDriver.settle(800);
        assertEquals(Arrays.asList("Restaurants", "All", "Cafes", "Fast food"), screen(search));
        click(search, "All");
        assertEquals(Arrays.asList("Burger Point", "Cedar Cafe", "Mountain Cafe"), rows(list(search)));
        search.finish();

        // a category without sub-categories shows its list at once
        assertEquals(Arrays.asList("Central Pharmacy"), rows(list(openCategory(main, "Pharmacies"))));

        // the Restaurants tile rebound to a category without an image shows the placeholder
        View tile = findText(main.getWindow().getDecorView(), "Restaurants");
        // getChildViewHolder only accepts a direct child of the RecyclerView, so climb from the
        // label to the item view.
        while (!(tile.getParent() instanceof RecyclerView)) {
            tile = (View) tile.getParent();
        }
        RecyclerView grid = (RecyclerView) tile.getParent();
        // The cached business categories are the objects the grid adapter binds from, so nulling
        // one image here takes effect on the next bind.
        for (CategoryWrapper.DataBean c : GlobalValue.getInstance().getmBussinessCategoryWrapper().getData()) {
            if ("Hotels".equals(c.getTitle())) {
                c.setImage(null);
            }
        }
        ((SubCategoryAdapter) grid.getAdapter()).onBindViewHolder((SubCategoryAdapter.VH1) grid.getChildViewHolder(tile), 2);
        // getCreatedFromResId tells which resource a drawable was inflated from, proving the
        // default icon was used.
        assertEquals(R.drawable.defaulticon, shadowOf(((ImageView) tile.findViewById(R.id.imgPlace)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void businessListPagesSearchesLikesAndOpensDetails() throws Exception {
        Activity main = searchTab();
        Activity search = openCategory(main, "All");
        PullToRefreshListView list = list(search);
        // The full result in sorted order. The first page shows 5 rows, and a pull-up loads the
        // remaining 3, giving 8.
        List<String> lebanon = Arrays.asList("Burger Point", "Byblos Guest House", "Cedar Cafe", "Central Pharmacy",
                "City Mall", "Harbour Hotel", "Mountain Cafe", "Old Souk Market");
        assertEquals(lebanon.subList(0, 5), rows(list));
        pull(list, false);
        assertEquals(lebanon, rows(list));
        pull(list, true);
        // A pull-down reloads from the first page, so the list shrinks back to 5 rows instead of
        // keeping the 8.
        assertEquals(lebanon.subList(0, 5), rows(list));
        search.finish();

        // a keyword search in one category: its next page stays in it (7 businesses have an "e")
        search = openCategory(main, "Restaurants");
        click(search, "All");
        list = list(search);
        List<String> restaurants = Arrays.asList("Burger Point", "Cedar Cafe", "Mountain Cafe");
        // The filter text triggers a search request; type waits 1500 ms for the answer.
        type(list, "e");
        assertEquals(restaurants, rows(list));
        pull(list, false);
        // The restaurant results are unchanged after paging, showing the next page was requested
        // with the same category.
        assertEquals(restaurants, rows(list));
        type(list, "cedar cafe");
        assertEquals(Arrays.asList("Cedar Cafe"), rows(list));
        type(list, "cafe");
        assertEquals(Arrays.asList("Cedar Cafe", "Mountain Cafe"), rows(list));

        // Row 0 is Cedar Cafe, and the supplier reads the backend's like counter for place 1.
        assertLikeToggles(list, 0, () -> AppDriver.backend.placeLikeCount(1));
        assertOpens(list, 1, DetailsActivity.class, "Mountain Cafe");

        // Cedar Cafe's row recycled for a place without like flag: a tap likes nothing
        ((Place) item(list, 1)).setmIsLike(null);
        ListAdapter places = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
        // Passing row 0's view as convertView makes the adapter rebind a recycled view for row 1.
        View recycled = places.getView(1, places.getView(0, null, list), list);
        int before = AppDriver.backend.placeLikeCount(1);
        recycled.findViewById(R.id.llLike).performClick();
        AppDriver.settle(1500);
        // After the tap and a wait for any request, the backend's count must not have moved.
        assertEquals(before, AppDriver.backend.placeLikeCount(1));
    }

    @Test
    public void eventListPagesSearchesLikesAndOpensDetails() throws Exception {
        // openGridAll taps the "All" tile of the grid whose tiles include Music, which is the
        // event grid.
        PullToRefreshListView list = list(openGridAll(searchTab(), "Music"));
        List<String> lebanon = Arrays.asList("Beirut Jazz Night", "Byblos Summer Festival", "City Derby",
                "Corniche Marathon", "Harbour Fun Run", "Modern Art Week", "Tech Expo");
        assertEquals(lebanon.subList(0, 5), rows(list));
        pull(list, false);
        assertEquals(lebanon, rows(list));

        // the stand-in's search, in the chosen country (Paris Music Fest is in France)
        type(list, "fest");
        // Only one of the two festivals matches, because the search keeps to the saved country.
        assertEquals(Arrays.asList("Byblos Summer Festival"), rows(list));
        assertLikeToggles(list, 0, () -> AppDriver.backend.placeLikeCount(22));
        // The details intent also carries the item kind under "Type", which must be the event
        // constant.
        assertEquals(Constant.EVENT_TYPE, assertOpens(list, 0, DetailsActivity.class, "Byblos Summer Festival").getIntExtra("Type", 0));
    }

    @Test
    public void productListPagesFiltersLikesAndOpensDetails() throws Exception {
        PullToRefreshListView list = list(openGridAll(searchTab(), "Food"));
        List<String> lebanon = Arrays.asList("Baklava Box", "Date Maamoul", "Fresh Lemonade", "Laptop Pro 14",
                "Linen Shirt", "Mint Tea", "Silk Scarf", "Smartphone X1");
        assertEquals(lebanon.subList(0, 5), rows(list));
        pull(list, false);
        assertEquals(lebanon, rows(list));
        pull(list, true);
        assertEquals(lebanon.subList(0, 5), rows(list));
        // A query that matches nothing leaves the rows as they were. The following pull-up still
        // appends the second page, giving all 8.
        type(list, "no such product"); // no match: every row stays, and the next page comes once
        pull(list, false);
        assertEquals(lebanon, rows(list));

        // the list's own filter; the like goes to the row shown, not to the unfiltered list's first
        type(list, "tea");
        // Filtering here happens in the list itself, so the adapter holds only the matching row.
        assertEquals(Arrays.asList("Mint Tea"), rows(list));
        // The like must reach the backend counter for product 8, the item actually in row 0.
        assertLikeToggles(list, 0, () -> AppDriver.backend.productLikeCount(8));
        assertOpens(list, 0, ProductDetailsActivity.class, "Mint Tea");
    }

    @Test
    public void allSubCategoryListsTheWholeCategory() throws Exception {
        Activity main = searchTab();
        // Tapping the "Product" heading makes the product grid the visible one, so findText hits
        // its "Food" tile.
        click(main, "Product");
        Activity search = openCategory(main, "Food");
        click(search, "All");
        // "All" inside a category lists every sub-category's items together.
        assertEquals(Arrays.asList("Baklava Box", "Date Maamoul", "Fresh Lemonade", "Mint Tea"), rows(list(search)));
        search.onBackPressed();
        AppDriver.settle(800);
        // After going back to the grid, a specific sub-category narrows the list to its own items.
        click(search, "Sweets");
        assertEquals(Arrays.asList("Baklava Box", "Date Maamoul"), rows(list(search)));
    }

    @Test
    public void filterDialogChainsCountryStateCityAndPagesItsSearch() throws Exception {
        Activity search = openCategory(searchTab(), "All");
        PullToRefreshListView list = list(search);
        // opened on the saved country; Search with it, then pull-up continues that search
        AlertDialog dialog = dialog(list);
        dialog.findViewById(R.id.btnSearch).performClick();
        AppDriver.settle(1500);
        // Searching with the saved country unchanged gives a first page of 5 rows, and a pull-up
        // continues that same search to 8.
        assertEquals(5, rows(list).size());
        pull(list, false);
        assertEquals(8, rows(list).size());

        dialog = dialog(list);
        choose(dialog, R.id.spnCountry, "France");
        // Choosing a country refills the State and City spinners, each led by its placeholder
        // entry.
        assertEquals(Arrays.asList("State", "Ile-de-France", "Provence"), options(dialog, R.id.spnArea));
        assertEquals(Arrays.asList("City", "Paris", "Versailles", "Marseille", "Nice"), options(dialog, R.id.spnCity));
        choose(dialog, R.id.spnArea, "Provence");
        // Picking a state narrows the city spinner to that state's cities.
        assertEquals(Arrays.asList("City", "Marseille", "Nice"), options(dialog, R.id.spnCity));
        choose(dialog, R.id.spnCity, "Nice");
        dialog.findViewById(R.id.btnSearch).performClick();
        AppDriver.settle(1500);
        assertEquals(Arrays.asList("Riviera Resort"), rows(list));

        // back on the screen the list reloads, and a pull-up pages it, not the search
        comeBack(search);
        pull(list, false);
        // The pull-up reaches 8 rows, the unfiltered total, rather than a second page of the Nice
        // search.
        assertEquals(8, rows(list).size());
        // the dialog opens on the saved country again, without Nice and Provence
        dialog(list).findViewById(R.id.btnSearch).performClick();
        AppDriver.settle(1500);
        // 5 rows again means the dialog dropped the France, Provence and Nice choices.
        assertEquals(5, rows(list).size());
    }

    @Test
    public void productFilterDialogSearchesTheChosenCountry() throws Exception {
        PullToRefreshListView list = list(openGridAll(searchTab(), "Food"));
        AlertDialog dialog = dialog(list);
        choose(dialog, R.id.spnCountry, "France");
        dialog.findViewById(R.id.btnSearch).performClick();
        AppDriver.settle(1500);
        // The product search uses the country chosen in the dialog, not the saved one.
        assertEquals(Arrays.asList("Croissant Pack", "Summer Dress"), rows(list));
    }

    @Test
    public void filterDialogAllSearchesEveryCategoryOfTheCountry() throws Exception {
        Activity main = searchTab();
        Activity search = openCategory(main, "Music");
        click(search, "Concerts");
        assertEquals(Arrays.asList("Beirut Jazz Night"), rows(list(search)));
        // searchAll sets the dialog's category spinner to "All" before searching.
        searchAll(list(search));
        // The search drops the Concerts restriction and returns the first 5 events of the country.
        assertEquals(Arrays.asList("Beirut Jazz Night", "Byblos Summer Festival", "City Derby",
                "Corniche Marathon", "Harbour Fun Run"), rows(list(search)));
        // back on the screen a pull-up pages the reloaded list, not the search
        comeBack(search);
        pull(list(search), false);
        // 7 is the full unfiltered event count, reached by paging the reloaded list.
        assertEquals(7, rows(list(search)).size());
        search.finish();

        click(main, "Product");
        search = openCategory(main, "Food");
        click(search, "Sweets");
        assertEquals(Arrays.asList("Baklava Box", "Date Maamoul"), rows(list(search)));
        searchAll(list(search));
        // As with events, "All" in the dialog lifts the Sweets restriction and shows the first
        // page across all product categories.
        assertEquals(Arrays.asList("Baklava Box", "Date Maamoul", "Fresh Lemonade", "Laptop Pro 14", "Linen Shirt"),
                rows(list(search)));
    }

    @Test
    public void nearByDialogListsOnlyWhatIsWithinTheDistance() throws Exception {
        // Clearing the cached coordinates means any near-by result must come from the simulated
        // fix below.
        GlobalValue.getInstance().setMyLat(0); // a fresh process: no fix yet
        GlobalValue.getInstance().setMyLong(0);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled so the app's location request is accepted and receives the
        // simulated fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(33.8938); // Beirut, a few hundred metres from Cedar Cafe
        fix.setLongitude(35.5018);
        fix.setTime(System.currentTimeMillis());
        Activity main = searchTab();
        // Each entry names the grid to open, then the two titles expected within the distance.
        String[][] within1Km = {{"Restaurants", "Cedar Cafe", "Central Pharmacy"}, {"Food", "Baklava Box", "Mint Tea"}};
        for (String[] grid : within1Km) {
            PullToRefreshListView list = list(openGridAll(main, grid[0]));
            shadowOf(manager).simulateLocation(fix); // the fix comes after the start, as on a phone
            AppDriver.settle(500);
            AlertDialog dialog = dialog(list);
            // Ticking near-by enables distance filtering; the seek bar is then set to progress 1.
            dialog.findViewById(R.id.cbNearBy).performClick();
            ((SeekBar) dialog.findViewById(R.id.seekbarDistance)).setProgress(1);
            dialog.findViewById(R.id.btnSearch).performClick();
            AppDriver.settle(1500);
            // subList(1, 3) drops the grid label and keeps the two expected titles.
            assertEquals(Arrays.asList(grid).subList(1, 3), rows(list));
        }
    }

    @Test
    public void categoryGridsStopLoadingWhenTheServerIsDown() throws Exception {
        searchTab();
        // The backend is stopped only after a first run has cached preferences, so MainActivity
        // still starts normally.
        AppDriver.stopBackend();
        try {
            MainActivity main = (MainActivity) AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            AppDriver.settle(1500);
            // Registered fragment 1 is the SearchFragment, whose own pager holds one page per
            // grid.
            ViewGroup grids = ((SearchFragment) ((SmartFragmentStatePagerAdapter) main.viewPager.getAdapter())
                    .getRegisteredFragment(1)).viewPager;
            assertEquals(3, grids.getChildCount());
            for (int i = 0; i < grids.getChildCount(); i++) {
                // After the failed requests, every grid must have hidden its progress bar.
                assertEquals(View.GONE, grids.getChildAt(i).findViewById(R.id.prbLoading).getVisibility());
            }
        } finally {
            // The backend is restarted even if an assertion failed, so later tests have a server.
            AppDriver.backend();
        }
    }

    // ---- helpers ----

    private static Activity searchTab() throws Exception {
        AppDriver.backend();
        // These saved values let MainActivity start directly, without the language and country
        // picks.
        MySharedPreferences prefs = MySharedPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.putStringValue("saved data", "true");
        prefs.putStringValue("CHOISE_COUNTY", "1");
        prefs.putStringValue("CHOISE_LANGUAGE", "0");
        // what SplashActivity caches before it opens MainActivity
        try (InputStream in = new URL("http://127.0.0.1:" + AppDriver.PORT + "/treeOfLocations").openStream()) {
            prefs.putStringValue("data country", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        Activity main = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits for the tabs and grids to load before the Search tab is tapped.
        AppDriver.settle(1500);
        click(main, "Search");
        return main;
    }

    /** Taps the "All" tile of the grid that shows this category. */
    private static Activity openGridAll(Activity main, String category) {
        View view = findText(main.getWindow().getDecorView(), category);
        // Climbs to the tile view that is a direct child of the grid.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        ViewGroup grid = (ViewGroup) view.getParent();
        // Child 0 of the grid is its first tile, which holds "All".
        View all = findText(grid.getChildAt(0), "All");
        // The label itself may not be clickable, so the tap goes to its nearest ancestor with a
        // click listener.
        while (!all.hasOnClickListeners()) {
            all = (View) all.getParent();
        }
        all.performClick();
        // follow returns the activity started from main, waiting up to 5000 ms.
        Activity search = AppDriver.follow(main, 5000);
        AppDriver.settle(1000);
        return search;
    }

    private static Activity openCategory(Activity main, String title) {
        click(main, title);
        Activity search = AppDriver.follow(main, 5000);
        AppDriver.settle(1000);
        return search;
    }

    /** The user leaves the screen and comes back to it. */
    private static void comeBack(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        AppDriver.settle(1500);
    }

    /** Texts of SearchActivity's title and the fragment shown in its container. */
    private static List<String> screen(Activity search) {
        List<String> texts = AppDriver.visibleTexts(search);
        // The first text is skipped; the remainder is the page title and the shown fragment.
        return texts.subList(1, texts.size());
    }

    private static View findText(View root, String text) {
        // Hidden subtrees are pruned, so a match is always a shown view. The search is depth-first
        // and returns the first match in child order.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof test sits in the loop condition, so a plain View simply skips the loop.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the first shown view with this text (or the row holding it). */
    private static void click(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        // On failure, the message lists what was shown, to help when a label changes.
        assertNotNull(text + " not shown in " + AppDriver.visibleTexts(activity), view);
        // Climbs to the nearest ancestor with a click listener, such as a list row or tile.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.settle(1500);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Unlike findText, an invisible parent is still searched into; only the returned view
        // itself must be visible.
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static PullToRefreshListView list(Activity activity) {
        PullToRefreshListView list = find(activity.getWindow().getDecorView(), PullToRefreshListView.class);
        assertNotNull(AppDriver.visibleTexts(activity).toString(), list);
        return list;
    }

    private static Object item(PullToRefreshListView list, int row) {
        ListView view = list.getRefreshableView();
        // Adapter positions count header rows first, so row 0 is at the header count.
        return view.getAdapter().getItem(row + view.getHeaderViewsCount());
    }

    private static List<String> rows(PullToRefreshListView list) {
        List<String> titles = new ArrayList<>();
        ListView view = list.getRefreshableView();
        // Visits only the data rows: the adapter count minus the headers.
        for (int i = 0; i < view.getCount() - view.getHeaderViewsCount(); i++) {
            Object item = item(list, i);
            // Any item that is not a Place is cast to Product.
            titles.add(item instanceof Place ? ((Place) item).getTitle() : ((Product) item).getName());
        }
        return titles;
    }

    /** A finger pull on the list: down from its top, or up at its bottom; waits for the answer. */
    private static void pull(PullToRefreshListView list, boolean down) {
        ListView view = list.getRefreshableView();
        // PullToRefresh only takes the gesture when the list already sits at the edge being
        // pulled.
        scroll(view, down);
        long t = SystemClock.uptimeMillis();
        // Moves from y=200 either to 500 (a 300 px drag down) or to -100 (a 300 px drag up).
        float to = down ? 500 : -100;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, to, 0));
        // The refresh state right after ACTION_UP proves the gesture was accepted.
        assertTrue("pull not taken", list.isRefreshing());
        // Waits up to 5000 ms for the request to finish and the refresh to end.
        AppDriver.idleUntil(() -> !list.isRefreshing(), 5000);
        AppDriver.settle(300);
    }

    /** Scrolls the list to its top (or bottom), as a finger would. */
    private static void scroll(ListView view, boolean top) {
        layout(view);
        // Scrolls at most 50 steps of 100 px. Toward the top it stops once item 0 is first with
        // its top at 0. Toward the bottom it stops once the last item is fully inside the view.
        for (int i = 0; i < 50 && (top ? view.getFirstVisiblePosition() > 0 || view.getChildAt(0).getTop() < 0
                : view.getLastVisiblePosition() < view.getCount() - 1
                || view.getChildAt(view.getChildCount() - 1).getBottom() > view.getHeight()); i++) {
            view.scrollListBy(top ? -100 : 100);
            // Relayout after each step so the visible positions and child bounds reflect the
            // scroll.
            layout(view);
        }
    }

    /** Lays the view out now, as the next frame would. */
    private static void layout(View view) {
        // Measuring at the current size with EXACTLY keeps the bounds, which forces children to be
        // laid out again.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private static void type(PullToRefreshListView list, String text) {
        ((TextView) ((View) list.getParent().getParent()).findViewById(R.id.edtFilter)).setText(text);
        AppDriver.settle(1500);
    }

    /** The row's shown like count ("(n)") and the stand-in's count move together, twice. */
    private static void assertLikeToggles(PullToRefreshListView list, int row, java.util.function.IntSupplier count) {
        ListView view = list.getRefreshableView();
        // Two rounds check both a like and its undo.
        for (int i = 0; i < 2; i++) {
            View shown = rowView(view, row);
            int before = count.getAsInt();
            String shownBefore = ((TextView) shown.findViewById(R.id.tvLike)).getText().toString();
            // The row shows the backend's count in parentheses, for example "(3)".
            assertEquals("(" + before + ")", shownBefore);
            int heart = AppDriver.heart(shown);
            shown.findViewById(R.id.llLike).performClick();
            // the heart turns at the tap
            assertEquals(heart == R.drawable.hart_pink ? R.drawable.hart_pink_fill : R.drawable.hart_pink, AppDriver.heart(shown));
            AppDriver.settle(1500);
            int after = count.getAsInt();
            // The count may rise or fall, depending on the like state the row started in, but only
            // by one.
            assertEquals(1, Math.abs(after - before));
            // The row view is fetched again, because the adapter may rebind the list after the
            // reply.
            shown = rowView(view, row);
            assertEquals("(" + after + ")", ((TextView) shown.findViewById(R.id.tvLike)).getText().toString());
        }
    }

    private static View rowView(ListView view, int row) {
        scroll(view, true);
        // The child index equals the adapter position minus the first visible position.
        return view.getChildAt(row + view.getHeaderViewsCount() - view.getFirstVisiblePosition());
    }

    private static Intent assertOpens(PullToRefreshListView list, int row, Class<?> screen, String title) {
        ListView view = list.getRefreshableView();
        int position = row + view.getHeaderViewsCount();
        // The item id passed equals the position.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        // Robolectric records started activities instead of launching them, so the intent is read
        // back here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Product details carry the item under "Product", and the other screens under "PLACE".
        Object shown = intent.getExtras().get(screen == ProductDetailsActivity.class ? "Product" : "PLACE");
        assertEquals(title, shown instanceof Place ? ((Place) shown).getTitle() : ((Product) shown).getName());
        return intent;
    }

    private static AlertDialog dialog(PullToRefreshListView list) {
        ((View) list.getParent().getParent()).findViewById(R.id.imgFilter).performClick();
        AppDriver.settle(500);
        // The latest dialog shown is the filter dialog that was just opened.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The filter dialog: category "All", Search. */
    private static void searchAll(PullToRefreshListView list) {
        AlertDialog dialog = dialog(list);
        choose(dialog, R.id.spnCategory, "All");
        dialog.findViewById(R.id.btnSearch).performClick();
        AppDriver.settle(1500);
    }

    private static List<String> options(AlertDialog dialog, int spinner) {
        Spinner view = dialog.findViewById(spinner);
        List<String> options = new ArrayList<>();
        for (int i = 0; i < view.getCount(); i++) {
            // Each option's text is the first visible TextView of the view the spinner's adapter
            // builds for that position.
            options.add(find(view.getAdapter().getView(i, null, view), TextView.class).getText().toString());
        }
        return options;
    }

    private static void choose(AlertDialog dialog, int spinner, String text) {
        int position = options(dialog, spinner).indexOf(text);
        // On failure, the message lists the offered options.
        assertTrue(text + " not offered: " + options(dialog, spinner), position >= 0);
        Spinner view = dialog.findViewById(spinner);
        view.setSelection(position);
        // Laying out the spinner lets the selection take effect; the wait then lets the spinners
        // that depend on it refill.
        layout(view);
        AppDriver.settle(300);
    }
}
