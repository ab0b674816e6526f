/*
 * Builds the web-service URLs the app calls, sends the matching Volley requests, and reports each
 * result to a small listener interface. The static URL methods fill format templates from
 * WebserviceConfig with positional arguments, and most of them add the current language from
 * GlobalValue.CURRENT_LANG and the device id. Callers pass the finished string to an instance
 * method such as getPlaceRequest or getProductRequest. Each instance method wraps a
 * VolleyGsonRequest (a GET parsed into a wrapper class) or a VolleyPostRequest (a POST of form
 * fields answered with JSON), sets a timeout and retry policy, tags the request and adds it to
 * mRequestQueue. Results arrive later through the listener, never as return values, and the
 * country and language lists are also cached in MySharedPreferences.
 */
package com.cysarel.modelmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cysarel.config.GlobalValue;
import com.cysarel.config.WebserviceConfig;
import com.cysarel.impl.GetAbout;
import com.cysarel.impl.GetCategories;
import com.cysarel.impl.GetCommentListener;
import com.cysarel.impl.GetCountry;
import com.cysarel.impl.GetHelp;
import com.cysarel.impl.GetLanguage;
import com.cysarel.impl.GetLike;
import com.cysarel.impl.GetNewsListener;
import com.cysarel.impl.GetNotification;
import com.cysarel.impl.GetOurTeam;
import com.cysarel.impl.GetPlaceListener;
import com.cysarel.impl.GetProductListener;
import com.cysarel.impl.PostListener;
import com.cysarel.network.RequestManager;
import com.cysarel.network.VolleyGsonRequest;
import com.cysarel.network.VolleyPostRequest;
import com.cysarel.object.AboutUsWrapper;
import com.cysarel.object.CategoryWrapper;
import com.cysarel.object.Comment;
import com.cysarel.object.CommentWrapper;
import com.cysarel.object.CountryWrapper;
import com.cysarel.object.HelpWrapper;
import com.cysarel.object.LanguageWrapper;
import com.cysarel.object.LikeWrapper;
import com.cysarel.object.NewsWrapper;
import com.cysarel.object.NotificationWrapper;
import com.cysarel.object.OurTeamWrapper;
import com.cysarel.object.PlaceWrapper;
import com.cysarel.object.ProductWrapper;
import com.cysarel.utility.DeviceUtils;
import com.cysarel.utility.MySharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Callers normally reach this class through getInstance, but the constructor is public, so other
 * instances can be made; each one holds whatever queue RequestManager returns when it is built.
 */
public class ModelManager {
    /**
     * Lazily created shared instance. It is public and writable, so any code that assigns it
     * changes what getInstance returns from then on.
     */
    public static ModelManager mModelManager;

    /**
     * Queue that every request method adds to. It is set once in the constructor and stays fixed
     * for the life of this instance.
     */
    public final RequestQueue mRequestQueue;
    private static String TAG = "ModelManager";
    /**
     * Tag for most GET requests here: places, filter and search, countries, languages, categories,
     * notification status, team, about, help and like. Calling cancelAll with it on the queue
     * stops all of them together.
     */
    private static String TAG_BUSINESS = "BUSINESS";
    /**
     * Shared by product and news loads, so cancelling this tag stops both kinds.
     */
    private static String TAG_PRODUCT = "PRODUCT";
    /**
     * Only comment loads from getCommentById carry this tag.
     */
    private static String TAG_NEWS = "NEWS";

    /**
     * Double-checked creation: the outer check skips the lock once an instance exists. The inner
     * check, made while holding the lock on GlobalValue.class, stops two threads that both saw
     * null from each building an instance.
     */
    public static ModelManager getInstance() {

        if (mModelManager == null) {
            synchronized (GlobalValue.class) {
                if (mModelManager == null) {
                    mModelManager = new ModelManager();
                }
            }
        }

        return mModelManager;
    }

    /**
     * Takes the queue from RequestManager, so all requests made through this instance go into that
     * one queue.
     */
    public ModelManager() {
        mRequestQueue = RequestManager.getRequestQueue();
    }

