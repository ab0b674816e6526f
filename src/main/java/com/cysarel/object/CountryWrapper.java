/*
 * Gson binds a response's "status" string and "data" array onto the two fields, and the getters
 * return them as parsed, or null when a key is absent.
 */
package com.cysarel.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response of treeOfLocations; cached as JSON under "data country".
 */
public class CountryWrapper {
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_DATA = "data";

    @SerializedName(FIELD_STATUS)
    private String mStatus;
    /**
     * Parsed as a list of countries, each with its own nested states and cities.
     */
    @SerializedName(FIELD_DATA)
    private ArrayList<ObjectCountry> mData;

    public String getStatus() {
        return mStatus;
    }

    public ArrayList<ObjectCountry> getData() {
        return mData;
    }
}
