/*
 * Builds the request URL templates for the app's backend. Each builder reads the base address from
 * the string resource server_backend_update_link, appends a service name and, for most endpoints,
 * a query string made of "name=%s" pieces joined by "&". Callers fill the %s slots positionally
 * with String.format, so the order of pieces in each template is the order in which arguments must
 * be passed. The two getSearch... methods do that formatting themselves. Every builder also writes
 * the address it builds to the error log before returning it.
 */
package com.cysarel.config;

import android.content.Context;
import android.util.Log;

import com.cysarel.R;

public class WebserviceConfig {
    public static int NETWORK_TIME_OUT = 30000;

    private static final String TAG = WebserviceConfig.class.getSimpleName();

    /**
     * Query fragments are public and non-final, so reassigning one at runtime changes every
     * template built afterwards. SORT_STRING is the exception: it copies its pieces only once,
     * when the class is initialised.
     */
    public static String QUESTION_MARKS = "?";
    public static String AND = "&";
    public static String TYPE = "type=%s";
    public static String ID = "id=%s";
    public static String GCM_ID = "gcm_id=%s";
    /**
     * Same text as IMEI below, so either constant yields the identical "ime=%s" slot.
     */
    public static String GCM_IME = "ime=%s";
    /**
     * Same text as TYPE, so GET_URL_SHOW_COMMENT and the like builders produce an ordinary
     * "type=%s" slot.
     */
    public static String GCM_TYPE = "type=%s";
    public static String LIKE_DISLIKE = "like_dislike=%s";
    public static String GCM_STATUS = "status=%s";
    public static String PAGE_NUMBER = "page=%s";
    public static String LANG = "lang=%s";
    public static String OBJECT = "object=%s";
    public static String PLACE_DISTANCE = "distance=%s";
    public static String PLACE_LAT = "lat=%s";
    public static String PLACE_LONG = "long=%s";
    public static String IMEI = "ime=%s";
    public static String CATEGORY_ID = "categoryId=%s";
    public static String SUB_CATEGORY_ID = "subcategoryId=%s";
    public static String DEVICE_TYPE = "device_type=%s";
    public static String DEVICE_TOCKEN = "device_tocken=%s";
    public static String KEYWORK="key=%s";
    public static String KEY_COUNTY="country_id=%s";
    public static String KEY_CITY="city_id=%s";
    public static String KEY_STATE="state_id=%s";
    public static String KEY_DISTANCE="";
    public static String KEY_WORD="";
    public static final String SERVICE_NEWS = "news";
    public static final String SERVICE_BUSINESS = "business";
    public static final String SERVICE_PRODUCT = "product";
    public static final String SERVICE_LIKE = "like";
    public static final String SERVICE_PRODUCTLIKE = "productlike";
    public static final String SERVICE_SHOW_COMMENT = "showComment";
    public static final String SERVICE_SHOW_CATEGORIES = "showCategories";
    public static final String SERVICE_SHOW_ABOUT = "about";
    public static final String SERVICE_SHOW_TEAM = "showTeam";
    public static final String SERVICE_SHOW_HELP = "showHelp";
    public static final String SERVICE_ADD_COMMENT = "addComment";
    public static final String SERVICE_DEVICE_REGISTER = "deviceRegister";
    public static final String SERVICE_PLACES_NEAR = "showPlacesNear";
    public static final String SERVICE_NOTIFICATION = "notification";
    public static final String SERVICE_UPDATE_COMMENT = "editCommentById";
    public static final String SERVICE_FILTER_PLACE = "filterAction";
    public static String SORTNAME = "sortName=%s";
    public static String SORTTYPE = "sortType=%s";