    // url detail list
    public static String getDetailsUrl(String url, String objectId, boolean isBusiness, String ime,
                                       String latitude, String longitude, String country_id) {
        // Business templates take the object id in the first slot. The other branch puts
        // WebserviceConfig.KEY_TYPE in front, so the url passed with isBusiness false must have
        // one more leading placeholder. For example, with six slots the business call fills
        // objectId, language, ime, latitude, longitude and country_id in that order.
        if (isBusiness) {
            return String.format(url,
                    objectId,
                    String.valueOf(GlobalValue.CURRENT_LANG),
                    ime,
                    latitude,
                    longitude,
                    country_id);
        } else {
            return String.format(url,
                    WebserviceConfig.KEY_TYPE,
                    objectId,
                    String.valueOf(GlobalValue.CURRENT_LANG),
                    ime,
                    latitude,
                    longitude,
                    country_id);
        }

    }

    // url event list
    public static String getEventUrl(Context context, int pageNumber, long categoryId, long subCategoryId,
                                     String sortBy, String sortType, String latLocation,
                                     String longLocation, String country_id, String city,
                                     String state, String keyWord, String distance) {
        // A categoryId of -1 means no category filter and selects the template without a category
        // slot. subCategoryId is only looked at once a category is given, so (-1, 7) still uses
        // the plain template and the 7 is dropped. The argument order must match each template's
        // placeholder order exactly. String.format throws when there are fewer arguments than
        // placeholders, but silently ignores extra ones.
        if (categoryId == -1)
            return String.format(WebserviceConfig.GET_URL_BUSINESS_EVENT(context),
                    WebserviceConfig.KEY_TYPE,
                    String.valueOf(pageNumber),
                    String.valueOf(GlobalValue.CURRENT_LANG),
                    DeviceUtils.getDeviceId(context),
                    sortBy,
                    sortType,
                    latLocation,
                    longLocation,
                    country_id, city, state, keyWord, distance);
        else if (subCategoryId == -1)
            return String.format(WebserviceConfig.GET_URL_BUSINESS_EVENT_WITH_CATE(context),
                    WebserviceConfig.KEY_TYPE,
                    String.valueOf(pageNumber),
                    String.valueOf(GlobalValue.CURRENT_LANG),
                    DeviceUtils.getDeviceId(context),
                    String.valueOf(categoryId),
                    sortBy,
                    sortType,
                    latLocation,
                    longLocation,
                    country_id, city, state, keyWord, distance);
        else
            return String.format(WebserviceConfig.GET_URL_BUSINESS_EVENT_WITH_SUB_CATE(context),
                    WebserviceConfig.KEY_TYPE,
                    String.valueOf(pageNumber),
                    String.valueOf(GlobalValue.CURRENT_LANG),
                    DeviceUtils.getDeviceId(context),
                    String.valueOf(categoryId),
                    String.valueOf(subCategoryId),
                    sortBy,
                    sortType,
                    latLocation,
                    longLocation,
                    country_id, city, state, keyWord, distance);
    }

