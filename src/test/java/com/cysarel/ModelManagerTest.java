/*
 * Checks, through ModelManager and BackendServer, the request rules the screen tests rely on.
 * These are where URL templates put their arguments, that country and language lists are saved to
 * shared preferences, that posts reach the server, and that a repeated like undoes itself. setUp
 * gets the backend and calls RequestManager.init before any request. Requests answer through
 * listeners that store the result in an AtomicReference or list. The test then idles with
 * AppDriver.idleUntil until the result arrives, for up to 10 seconds.
 */
package com.cysarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.VolleyError;
import com.cysarel.impl.GetCountry;
import com.cysarel.impl.GetLanguage;
import com.cysarel.impl.GetLike;
import com.cysarel.impl.GetPlaceListener;
import com.cysarel.impl.PostListener;
import com.cysarel.config.Constant;
import com.cysarel.config.WebserviceConfig;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.network.RequestManager;
import com.cysarel.object.Comment;
import com.cysarel.object.CountryWrapper;
import com.cysarel.object.LanguageWrapper;
import com.cysarel.object.LikeWrapper;
import com.cysarel.object.Place;
import com.cysarel.object.PlaceWrapper;
import com.cysarel.utility.MySharedPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/** The rules the other tests rest on, through ModelManager against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModelManagerTest {
    private Context context;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The backend is kept so tests can read its devices, comments and like counts directly.
        backend = AppDriver.backend();
        context = RuntimeEnvironment.getApplication();
        // RequestManager must be initialised before ModelManager sends anything.
        RequestManager.init(context);
    }

    private List<Place> places(String url) {
        // The listener fills the reference later; null means no answer yet, which is what the wait
        // at 310 checks.
        final AtomicReference<PlaceWrapper> answer = new AtomicReference<>();
        ModelManager.getInstance().getPlaceRequest(new GetPlaceListener() {
            @Override
            public void onCompleted(PlaceWrapper wrapper) {
                answer.set(wrapper);
            }

            @Override
            public void onFailed(Exception exception) {
                // A failed request throws instead of leaving answer null until the wait times out.
                throw new AssertionError(exception);
            }
        }, url);
        AppDriver.idleUntil(() -> answer.get() != null, 10000);
        return answer.get().getData();
    }

    private static List<String> titles(List<Place> places) {
        // Titles are kept in answer order, so list comparisons also check order.
        List<String> titles = new ArrayList<>();
        for (Place place : places) {
            titles.add(place.getTitle());
        }
        return titles;
    }

    @Test
    public void urlTemplatesAreFilledInOrder() {
        // category, sub-category and country each land in their own slot
        assertEquals(Arrays.asList("Cedar Cafe", "Mountain Cafe"),
                titles(places(ModelManager.getBusinessUrl(context, 1, 1, 101, "", "", "", "", "1"))));

        // page 2 goes on where page 1 stopped, none repeated
        List<String> first = titles(places(ModelManager.getBusinessUrl(context, 1, -1, -1, "", "", "", "", "1")));
        // Same arguments as page 1 but page 2.
        List<String> second = titles(places(ModelManager.getBusinessUrl(context, 2, -1, -1, "", "", "", "", "1")));
        // Page 1 is full: PAGE_SIZE items.
        assertEquals(BackendServer.PAGE_SIZE, first.size());
        Set<String> all = new HashSet<>(first);
        all.addAll(second);
        // Page 1 and page 2 together give 8 distinct titles.
        assertEquals(8, all.size());

        // the event template puts the keyword after country, city and state
        assertEquals(Arrays.asList("Beirut Jazz Night"),
                titles(places(ModelManager.getEventUrl(context, 1, -1, -1, "", "", "", "", "1", "", "", "Jazz", ""))));
    }

    @Test
    public void countryAndLanguageListsAreCached() {
        // Holds either a wrapper or a VolleyError; either one ends the wait.
        final AtomicReference<Object> done = new AtomicReference<>();
        ModelManager.getInstance().getListCountry(context, new GetCountry() {
            @Override
            public void onSuccess(CountryWrapper countryWrapper) {
                // The language request starts only after the country list succeeds; a country
                // error ends the wait with no language request.
                ModelManager.getInstance().getListLanguage(context, new GetLanguage() {
                    @Override
                    public void onSuccess(LanguageWrapper languageWrapper) {
                        done.set(languageWrapper);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        done.set(volleyError);
                    }
                }, WebserviceConfig.getUrlLanguage(context));
            }

            @Override
            public void onError(VolleyError volleyError) {
                done.set(volleyError);
            }
        }, WebserviceConfig.getUrlCountry(context));
        // A non-null done doesn't mean success; the preference reads below check that.
        AppDriver.idleUntil(() -> done.get() != null, 10000);

        MySharedPreferences preferences = MySharedPreferences.getInstance(context);
        // The cached JSON under "data country" and "data language" is parsed with Gson, showing
        // ModelManager stored both answers.
        CountryWrapper countries = new Gson().fromJson(preferences.getStringValue("data country"), CountryWrapper.class);
        LanguageWrapper languages = new Gson().fromJson(preferences.getStringValue("data language"), LanguageWrapper.class);
        assertEquals("Lebanon", countries.getData().get(0).getName());
        assertEquals(2, countries.getData().get(0).getStates().size());
        assertEquals("Chinese", languages.getData().get(5).getName());
    }

    @Test
    public void postsAreRecordedAndLikesToggle() {
        // One shared listener collects the completion flag of each post.
        final List<Boolean> posted = new ArrayList<>();
        PostListener listener = new PostListener() {
            @Override
            public void onCompleted(boolean isCompleted) {
                posted.add(isCompleted);
            }
        };
        ModelManager.getInstance().postRegisterDevice(context, "reg-42", AppDriver.DEVICE_ID, listener);
        Comment comment = new Comment();
        comment.setFirstName("Ann");
        comment.setEmail("ann@example.com");
        comment.setTitle("Posted through ModelManager");
        comment.setContent("Good coffee");
        comment.setRate(4);
        ModelManager.getInstance().postComments(context, 3, Constant.BUSINESS_TYPE, AppDriver.DEVICE_ID, comment, listener);
        // Waits until both posts have answered.
        AppDriver.idleUntil(() -> posted.size() == 2, 10000);
        assertEquals(Arrays.asList(true, true), posted);
        // The backend maps the device id to the registration id it was sent.
        assertEquals("reg-42", backend.devices().get(AppDriver.DEVICE_ID));
        boolean stored = false;
        for (JsonObject c : backend.comments()) {
            // Looks for a stored comment with this title on object 3, the id given to
            // postComments; |= keeps a match once found.
            stored |= "Posted through ModelManager".equals(c.get("title").getAsString()) && "3".equals(c.get("object_id").getAsString());
        }
        assertTrue(stored);

        // Read straight from the backend before the first like.
        int before = backend.placeLikeCount(5);
        like("5");
        int after = backend.placeLikeCount(5);
        // The place may already be liked at the start, so only a change of exactly one is checked,
        // in either direction.
        assertEquals(1, Math.abs(after - before));
        like("5");
        // A second like request undoes the first.
        assertEquals(before, backend.placeLikeCount(5));
    }

    private void like(String id) {
        final AtomicReference<LikeWrapper> answer = new AtomicReference<>();
        ModelManager.getInstance().getLike(context, new GetLike() {
            @Override
            public void onSuccess(LikeWrapper likeWrapper) {
                answer.set(likeWrapper);
            }

            @Override
            public void onError(VolleyError volleyError) {
                throw new AssertionError(volleyError);
            }
        }, ModelManager.getLikeDislikeUrl(context, id, "1", "1"));
        AppDriver.idleUntil(() -> answer.get() != null, 10000);
        // Every like request must answer with status "SUCCESS".
        assertEquals("SUCCESS", answer.get().getStatus());
    }
}
