/*
 * Holds app-wide constants: integer place-type codes, string keys, a distance value and slots for
 * third-party service keys.
 */
package com.cysarel.config;

public class Constant {
    /**
     * Place-type codes compared in TabsAdapter. Code 4 gives two tabs, codes 1, 2 and 5 give
     * overview, specification and comment tabs, and other codes such as 3 get profile,
     * introduction and comment tabs.
     */
    public static final int NEW_BUSINESS_TYPE = 4;
    public static final int NEW_EVENT_TYPE = 5;
    public static final int EVENT_TYPE = 2;
    public static final int BUSINESS_TYPE = 1;
    public static final int PRODUCT_TYPE = 3;


    public static final String GOOGLE_ANALYTIC_KEY = "UA-XXXXXXXX-X";
    public static final String TYPE = "Type";
    public static final String DATA_LANGUAGE = "data language";
    public static final String LANGUAGE = "language";
    public static final String SAVED_DATA = "saved data";
    public static final String CHOISE_LANGUAGE = "CHOISE_LANGUAGE";


    public static final String HELP = "help";
    public static final String ABOUT = "about";
    public static final String CONTACT_US = "contact us";
    public static final String FEEDBACK = "feedback";
    public static final String OUR_TEAM = "our team";
    public static final String OPEN_HOUR_DETAIL = "Open_hour_detail";
    public static final String ANDROID = "android";
    public static final String DATA_COUNTY = "data country";
    public static final String COUNTRY = "country";
    public static final String CHOISE_COUNTY = "CHOISE_COUNTY";
    /**
     * This is evaluated as int multiplication: 900 times 1000000 is 900000000, which fits in an
     * int before it is widened to float.
     */
    public static final float DISTANCE = 900 * 1000000;
    public static final String NOTIFICATION_STATE = "notification_state";
    /**
     * Holds the same text as ANDROID, so the two constants cannot be told apart by value.
     */
    public static final String GCM_TOKEN = "android";
    public static final String INTERSTITIAL_ADMOD_KEY = "";
    public static final String BANNER_ADMOD_KEY = "";
    public static final String FACEBOOK_KEY = "";
    public static final String TWITTER_KEY = "";
    public static final String GOOGLE_MAP_KEY = "";


}