    // Url get services
    public static String getBusinessUrl(Context context, int page_number, long categoryId, long subCategoryId,
                                        String sortBy, String sortType, String latLocation, String longLocation, String country_id) {
        // Follows the same -1 rules as getEventUrl, but with no KEY_TYPE slot and no city, state,
        // keyword or distance. Each template therefore ends at country_id.
        if (categoryId == -1) {
            return String.format(WebserviceConfig.GET_URL_BUSINESS(context),
                    String.valueOf(page_number),
                    String.valueOf(GlobalValue.CURRENT_LANG),
                    DeviceUtils.getDeviceId(context),
                    sortBy,
                    sortType,
                    latLocation,
                    longLocation,
                    country_id);
        } else if (subCategoryId == -1) {
            return String.format(WebserviceConfig.GET_URL_BUSINESS_WITH_CATEGORY(context),
                    String.valueOf(page_number),
                    String.valueOf(GlobalValue.CURRENT_LANG),
                    DeviceUtils.getDeviceId(context),
                    String.valueOf(categoryId),
                    sortBy,
                    sortType,
                    latLocation,
                    longLocation,
                    country_id);
        } else {
            return String.format(WebserviceConfig.GET_URL_BUSINESS_WITH_SUB_CATEGORY(context),
                    String.valueOf(page_number),
                    String.valueOf(GlobalValue.CURRENT_LANG),
                    DeviceUtils.getDeviceId(context),
                    String.valueOf(categoryId),
                    String.valueOf(subCategoryId),
                    sortBy,
                    sortType,
                    latLocation,
                    longLocation,
                    country_id);
        }
    }
    // Url product
    public static String getProductUrl(Context context, int page_number, long categoryId, long subCategoryId,
                                       String sortBy, String sortType, String latLocation,
                                       String longLocation, String country_id, String city, String state,
                                       String keyWord, String distance) {
        // Logs the two ids at error level on every call, which helps when checking which of the
        // three templates was chosen.
        Log.e(TAG,"getProductUrl: "+categoryId+" subCategoryId "+subCategoryId);
        // Selection works as in getBusinessUrl. For example, categoryId 3 with subCategoryId -1
        // picks the category template, and 3 with 12 picks the sub-category template. City, state,
        // keyword and distance are added at the end of every branch.
        if (categoryId == -1) {
            return String.format(WebserviceConfig.GET_URL_PRODUCT(context),
                    String.valueOf(page_number),
                    String.valueOf(GlobalValue.CURRENT_LANG),
                    DeviceUtils.getDeviceId(context),
                    sortBy,
                    sortType,
                    latLocation,
                    longLocation,
                    country_id, city, state, keyWord, distance);
        } else if (subCategoryId == -1) {
            return String.format(WebserviceConfig.GET_URL_PRODUCT_WITH_CATEGORY(context),
                    String.valueOf(page_number),
                    String.valueOf(GlobalValue.CURRENT_LANG),
                    DeviceUtils.getDeviceId(context),
                    String.valueOf(categoryId),
                    sortBy,
                    sortType,
                    latLocation,
                    longLocation,
                    country_id,
                    city,
                    state,
                    keyWord, distance);
        } else {
            return String.format(WebserviceConfig.GET_URL_PRODUCT_WITH_SUB_CATEGORY(context),
                    String.valueOf(page_number),
                    String.valueOf(GlobalValue.CURRENT_LANG),
                    DeviceUtils.getDeviceId(context),
                    String.valueOf(categoryId),
                    String.valueOf(subCategoryId),
                    sortBy,
                    sortType,
                    latLocation,
                    longLocation,
                    country_id, city, state, keyWord, distance);
        }
    }

    /**
     * The page number, language, device id and country are the only slots. String.valueOf on a
     * null country_id yields the text "null" in the URL rather than throwing.
     */
    public static String getNewsUrl(Context context, int page_number, String country_id) {
        return String.format(WebserviceConfig.GET_URL_NEWS(context),
                String.valueOf(page_number),
                String.valueOf(GlobalValue.CURRENT_LANG),
                DeviceUtils.getDeviceId(context),
                String.valueOf(country_id));
    }

    // Url place near me
    public static String getPlaceNearUrl(Context context, double pLat, double pLong, float distance) {
        // Coordinates and distance are turned into text with String.valueOf. For example, 21.0
        // becomes "21.0" and a distance of 5f becomes "5.0". A value such as 0.0001 prints as
        // "1.0E-4", because Double.toString switches to exponent form below 0.001.
        return String.format(WebserviceConfig.GET_URL_PLACES_NEAR(context),
                String.valueOf(GlobalValue.CURRENT_LANG),
                DeviceUtils.getDeviceId(context),
                String.valueOf(pLat),
                String.valueOf(pLong),
                String.valueOf(distance));
    }

    public static String getFilterPlace(Context context, double pLat, double pLong,
                                        String distance, String keywork, String cateId, String typeId) {
        // The keyword fills the first slot, ahead of the language. distance is passed as given,
        // while the other strings go through String.valueOf, which turns null into the text
        // "null".
        return String.format(WebserviceConfig.GET_URL_FILTER_PLACE(context),
                String.valueOf(keywork),
                String.valueOf(GlobalValue.CURRENT_LANG),
                DeviceUtils.getDeviceId(context),
                String.valueOf(pLat),
                String.valueOf(pLong),
                distance,
                String.valueOf(cateId),
                String.valueOf(typeId));

    }

    // Categories
    public static String getUrlCategories(Context context, int type, String countryId) {
        // The category type comes first, then language and country. The country is converted with
        // String.valueOf, so null becomes "null".
        return String.format(WebserviceConfig.getUrlCategories(context),
                String.valueOf(type),
                String.valueOf(GlobalValue.CURRENT_LANG),
                String.valueOf(countryId));
    }