    /**
     * Joins its pieces once, when the class is initialised, and expands to four slots in this
     * order: sortName, sortType, lat, long. It must stay below the four fields it reads. Because
     * it is a copy, reassigning SORTNAME or PLACE_LAT later does not change it.
     */
    public static String SORT_STRING =SORTNAME +
            AND+SORTTYPE
            +AND+PLACE_LAT
            +AND+PLACE_LONG;
    public static String KEY_TYPE="event";
    /**
     * Shared prefix for the business, event and detail builders: the base from resources plus
     * "business", with no query part. Each call both logs and returns, so a builder that calls it
     * twice logs it twice.
     */
    public static String GET_URL_BASE_BUSINESS(Context context) {
        Log.e(TAG, "GET_URL_BASE_BUSINESS: "+context.getString(R.string.server_backend_update_link) + SERVICE_BUSINESS);
        return context.getString(R.string.server_backend_update_link) + SERVICE_BUSINESS;
    }



    /**
     * Eight slots in order: page, lang, ime, sortName, sortType, lat, long, country_id. Passing
     * fewer arguments to String.format throws MissingFormatArgumentException, while extra
     * arguments are silently ignored.
     */
    public static String GET_URL_BUSINESS(Context context) {
        Log.e(TAG, "GET_URL_BUSINESS: "+GET_URL_BASE_BUSINESS(context)
        + QUESTION_MARKS+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+SORT_STRING+AND+KEY_COUNTY);
        return GET_URL_BASE_BUSINESS(context)
                + QUESTION_MARKS+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+SORT_STRING+AND+KEY_COUNTY;
    }

    /**
     * No query string and no slots, so the result can be used directly without formatting.
     */
    public static String getUrlCountry(Context context) {
        Log.e(TAG, "getUrlCountry: "+context.getString(R.string.server_backend_update_link)+"treeOfLocations");
        return context.getString(R.string.server_backend_update_link)+"treeOfLocations";
    }

    public static String getUrlLanguage(Context context) {
        Log.e(TAG, "getUrlLanguage: "+context.getString(R.string.server_backend_update_link)+"showLanguages");
        return context.getString(R.string.server_backend_update_link)+"showLanguages";
    }

    /**
     * The log line shows only base plus service, but the returned template has six slots: lang,
     * country_id, device_type, ime, status, device_tocken.
     */
    public static String getUrlNotification(Context context) {
        Log.e(TAG, "getUrlNotification: "+context.getString(R.string.server_backend_update_link)+SERVICE_NOTIFICATION);
        return context.getString(R.string.server_backend_update_link)+SERVICE_NOTIFICATION+
                QUESTION_MARKS+LANG+AND+KEY_COUNTY+AND+DEVICE_TYPE+AND+IMEI+AND+GCM_STATUS+AND+DEVICE_TOCKEN;
    }

    /**
     * Three slots: type, lang, country_id.
     */
    public static String getUrlCategories(Context context) {
        Log.e(TAG, "getUrlCategories: "+context.getString(R.string.server_backend_update_link)+SERVICE_SHOW_CATEGORIES);
        return context.getString(R.string.server_backend_update_link)+SERVICE_SHOW_CATEGORIES
                +QUESTION_MARKS+TYPE+AND+LANG+AND+KEY_COUNTY;
    }

    /**
     * Two slots, lang then country_id, the same shape as the about and help templates below.
     */
    public static String getUrlOurTeam(Context context) {
        Log.e(TAG, "getUrlOurTeam: "+context.getString(R.string.server_backend_update_link)+SERVICE_SHOW_TEAM);
        return context.getString(R.string.server_backend_update_link)+SERVICE_SHOW_TEAM
                +QUESTION_MARKS+LANG+AND+KEY_COUNTY;
    }

    public static String getUrlAboutUs(Context context) {
        Log.e(TAG, "getUrlOurTeam: "+context.getString(R.string.server_backend_update_link)+SERVICE_SHOW_ABOUT);
        return context.getString(R.string.server_backend_update_link)+SERVICE_SHOW_ABOUT
                +QUESTION_MARKS+LANG+AND+KEY_COUNTY;
    }

