/*
 * Gson fills a country's id and name, plus nested lists of ObjectState and ObjectCity, from the
 * location tree JSON; the getters return the stored lists themselves.
 */
package com.cysarel.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A country of the tree from treeOfLocations: its states, and all its cities.
 */
public class ObjectCountry {
    private static final String FIELD_ID = "id";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_STATES = "states";
    private static final String FIELD_CITIES = "cities";

    @SerializedName(FIELD_ID)
    private String mId;
    @SerializedName(FIELD_NAME)
    private String mName;
    @SerializedName(FIELD_STATES)
    private ArrayList<ObjectState> mStates;
    @SerializedName(FIELD_CITIES)
    private ArrayList<ObjectCity> mCities;

    /**
     * Sets only id and name, so getStates and getCities return null on an object built here.
     */
    public ObjectCountry(String id, String name) {
        mId = id;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public ArrayList<ObjectState> getStates() {
        return mStates;
    }

    public ArrayList<ObjectCity> getCities() {
        return mCities;
    }
}