    // Notification
    public static String getUrlNotification(Context context, int status, String countryId) {
        // Fills six slots in order: language, country, the literal platform text "android", device
        // id, status and a value read from preferences under the key "android". If that read
        // yields null, String.valueOf turns it into "null".
        return String.format(WebserviceConfig.getUrlNotification(context),
                String.valueOf(GlobalValue.CURRENT_LANG),
                String.valueOf(countryId),
                String.valueOf("android"),
                DeviceUtils.getDeviceId(context),
                String.valueOf(status),
                String.valueOf(MySharedPreferences.getInstance(context).getStringValue("android")));
    }

    // OurTeam
    public static String getUrlOurTeam(Context context, String countryId) {
        // Team, about and help URLs all take only language then country, in that order.
        return String.format(WebserviceConfig.getUrlOurTeam(context),
                String.valueOf(GlobalValue.CURRENT_LANG),
                String.valueOf(countryId));
    }

    // About
    public static String getUrlAboutUs(Context context, String countryId) {
        return String.format(WebserviceConfig.getUrlAboutUs(context),
                String.valueOf(GlobalValue.CURRENT_LANG),
                String.valueOf(countryId));
    }

    // Help
    public static String getUrlHelp(Context context, String countryId) {
        return String.format(WebserviceConfig.getUrlHelp(context),
                String.valueOf(GlobalValue.CURRENT_LANG),
                String.valueOf(countryId));
    }

    // Url comment
    public static String getCommentUrl(String id, Context context, String type) {
        // Comment lists are keyed by item id, device id and item type. No language slot is filled
        // here.
        return String.format(WebserviceConfig.GET_URL_SHOW_COMMENT(context),
                id,
                DeviceUtils.getDeviceId(context),
                type);
    }

    // Url do like
    public static String getLikeDislikeUrl(Context context, String id, String type, String like_dislikeType) {
        // The last argument carries the like or dislike choice, after the item id, device id and
        // item type.
        return String.format(WebserviceConfig.GET_URL_DO_LIKE(context),
                id,
                DeviceUtils.getDeviceId(context),
                type,
                like_dislikeType);
    }

    public static String getProductLikeDislikeUrl(Context context, String id, String type, String like_dislikeType) {
        // Same argument order as getLikeDislikeUrl, applied to the product like template.
        return String.format(WebserviceConfig.GET_URL_DO_PRODUCT_LIKE(context),
                id,
                DeviceUtils.getDeviceId(context),
                type,
                like_dislikeType);
    }

    // Url search
    public static String getUrlSearch() {
        return "";
    }

    // Get Business
    public void getPlaceRequest(final GetPlaceListener gcl, String url) {
        // Logs the full URL at info level before the request is built.
        Log.i("PLACE_REQUEST_URL", url);
        // VolleyGsonRequest parses the body into PlaceWrapper. On success the parsed object goes
        // straight to onCompleted with no null check, unlike getCommentById.
        VolleyGsonRequest<PlaceWrapper> getBusinessRequest = new VolleyGsonRequest<PlaceWrapper>(
                Request.Method.GET,
                url,
                PlaceWrapper.class,
                new Response.Listener<PlaceWrapper>() {
                    @Override
                    public void onResponse(PlaceWrapper placeWrapper) {
                        gcl.onCompleted(placeWrapper);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                gcl.onFailed(error);
            }
        });
        // DefaultRetryPolicy adds timeout multiplied by the backoff factor to the timeout after
        // each retry. With Volley's defaults of one retry and a factor of 1, a timeout of 10000 ms
        // would allow 10 s for the first try and 20 s for the retry before the error listener
        // runs.
        getBusinessRequest.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The business tag groups this request with the other place and lookup GETs for
        // cancellation.
        getBusinessRequest.setTag(TAG_BUSINESS);

        // Adding to the queue is what schedules the request. Nothing is sent before this step, and
        // the method returns at once without waiting for the reply.
        mRequestQueue.add(getBusinessRequest);
    }