    public static String getUrlHelp(Context context) {
        Log.e(TAG, "getUrlHelp: "+context.getString(R.string.server_backend_update_link)+SERVICE_SHOW_HELP);
        return context.getString(R.string.server_backend_update_link)+SERVICE_SHOW_HELP
                +QUESTION_MARKS+LANG+AND+KEY_COUNTY;
    }

    /**
     * Nine slots: like GET_URL_BUSINESS, but with categoryId inserted after ime, so sortName moves
     * to the fifth position.
     */
    public static String GET_URL_BUSINESS_WITH_CATEGORY(Context context) {
        Log.e(TAG, "GET_URL_BUSINESS_WITH_CATEGORY: "+GET_URL_BASE_BUSINESS(context)
                + QUESTION_MARKS+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+CATEGORY_ID+AND+SORT_STRING+AND+KEY_COUNTY);
        return GET_URL_BASE_BUSINESS(context)
                + QUESTION_MARKS+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+CATEGORY_ID+AND+SORT_STRING+AND+KEY_COUNTY;
    }
    /**
     * Ten slots: categoryId and then subcategoryId follow ime, and SORT_STRING's four slots come
     * after them.
     */
    public static String GET_URL_BUSINESS_WITH_SUB_CATEGORY(Context context) {
        Log.e(TAG, "GET_URL_BUSINESS_WITH_CATEGORY: "+GET_URL_BASE_BUSINESS(context)
                + QUESTION_MARKS+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+CATEGORY_ID+AND+SUB_CATEGORY_ID+AND+SORT_STRING+AND+KEY_COUNTY);
        return GET_URL_BASE_BUSINESS(context)
                + QUESTION_MARKS+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+CATEGORY_ID+AND+SUB_CATEGORY_ID+AND+SORT_STRING+AND+KEY_COUNTY;
    }
    /**
     * Six slots: object, lang, ime, lat, long, country_id. Coordinates come from PLACE_LAT and
     * PLACE_LONG directly rather than through SORT_STRING, so there are no sort slots.
     */
    public static String GET_BUSINESS_DETAILS(Context context) {
        Log.e(TAG, "GET_BUSINESS_DETAILS: "+GET_URL_BASE_BUSINESS(context)
                + QUESTION_MARKS+OBJECT+AND+LANG+AND+IMEI+AND+PLACE_LAT+AND+PLACE_LONG+AND+KEY_COUNTY);
        return GET_URL_BASE_BUSINESS(context)
                + QUESTION_MARKS+OBJECT+AND+LANG+AND+IMEI+AND+PLACE_LAT+AND+PLACE_LONG+AND+KEY_COUNTY;
    }

