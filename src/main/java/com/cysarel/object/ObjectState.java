/*
 * Gson fills a state's id, name and city list from the location tree JSON, and getCities returns
 * that stored list itself.
 */
package com.cysarel.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A state of a country in the cached country tree, with its cities.
 */
public class ObjectState {
    private static final String FIELD_ID = "id";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_CITIES = "cities";

    @SerializedName(FIELD_ID)
    private String mId;
    @SerializedName(FIELD_NAME)
    private String mName;
    @SerializedName(FIELD_CITIES)
    private ArrayList<ObjectCity> mCities;

    /**
     * Builds a state without cities: getCities returns null until parsing sets the list.
     */
    public ObjectState(String id, String name) {
        mId = id;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public ArrayList<ObjectCity> getCities() {
        return mCities;
    }
}