    // Get Product
    public void getProductRequest(final GetProductListener gcl, String url) {
        // Logs the product URL at info level so the template chosen by getProductUrl can be
        // checked.
        Log.i("PRODUCT_REQUEST_URL", url);
        // Parses the body into ProductWrapper and forwards it to onCompleted, or forwards the
        // Volley error to onFailed.
        VolleyGsonRequest<ProductWrapper> getProductRequest = new VolleyGsonRequest<ProductWrapper>(
                Request.Method.GET,
                url,
                ProductWrapper.class,
                new Response.Listener<ProductWrapper>() {
                    @Override
                    public void onResponse(ProductWrapper productWrapper) {
                        gcl.onCompleted(productWrapper);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                gcl.onFailed(error);
            }
        });
        getProductRequest.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged as product, so the queue can cancel pending product pages together.
        getProductRequest.setTag(TAG_PRODUCT);

        mRequestQueue.add(getProductRequest);
    }

    public void getNewsRequest(final GetNewsListener gcl, String url) {
        // Unlike the place and product loads, this method does not log the URL.
        VolleyGsonRequest<NewsWrapper> getNewsRequest = new VolleyGsonRequest<NewsWrapper>(
                Request.Method.GET,
                url,
                NewsWrapper.class,
                new Response.Listener<NewsWrapper>() {
                    @Override
                    public void onResponse(NewsWrapper newsWrapper) {
                        gcl.onCompleted(newsWrapper);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                gcl.onFailed(error);
            }
        });
        getNewsRequest.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // News requests reuse the product tag, so cancelling product requests also cancels any
        // pending news load.
        getNewsRequest.setTag(TAG_PRODUCT);

        mRequestQueue.add(getNewsRequest);
    }

    // Get Comment
    public void getCommentById(final GetCommentListener gcl, String url) {
        VolleyGsonRequest<CommentWrapper> getCommentByIdRequest = new VolleyGsonRequest<CommentWrapper>(
                Request.Method.GET,
                url,
                CommentWrapper.class,
                new Response.Listener<CommentWrapper>() {
                    @Override
                    public void onResponse(CommentWrapper commentWrapper) {
                        // A null parsed body is passed on as onFailed with an empty VolleyError.
                        // That error carries no network response or message, so the listener's
                        // failure path must cope with both being absent.
                        if (commentWrapper != null) {
                            gcl.onCompleted(commentWrapper);
                        } else {
                            gcl.onFailed(new VolleyError());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                gcl.onFailed(error);
            }
        });
        getCommentByIdRequest.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The only request tagged NEWS, so cancelling that tag affects comment loads alone.
        getCommentByIdRequest.setTag(TAG_NEWS);

        mRequestQueue.add(getCommentByIdRequest);
    }

    /**
     * Sends a new comment as POST form fields. id and type name the item the comment belongs to,
     * and ime is the device identifier given by the caller.
     */
    public void postComments(Context context, long id, int type, String ime, Comment comment, final PostListener pcl) {
        // Field values come straight from the Comment getters. HashMap accepts null values, so a
        // missing name, email or title goes into the map as null, and how that is encoded is left
        // to VolleyPostRequest.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("content", comment.getContent());
        params.put("rate", String.valueOf(comment.getRate()));
        params.put("first_name", comment.getFirstName());
        params.put("type", String.valueOf(type));
        params.put("email", comment.getEmail());
        params.put("title", comment.getTitle());
        params.put("ime", ime);

        VolleyPostRequest postComment = new VolleyPostRequest(Request.Method.POST,
                WebserviceConfig.GET_URL_ADD_COMMNET(context),
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        // Logs the whole reply, or the text "null" when there is no body.
                        Log.i(TAG, String.valueOf(json));
                        // When the body is null, neither true nor false is reported to pcl.
                        if (json != null) {
                            // optString returns an empty string for an absent key, so a reply
                            // missing either field counts as failure. Both checks ignore case:
                            // "success" with "ok" gives true, while "SUCCESS" with "Created" gives
                            // false.
                            String status = json.optString("status");
                            String message = json.optString("message");
                            if ("SUCCESS".equalsIgnoreCase(status) && "OK".equalsIgnoreCase(message)) {
                                pcl.onCompleted(true);
                            } else {
                                pcl.onCompleted(false);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors and timeouts, once the retries are used up, are reported
                        // as false, the same as a rejected comment. The caller cannot tell these
                        // two cases apart.
                        pcl.onCompleted(false);
                    }
                });

        postComment.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Every POST in this class uses this tag, so cancelling it stops comment, update, feedback
        // and device-registration requests together.
        postComment.setTag("Volley Network");

        mRequestQueue.add(postComment);
    }

    /**
     * Only id, title, rate and content are sent. Name and email are not part of an update, and the
     * comment's own id picks the record to change.
     */
    public void updateComments(Context context, Comment comment, final PostListener pcl) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(comment.getId()));
        params.put("title", comment.getTitle());
        params.put("rate", String.valueOf(comment.getRate()));
        params.put("content", comment.getContent());