    /**
     * Thirteen slots: type, page, lang, ime, sortName, sortType, lat, long, country_id, city_id,
     * state_id, key, distance. Type comes first here, unlike the search templates, where it sits
     * near the end.
     */
    public static String GET_URL_BUSINESS_EVENT(Context context) {
        Log.e(TAG, "GET_URL_BUSINESS_EVENT: "+GET_URL_BASE_BUSINESS(context)
                + QUESTION_MARKS+TYPE+AND+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+SORT_STRING
                +AND+KEY_COUNTY+AND+KEY_CITY+AND+KEY_STATE+AND+KEYWORK+AND+PLACE_DISTANCE);
        return GET_URL_BASE_BUSINESS(context)
                + QUESTION_MARKS+TYPE+AND+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+SORT_STRING
                +AND+KEY_COUNTY+AND+KEY_CITY+AND+KEY_STATE+AND+KEYWORK+AND+PLACE_DISTANCE;
    }
    /**
     * Fourteen slots: categoryId is inserted after ime, which shifts every later argument one
     * place to the right compared with GET_URL_BUSINESS_EVENT.
     */
    public static String GET_URL_BUSINESS_EVENT_WITH_CATE(Context context) {
        Log.e(TAG, "GET_URL_BUSINESS_EVENT_WITH_CATE: "+GET_URL_BASE_BUSINESS(context)
                + QUESTION_MARKS+TYPE+AND+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+CATEGORY_ID
                +AND+SORT_STRING+AND+KEY_COUNTY+AND+KEY_CITY+AND+KEY_STATE+AND+KEYWORK+AND+PLACE_DISTANCE);
        return GET_URL_BASE_BUSINESS(context)
                + QUESTION_MARKS+TYPE+AND+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+CATEGORY_ID
                +AND+SORT_STRING+AND+KEY_COUNTY+AND+KEY_CITY+AND+KEY_STATE+AND+KEYWORK+AND+PLACE_DISTANCE;
    }
    /**
     * Fifteen slots: categoryId and subcategoryId sit between ime and the sort pair.
     */
    public static String GET_URL_BUSINESS_EVENT_WITH_SUB_CATE(Context context) {
        Log.e(TAG, "GET_URL_BUSINESS_EVENT_WITH_CATE: "+GET_URL_BASE_BUSINESS(context)
                + QUESTION_MARKS+TYPE+AND+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+CATEGORY_ID
                +AND+SUB_CATEGORY_ID+AND+SORT_STRING+AND+KEY_COUNTY+AND+KEY_CITY+AND+KEY_STATE+AND+KEYWORK+AND+PLACE_DISTANCE);
        return GET_URL_BASE_BUSINESS(context)
                + QUESTION_MARKS+TYPE+AND+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+CATEGORY_ID
                +AND+SUB_CATEGORY_ID+AND+SORT_STRING+AND+KEY_COUNTY+AND+KEY_CITY+AND+KEY_STATE+AND+KEYWORK+AND+PLACE_DISTANCE;
    }



    /**
     * Seven slots: type, object, lang, ime, lat, long, country_id.
     */
    public static String GET_URL_BUSINESS_EVENT_DETAILS(Context context) {
        Log.e(TAG, "GET_URL_BUSINESS_EVENT_DETAILS: "+GET_URL_BASE_BUSINESS(context)
                + QUESTION_MARKS+TYPE+AND+OBJECT+AND+LANG+AND+IMEI+AND+PLACE_LAT+AND+PLACE_LONG+AND+KEY_COUNTY);
        return GET_URL_BASE_BUSINESS(context)
                + QUESTION_MARKS+TYPE+AND+OBJECT+AND+LANG+AND+IMEI+AND+PLACE_LAT+AND+PLACE_LONG+AND+KEY_COUNTY;
    }


