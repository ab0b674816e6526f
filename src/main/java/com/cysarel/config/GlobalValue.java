/*
 * Keeps process-wide app state in two layers. Static fields hold the order-by choice, the language
 * code and the current coordinates. A lazily created shared instance holds the last loaded
 * wrappers and place lists plus the user's position. Callers reach the instance through
 * getInstance and read or replace each item with plain getters and setters. Nothing here copies or
 * validates what is stored, so a list that is handed in is the same one later handed out.
 */
package com.cysarel.config;

import com.cysarel.object.CategoryWrapper;
import com.cysarel.object.NewsWrapper;
import com.cysarel.object.Place;
import com.cysarel.object.PlaceWrapper;
import com.cysarel.object.ProductWrapper;

import java.util.List;

public class GlobalValue {
    // order by
    public static final String ORDERBY_NAME = "name";
    public static final String ORDERBY_RATE = "rate";
    public static final String ORDERBY_DATE = "date";
    public static final String ORDERBY_DISTANCE = "distance";
    //ordertype
    public static final String ORDERBY_TYPE_ASC = "asc";
    public static final String ORDERBY_TYPE_DESC = "desc";

    /**
     * Public and static, so it can be read or reassigned directly without going through
     * getInstance.
     */
    public static GlobalValue mGlobalValue;
    public static Place placeObj;

    private static String GCM_ID = "";


    /**
     * The language codes run from 0 to 5. CURRENT_LANG holds one of them and starts at 0.
     */
    public static int LANG_UK = 0;
    public static int LANG_ARABIC = 1;
    public static int LANG_FRENCH = 2;
    public static int LANG_HINDI = 3;
    public static int LANG_FILIPINO = 4;
    public static int LANG_CHINESE = 5;

    public static int CURRENT_LANG = LANG_UK;
    /**
     * The default sort is by name, ascending, and both values come from the string constants
     * above.
     */
    public static String CURRENT_SORT_BY = ORDERBY_NAME;
    public static String CURRENT_SORT_TYPE = ORDERBY_TYPE_ASC;
    /**
     * Coordinates kept as strings and empty until assigned. They are separate from the double
     * myLat and myLong of the instance.
     */
    public static String CURRENT_LAT = "";
    public static String CURRENT_LONG = "";


    /**
     * Several wrappers are public and also have accessors, so they can change without going
     * through a setter.
     */
    public CategoryWrapper mBussinessCategoryWrapper;

    public CategoryWrapper mEventCategoryWrapper;
    public CategoryWrapper mProductCategoryWrapper;

    private List<Place> mBusinessPlaces;
    private List<Place> mEventPlaces;
    private NewsWrapper mNewsWrapper;
    private ProductWrapper mProductWrapper;
    public PlaceWrapper mEventWrapper;
    /**
     * Starts at -1 until a category is set.
     */
    private int mBussinessCategory = -1;
    public PlaceWrapper mBussinessWrapper;
    public PlaceWrapper mPlaceNearWrapper;

    /**
     * Both default to 0.0 until setMyLat and setMyLong are called.
     */
    private double myLat;
    private double myLong;


    public static GlobalValue getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists. The
        // inner test stops a thread that waited on the lock from creating a second instance.
        if (mGlobalValue == null)
            synchronized (GlobalValue.class) {
                if (mGlobalValue == null)
                    mGlobalValue = new GlobalValue();
            }
        return mGlobalValue;
    }

    /**
     * Public, so new GlobalValue() makes a separate object that getInstance never returns.
     */
    public GlobalValue() {
    }

    public PlaceWrapper getmBussinessWrapper() {
        return mBussinessWrapper;
    }

    public void setmBussinessWrapper(PlaceWrapper mBussinessWrapper) {
        this.mBussinessWrapper = mBussinessWrapper;
    }

    public CategoryWrapper getmBussinessCategoryWrapper() {
        return mBussinessCategoryWrapper;
    }

    public void setmBussinessCategoryWrapper(CategoryWrapper mBussinessCategoryWrapper) {
        this.mBussinessCategoryWrapper = mBussinessCategoryWrapper;
    }

    public CategoryWrapper getmEventCategoryWrapper() {
        return mEventCategoryWrapper;
    }

    public void setmEventCategoryWrapper(CategoryWrapper mEventCategoryWrapper) {
        this.mEventCategoryWrapper = mEventCategoryWrapper;
    }

    public CategoryWrapper getmProductCategoryWrapper() {
        return mProductCategoryWrapper;
    }

    public void setmProductCategoryWrapper(CategoryWrapper mProductCategoryWrapper) {
        this.mProductCategoryWrapper = mProductCategoryWrapper;
    }

    public int getmBussinessCategory() {
        return mBussinessCategory;
    }

    public void setmBussinessCategory(int mBussinessCategory) {
        this.mBussinessCategory = mBussinessCategory;
    }


    public PlaceWrapper getmEventWrapper() {
        return mEventWrapper;
    }

    public void setmEventWrapper(PlaceWrapper mEventWrapper) {
        this.mEventWrapper = mEventWrapper;
    }

    public List<Place> getmBusinessPlaces() {
        return mBusinessPlaces;
    }

    public void setmBusinessPlaces(List<Place> mBusinessPlaces) {
        this.mBusinessPlaces = mBusinessPlaces;
    }

    public List<Place> getmEventPlaces() {
        return mEventPlaces;
    }

    public void setmEventPlaces(List<Place> mEventPlaces) {
        this.mEventPlaces = mEventPlaces;
    }

    public PlaceWrapper getmPlaceNearWrapper() {
        return mPlaceNearWrapper;
    }

    public void setmPlaceNearWrapper(PlaceWrapper mPlaceNearWrapper) {
        this.mPlaceNearWrapper = mPlaceNearWrapper;
    }

    public double getMyLat() {
        return myLat;
    }

    public void setMyLat(double myLat) {
        this.myLat = myLat;
    }

    public double getMyLong() {
        return myLong;
    }

    public void setMyLong(double myLong) {
        this.myLong = myLong;
    }

    public ProductWrapper getmProductWrapper() {
        return mProductWrapper;
    }

    public void setmProductWrapper(ProductWrapper mProductWrapper) {
        this.mProductWrapper = mProductWrapper;
    }

    public NewsWrapper getmNewsWrapper() {
        return mNewsWrapper;
    }

    public void setmNewsWrapper(NewsWrapper mNewsWrapper) {
        this.mNewsWrapper = mNewsWrapper;
    }


    /**
     * Lists the same four orderings as the ORDERBY_ string constants, and no code here converts
     * between the enum and those strings.
     */
    public enum ORDERBY {
        NAME, RATE, DATE, DISTANCE;
    }
}