        // The update reply is judged by the same SUCCESS/OK rule as a new comment, and a null body
        // again triggers no callback.
        VolleyPostRequest updateComment = new VolleyPostRequest(Request.Method.POST,
                WebserviceConfig.GET_URL_UPDATE_COMMENT(context),
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        if (json != null) {
                            String status = json.optString("status");
                            String message = json.optString("message");
                            if ("SUCCESS".equalsIgnoreCase(status) && "OK".equalsIgnoreCase(message)) {
                                pcl.onCompleted(true);
                            } else {
                                pcl.onCompleted(false);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pcl.onCompleted(false);
                    }
                });
        updateComment.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        updateComment.setTag("Volley Network");

        mRequestQueue.add(updateComment);
    }

    /**
     * Registers the push id for this device. type and status are always sent as "1", and only
     * gcm_id and ime vary between calls.
     */
    public void postRegisterDevice(Context context, String gcm_id, String ime, final PostListener pcl) {
        Map<String, String> params = new HashMap<>();
        params.put("gcm_id", gcm_id);
        params.put("ime", ime);
        params.put("type", "1");
        params.put("status", "1");

        VolleyPostRequest postRegisterDevice = new VolleyPostRequest(Request.Method.POST,
                WebserviceConfig.GET_URL_DEVICE_REGISTER(context),
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        if (json != null) {
                            // The reply is logged only when it is present, unlike postComments,
                            // which also logs a null reply.
                            Log.i(TAG, json.toString());
                            String status = json.optString("status");
                            String message = json.optString("message");
                            if ("SUCCESS".equalsIgnoreCase(status) && "OK".equalsIgnoreCase(message)) {
                                pcl.onCompleted(true);
                            } else {
                                pcl.onCompleted(false);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pcl.onCompleted(false);
                    }
                });
        postRegisterDevice.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        postRegisterDevice.setTag("Volley Network");

        mRequestQueue.add(postRegisterDevice);
    }

    /**
     * Loads the country list and caches it. Success and failure are reported through onSuccess and
     * onError rather than onCompleted and onFailed.
     */
    public void getListCountry(final Context context, final GetCountry gcl, String url) {
        Log.i("PLACE_REQUEST_URL", url);
        VolleyGsonRequest<CountryWrapper> getListCountry = new VolleyGsonRequest<CountryWrapper>(
                Request.Method.GET,
                url,
                CountryWrapper.class,
                new Response.Listener<CountryWrapper>() {
                    @Override
                    public void onResponse(CountryWrapper countryWrapper) {
                        // The listener runs before the cache write, so it sees the data first. If
                        // onSuccess throws, the write below is skipped.
                        gcl.onSuccess(countryWrapper);
                        Gson gson = new Gson();
                        // Stores the whole wrapper as Gson JSON under the key "data country". Each
                        // success overwrites the previous copy, and an error leaves the older
                        // cached copy as it was.
                        MySharedPreferences.getInstance(context).putStringValue("data country", gson.toJson(countryWrapper));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                gcl.onError(error);
            }
        });
        getListCountry.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getListCountry.setTag(TAG_BUSINESS);

        mRequestQueue.add(getListCountry);
    }

    /**
     * Same flow as getListCountry, but for the language list.
     */
    public void getListLanguage(final Context context, final GetLanguage gcl, String url) {
        Log.i("PLACE_REQUEST_URL", url);
        VolleyGsonRequest<LanguageWrapper> getListLanguage = new VolleyGsonRequest<LanguageWrapper>(
                Request.Method.GET,
                url,
                LanguageWrapper.class,
                new Response.Listener<LanguageWrapper>() {
                    @Override
                    public void onResponse(LanguageWrapper languageWrapper) {
                        gcl.onSuccess(languageWrapper);
                        Gson gson = new Gson();
                        // Cached under "data language" only after the listener has run, so a
                        // throwing listener leaves the old value in place.
                        MySharedPreferences.getInstance(context).putStringValue( "data language", gson.toJson(languageWrapper));

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                gcl.onError(error);
            }
        });
        getListLanguage.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getListLanguage.setTag(TAG_BUSINESS);

        mRequestQueue.add(getListLanguage);
    }

    /**
     * Categories are handed to the listener but not cached, unlike countries and languages.
     */
    public void getListCategories(final Context context, final GetCategories gcl, String url) {
        Log.i("PLACE_REQUEST_URL", url);
        VolleyGsonRequest<CategoryWrapper> getListCategories = new VolleyGsonRequest<CategoryWrapper>(
                Request.Method.GET,
                url,
                CategoryWrapper.class,
                new Response.Listener<CategoryWrapper>() {
                    @Override
                    public void onResponse(CategoryWrapper categoryWrapper) {
                        gcl.onSuccess(categoryWrapper);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                gcl.onError(error);
            }
        });
        getListCategories.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getListCategories.setTag(TAG_BUSINESS);

        mRequestQueue.add(getListCategories);
    }

    /**
     * Fetches the notification status wrapper built from getUrlNotification and reports it through
     * onSuccess or onError.
     */
    public void getNotificationStatus(final Context context, final GetNotification gcl, String url) {
        Log.i("PLACE_REQUEST_URL", url);
        VolleyGsonRequest<NotificationWrapper> getNotificationStatus = new VolleyGsonRequest<NotificationWrapper>(
                Request.Method.GET,
                url,
                NotificationWrapper.class,
                new Response.Listener<NotificationWrapper>() {
                    @Override
                    public void onResponse(NotificationWrapper notificationWrapper) {
                        gcl.onSuccess(notificationWrapper);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                gcl.onError(error);
            }
        });
        getNotificationStatus.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getNotificationStatus.setTag(TAG_BUSINESS);

        mRequestQueue.add(getNotificationStatus);
    }

    /**
     * Team, about, help and like loads follow one pattern: parse into the named wrapper, forward
     * it to onSuccess, forward errors to onError, and tag with BUSINESS.
     */
    public void getListOurTeam(final Context context, final GetOurTeam gcl, String url) {
        Log.i("PLACE_REQUEST_URL", url);
        VolleyGsonRequest<OurTeamWrapper> getListOurTeam = new VolleyGsonRequest<OurTeamWrapper>(
                Request.Method.GET,
                url,
                OurTeamWrapper.class,
                new Response.Listener<OurTeamWrapper>() {
                    @Override
                    public void onResponse(OurTeamWrapper ourTeamWrapper) {
                        gcl.onSuccess(ourTeamWrapper);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                gcl.onError(error);
            }
        });
        getListOurTeam.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getListOurTeam.setTag(TAG_BUSINESS);

        mRequestQueue.add(getListOurTeam);
    }

    /**
     * Parses the reply into AboutUsWrapper. Nothing is cached, so each call goes to the network.
     */
    public void getAbout(final Context context, final GetAbout gcl, String url) {
        Log.i("PLACE_REQUEST_URL", url);
        VolleyGsonRequest<AboutUsWrapper> getAbout = new VolleyGsonRequest<AboutUsWrapper>(
                Request.Method.GET,
                url,
                AboutUsWrapper.class,
                new Response.Listener<AboutUsWrapper>() {
                    @Override
                    public void onResponse(AboutUsWrapper aboutUsWrapper) {
                        gcl.onSuccess(aboutUsWrapper);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                gcl.onError(error);
            }
        });
        getAbout.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getAbout.setTag(TAG_BUSINESS);

        mRequestQueue.add(getAbout);
    }

    /**
     * Parses the reply into HelpWrapper and forwards it to onSuccess; errors go to onError.
     */
    public void getListHelp(final Context context, final GetHelp gcl, String url) {
        Log.i("PLACE_REQUEST_URL", url);
        VolleyGsonRequest<HelpWrapper> getListHelp = new VolleyGsonRequest<HelpWrapper>(
                Request.Method.GET,
                url,
                HelpWrapper.class,
                new Response.Listener<HelpWrapper>() {
                    @Override
                    public void onResponse(HelpWrapper helpWrapper) {
                        gcl.onSuccess(helpWrapper);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                gcl.onError(error);
            }
        });
        getListHelp.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getListHelp.setTag(TAG_BUSINESS);

        mRequestQueue.add(getListHelp);
    }

    /**
     * Despite the GET method, the URL passed in may be one from getLikeDislikeUrl. The reply is
     * parsed into LikeWrapper whichever URL is used.
     */
    public void getLike(final Context context, final GetLike gcl, String url) {
        Log.i("PLACE_REQUEST_URL", url);
        VolleyGsonRequest<LikeWrapper> getLike = new VolleyGsonRequest<LikeWrapper>(
                Request.Method.GET,
                url,
                LikeWrapper.class,
                new Response.Listener<LikeWrapper>() {
                    @Override
                    public void onResponse(LikeWrapper likeWrapper) {
                        gcl.onSuccess(likeWrapper);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                gcl.onError(error);
            }
        });
        getLike.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getLike.setTag(TAG_BUSINESS);

        mRequestQueue.add(getLike);
    }

    /**
     * Behaves exactly like getPlaceRequest. Only the URL the caller supplies, usually from
     * getFilterPlace, makes it a filtered load.
     */
    public void getFilterPlaceRequest(final GetPlaceListener gcl, String url) {
        Log.i("PLACE_REQUEST_URL", url);
        VolleyGsonRequest<PlaceWrapper> getBusinessRequest = new VolleyGsonRequest<PlaceWrapper>(
                Request.Method.GET,
                url,
                PlaceWrapper.class,
                new Response.Listener<PlaceWrapper>() {
                    @Override
                    public void onResponse(PlaceWrapper placeWrapper) {
                        gcl.onCompleted(placeWrapper);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                gcl.onFailed(error);
            }
        });
        getBusinessRequest.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getBusinessRequest.setTag(TAG_BUSINESS);

        mRequestQueue.add(getBusinessRequest);
    }
    /**
     * Also identical to getPlaceRequest in parsing, retry and tag, and it reports through the same
     * GetPlaceListener callbacks.
     */
    public void getSearchPlaceRequest(final GetPlaceListener gcl, String url) {
        Log.i("PLACE_REQUEST_URL", url);
        VolleyGsonRequest<PlaceWrapper> getBusinessRequest = new VolleyGsonRequest<PlaceWrapper>(
                Request.Method.GET,
                url,
                PlaceWrapper.class,
                new Response.Listener<PlaceWrapper>() {
                    @Override
                    public void onResponse(PlaceWrapper placeWrapper) {
                        gcl.onCompleted(placeWrapper);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                gcl.onFailed(error);
            }
        });
        getBusinessRequest.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getBusinessRequest.setTag(TAG_BUSINESS);

        mRequestQueue.add(getBusinessRequest);
    }

    /**
     * Posts feedback to the add-comment endpoint, sending id and type as 0 instead of an item's
     * values. The other fields come from the Comment, as in postComments.
     */
    public void postFeedback(Context context, String ime, Comment comment, final PostListener pcl) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(0));
        params.put("content", comment.getContent());
        params.put("rate", String.valueOf(comment.getRate()));
        params.put("first_name", comment.getFirstName());
        params.put("type", String.valueOf(0));
        params.put("email", comment.getEmail());
        params.put("title", comment.getTitle());
        params.put("ime", ime);

        // Logs the full parameter map at error level, including the email and content fields.
        Log.e(TAG,"postFeedback: "+params);

        // The reply is judged by the same SUCCESS/OK rule as postComments. A null body triggers no
        // callback, and any Volley error reports false.
        VolleyPostRequest postComment = new VolleyPostRequest(Request.Method.POST,
                WebserviceConfig.GET_URL_ADD_COMMNET(context),
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        Log.i(TAG, String.valueOf(json));
                        if (json != null) {
                            String status = json.optString("status");
                            String message = json.optString("message");
                            if ("SUCCESS".equalsIgnoreCase(status) && "OK".equalsIgnoreCase(message)) {
                                pcl.onCompleted(true);
                            } else {
                                pcl.onCompleted(false);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pcl.onCompleted(false);
                    }
                });

        postComment.setRetryPolicy(new DefaultRetryPolicy(WebserviceConfig.NETWORK_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Shares the POST tag with the other form submissions, so cancelling "Volley Network" also
        // drops pending feedback.
        postComment.setTag("Volley Network");

        mRequestQueue.add(postComment);
    }
}