    /**
     * Built from the resource base plus "product" rather than from GET_URL_BASE_BUSINESS. It has
     * twelve slots: page, lang, ime, sortName, sortType, lat, long, country_id, city_id, state_id,
     * key, distance.
     */
    public static String GET_URL_PRODUCT(Context context) {
        Log.e(TAG, "GET_URL_PRODUCT: "+context.getString(R.string.server_backend_update_link)
                + SERVICE_PRODUCT+ QUESTION_MARKS+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+SORT_STRING
                +AND+KEY_COUNTY+AND+KEY_CITY+AND+KEY_STATE+AND+KEYWORK+AND+PLACE_DISTANCE);
        return context.getString(R.string.server_backend_update_link)
                + SERVICE_PRODUCT+ QUESTION_MARKS+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+SORT_STRING
                +AND+KEY_COUNTY+AND+KEY_CITY+AND+KEY_STATE+AND+KEYWORK+AND+PLACE_DISTANCE;
    }
    /**
     * Thirteen slots: categoryId follows ime, ahead of the sort pair.
     */
    public static String GET_URL_PRODUCT_WITH_CATEGORY(Context context) {
        Log.e(TAG, "GET_URL_PRODUCT_WITH_CATEGORY: "+context.getString(R.string.server_backend_update_link)
                + SERVICE_PRODUCT+ QUESTION_MARKS+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+CATEGORY_ID+AND+SORT_STRING+AND+KEY_COUNTY+AND+KEY_CITY+AND+KEY_STATE+AND+KEYWORK+AND+PLACE_DISTANCE);
        return context.getString(R.string.server_backend_update_link)
                + SERVICE_PRODUCT+ QUESTION_MARKS+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+CATEGORY_ID+AND+SORT_STRING+AND+KEY_COUNTY+AND+KEY_CITY+AND+KEY_STATE+AND+KEYWORK+AND+PLACE_DISTANCE;
    }
    /**
     * Fourteen slots, with categoryId and subcategoryId after ime.
     */
    public static String GET_URL_PRODUCT_WITH_SUB_CATEGORY(Context context) {
        Log.e(TAG, "GET_URL_PRODUCT_WITH_CATEGORY: "+context.getString(R.string.server_backend_update_link)
                + SERVICE_PRODUCT+ QUESTION_MARKS+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+CATEGORY_ID+AND+SUB_CATEGORY_ID+AND+SORT_STRING+AND+KEY_COUNTY+AND+KEY_CITY+AND+KEY_STATE+AND+KEYWORK+AND+PLACE_DISTANCE);
        return context.getString(R.string.server_backend_update_link)
                + SERVICE_PRODUCT+ QUESTION_MARKS+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+CATEGORY_ID+AND+SUB_CATEGORY_ID+AND+SORT_STRING+AND+KEY_COUNTY+AND+KEY_CITY+AND+KEY_STATE+AND+KEYWORK+AND+PLACE_DISTANCE;
    }
    /**
     * Three slots: id, ime, type.
     */
    public static String GET_URL_SHOW_COMMENT(Context context) {
        Log.e(TAG, "GET_URL_SHOW_COMMENT: "+context.getString(R.string.server_backend_update_link)
                + SERVICE_SHOW_COMMENT+ QUESTION_MARKS+ID+AND+IMEI+AND+GCM_TYPE);
        return context.getString(R.string.server_backend_update_link)
                + SERVICE_SHOW_COMMENT+ QUESTION_MARKS+ID+AND+IMEI+AND+GCM_TYPE;
    }
    /**
     * Slots: id, ime, type, like_dislike.
     */
    public static String GET_URL_DO_LIKE(Context context) {
        Log.e(TAG, "GET_URL_DO_LIKE: "+context.getString(R.string.server_backend_update_link)
                + SERVICE_LIKE+ QUESTION_MARKS+ID+AND+IMEI+AND+GCM_TYPE+AND+LIKE_DISLIKE);
        return context.getString(R.string.server_backend_update_link)
                + SERVICE_LIKE+ QUESTION_MARKS+ID+AND+IMEI+AND+GCM_TYPE+AND+LIKE_DISLIKE;
    }
    /**
     * Same four slots and order as GET_URL_DO_LIKE (id, ime, type, like_dislike); only the service
     * segment differs.
     */
    public static String GET_URL_DO_PRODUCT_LIKE(Context context) {
        Log.e(TAG, "GET_URL_DO_LIKE: "+context.getString(R.string.server_backend_update_link)
                + SERVICE_PRODUCTLIKE+ QUESTION_MARKS+ID+AND+IMEI+AND+GCM_TYPE+AND+LIKE_DISLIKE);
        return context.getString(R.string.server_backend_update_link)
                + SERVICE_PRODUCTLIKE+ QUESTION_MARKS+ID+AND+IMEI+AND+GCM_TYPE+AND+LIKE_DISLIKE;
    }
    /**
     * Plain endpoint with no "?" and no slots, so nothing needs formatting before use.
     */
    public static String GET_URL_ADD_COMMNET(Context context) {
        Log.e(TAG, "GET_URL_ADD_COMMNET: "+context.getString(R.string.server_backend_update_link)
                + SERVICE_ADD_COMMENT);
        return context.getString(R.string.server_backend_update_link)
                + SERVICE_ADD_COMMENT;
    }
    /**
     * Also slot-free, like the add-comment address.
     */
    public static String GET_URL_DEVICE_REGISTER(Context context) {
        Log.e(TAG, "GET_URL_DEVICE_REGISTER: "+context.getString(R.string.server_backend_update_link)
                + SERVICE_DEVICE_REGISTER);
        return context.getString(R.string.server_backend_update_link)
                + SERVICE_DEVICE_REGISTER;
    }
    /**
     * Five slots: lang, ime, lat, long, distance. There is no sort pair and no country.
     */
    public static String GET_URL_PLACES_NEAR(Context context) {
        Log.e(TAG, "GET_URL_PLACES_NEAR: "+context.getString(R.string.server_backend_update_link)
                + SERVICE_PLACES_NEAR+ QUESTION_MARKS+LANG+AND+IMEI+AND+PLACE_LAT+AND+PLACE_LONG+AND+PLACE_DISTANCE);
        return context.getString(R.string.server_backend_update_link)
                + SERVICE_PLACES_NEAR+ QUESTION_MARKS+LANG+AND+IMEI+AND+PLACE_LAT+AND+PLACE_LONG+AND+PLACE_DISTANCE;
    }
    /**
     * Four slots. For example, String.format(t, 2, "en", "123", 5) gives the base followed by
     * news?page=2&lang=en&ime=123&country_id=5.
     */
    public static String GET_URL_NEWS(Context context) {
        Log.e(TAG, "GET_URL_NEWS: "+context.getString(R.string.server_backend_update_link)
                + SERVICE_NEWS+ QUESTION_MARKS+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+KEY_COUNTY);
        return context.getString(R.string.server_backend_update_link)
                + SERVICE_NEWS+ QUESTION_MARKS+PAGE_NUMBER+AND+LANG+AND+IMEI+AND+KEY_COUNTY;
    }
    /**
     * Slot-free, like the other comment endpoint.
     */
    public static String GET_URL_UPDATE_COMMENT(Context context) {
        Log.e(TAG, "GET_URL_UPDATE_COMMENT: "+context.getString(R.string.server_backend_update_link)
                + SERVICE_UPDATE_COMMENT);
        return context.getString(R.string.server_backend_update_link)
                + SERVICE_UPDATE_COMMENT;
    }
    /**
     * Eight slots: key, lang, ime, lat, long, distance, categoryId, type. Coordinates are separate
     * fields here, so there are no sort slots.
     */
    public static String GET_URL_FILTER_PLACE(Context context) {
        Log.e(TAG, "GET_URL_FILTER_PLACE: "+context.getString(R.string.server_backend_update_link)
                + SERVICE_FILTER_PLACE+ QUESTION_MARKS+KEYWORK+AND+LANG+ AND+IMEI +AND+PLACE_LAT+AND+PLACE_LONG+ AND+PLACE_DISTANCE
                +AND+CATEGORY_ID+AND  +TYPE);
        return context.getString(R.string.server_backend_update_link)
                + SERVICE_FILTER_PLACE+ QUESTION_MARKS+KEYWORK+AND+LANG+ AND+IMEI +AND+PLACE_LAT+AND+PLACE_LONG+ AND+PLACE_DISTANCE
                +AND+CATEGORY_ID+AND  +TYPE;
    }
    /**
     * Thirteen slots: key, lang, ime, sortName, sortType, lat, long, distance, type, city_id,
     * state_id, country_id, page. The trailing page piece is a literal string rather than
     * PAGE_NUMBER, so reassigning PAGE_NUMBER does not affect it.
     */
    public static String getUrlSearchBusinessAll(Context context) {
        Log.e(TAG, "getUrlSearchBusiness: " + context.getString(R.string.server_backend_update_link) + SERVICE_FILTER_PLACE
                + QUESTION_MARKS + KEYWORK+AND+LANG + AND + IMEI + AND + SORT_STRING+AND+PLACE_DISTANCE
                +AND +TYPE+AND+KEY_CITY+AND+KEY_STATE+AND+KEY_COUNTY+AND+"page=%s");
        return context.getString(R.string.server_backend_update_link) + SERVICE_FILTER_PLACE
                + QUESTION_MARKS + KEYWORK +AND+LANG + AND + IMEI+AND+SORT_STRING+AND+PLACE_DISTANCE
                +AND +TYPE+AND+KEY_CITY+AND+KEY_STATE+AND+KEY_COUNTY+AND+"page=%s";
    }
    /**
     * Fourteen slots: the same as getUrlSearchBusinessAll, with categoryId inserted between
     * distance and type.
     */
    public static String getUrlSearchBusiness(Context context) {
        Log.e(TAG, "getUrlSearchBusiness: " + context.getString(R.string.server_backend_update_link) + SERVICE_FILTER_PLACE
                + QUESTION_MARKS + KEYWORK + AND +LANG + AND + IMEI + AND + SORT_STRING+AND+PLACE_DISTANCE
                +AND+CATEGORY_ID+AND   +TYPE+AND+KEY_CITY+AND+KEY_STATE+AND+KEY_COUNTY+AND+"page=%s");
        return context.getString(R.string.server_backend_update_link) + SERVICE_FILTER_PLACE
                + QUESTION_MARKS + KEYWORK+AND+LANG+ AND+IMEI+AND+SORT_STRING+AND+PLACE_DISTANCE
                + AND+CATEGORY_ID+AND   +TYPE+AND+KEY_CITY+AND+KEY_STATE+AND+KEY_COUNTY+AND+"page=%s";
    }


