package com.cysarel.object;

import com.google.gson.annotations.SerializedName;

/**
 * A city of a country or state in the cached country tree.
 */
public class ObjectCity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_NAME = "name";

    @SerializedName(FIELD_ID)
    private String mId;
    @SerializedName(FIELD_NAME)
    private String mName;

    /**
     * Built by hand as well as by Gson; id and name are stored as given, null included.
     */
    public ObjectCity(String id, String name) {
        mId = id;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
