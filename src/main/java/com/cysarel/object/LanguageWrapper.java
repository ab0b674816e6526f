package com.cysarel.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of showLanguages; cached as JSON under "data language". A language is chosen by its
 * index in data.
 */
public class LanguageWrapper {
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_DATA = "data";

    @SerializedName(FIELD_STATUS)
    private String mStatus;
    /**
     * Keep the server's order here, because a language is chosen by its position in this list.
     */
    @SerializedName(FIELD_DATA)
    private List<DataBean> mData;

    public String getStatus() {
        return mStatus;
    }

    public List<DataBean> getData() {
        return mData;
    }

    public static class DataBean {
        private static final String FIELD_NAME = "name";

        @SerializedName(FIELD_NAME)
        private String mName;

        public String getName() {
            return mName;
        }
    }
}
