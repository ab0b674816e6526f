package com.cysarel.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of about: the about text (the first entry is shown).
 */
public class AboutUsWrapper {
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_DATA = "data";

    @SerializedName(FIELD_STATUS)
    private String mStatus;
    @SerializedName(FIELD_DATA)
    private List<DataBean> mData;

    public String getStatus() {
        return mStatus;
    }

    public List<DataBean> getData() {
        return mData;
    }

    public static class DataBean {
        private static final String FIELD_TITLE = "title";
        private static final String FIELD_DESCRIPTION = "description";

        @SerializedName(FIELD_TITLE)
        private String mTitle;
        @SerializedName(FIELD_DESCRIPTION)
        private String mDescription;

        public String getTitle() {
            return mTitle;
        }

        public String getDescription() {
            return mDescription;
        }

        @Override
        public String toString() {
            return "title = " + mTitle;
        }
    }
}