    /**
     * Fills the thirteen-slot template positionally. The parameter order differs from the slot
     * order: coordinates arrive first but land in slots six and seven. %s prints a double through
     * its toString, so 21.5 becomes "21.5". Values are inserted exactly as given, with no
     * encoding, so callers must pass text that is ready for a query string.
     */
    public static String getSearchBusinessAll(Context context,
                                              final double pLat,
                                              final double pLong,
                                              final String distance,
                                              final String key,
                                              final String lang,
                                              final String ime,
                                              final String typeId,
                                              final String idCity,
                                              final String idState,
                                              final String idCountry,
                                              final String page) {
        // The URL contains SORT_STRING; sort name and sort type are left empty here
        Log.e(TAG, "getSearchBusiness: " + String.format(getUrlSearchBusinessAll(context),
                key,
                lang,
                ime, "", "", pLat,pLong, distance,
                typeId, idCity,idState, idCountry,page ));
        // Formats the template a second time, after the log call, with the same thirteen values.
        // The empty strings occupy the sortName and sortType slots, so those appear as
        // "sortName=&sortType=".
        return String.format(getUrlSearchBusinessAll(context), key,lang,
                ime, "", "", pLat,pLong, distance,typeId, idCity,idState, idCountry,page );
    }

    /**
     * Fills the fourteen-slot template. Distance is the first parameter but the eighth slot. A
     * null String argument is formatted as the text "null" rather than left blank.
     */
    public static String getSearchBusiness(Context context,
                                           final String distance,
                                           final String key,
                                           final String lang,
                                           final String ime,
                                           final String sortBy,
                                           final String sortType,
                                           final double pLat,
                                           final double pLong,
                                           final String cateId,
                                           final String typeId,
                                           final String idCity,
                                           final String idState,
                                           final String idCountry,
                                           final String page) {
        Log.e(TAG, "getSearchBusiness: " + String.format(getUrlSearchBusiness(context), key, lang,
                ime, sortBy, sortType, pLat, pLong, distance,
                cateId, typeId, idCity,idState, idCountry,page ));
        // Argument order must mirror getUrlSearchBusiness exactly: key, lang, ime, sortBy,
        // sortType, pLat, pLong, distance, cateId, typeId, idCity, idState, idCountry, page.
        // Swapping two of them just puts each value under the other's name, with no error raised.
        return String.format(getUrlSearchBusiness(context), key,lang,
                ime, sortBy, sortType, pLat,pLong, distance,cateId,typeId, idCity,idState, idCountry,page );
    }




}
