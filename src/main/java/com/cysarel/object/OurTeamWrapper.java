/*
 * Gson turns a response with a "status" string and a "data" array into this wrapper. Each array
 * element becomes a DataBean that holds one team member's name, position, contact details, photo
 * and three social profile fields. Every field is a plain string read straight from the JSON key
 * named in its constant, and the getters return it unchanged, so a missing key gives null. Nothing
 * here checks or formats the values.
 */
package com.cysarel.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of showTeam: the team members with their contact and social links.
 */
public class OurTeamWrapper {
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

    /**
     * One team member; the FIELD_ constants are the JSON keys, so renaming a key in the response
     * means changing only the matching constant.
     */
    public static class DataBean {
        private static final String FIELD_NAME = "name";
        private static final String FIELD_POSITION = "position";
        private static final String FIELD_EMAIL = "email";
        private static final String FIELD_PHONE = "phone";
        private static final String FIELD_PHOTO = "photo";
        private static final String FIELD_FACEBOOK = "facebook";
        private static final String FIELD_GOOGLE = "google";
        private static final String FIELD_TWITTER = "twitter";

        @SerializedName(FIELD_NAME)
        private String mName;
        @SerializedName(FIELD_POSITION)
        private String mPosition;
        @SerializedName(FIELD_EMAIL)
        private String mEmail;
        @SerializedName(FIELD_PHONE)
        private String mPhone;
        @SerializedName(FIELD_PHOTO)
        private String mPhoto;
        @SerializedName(FIELD_FACEBOOK)
        private String mFacebook;
        @SerializedName(FIELD_GOOGLE)
        private String mGoogle;
        @SerializedName(FIELD_TWITTER)
        private String mTwitter;

        public String getName() {
            return mName;
        }

        public String getPosition() {
            return mPosition;
        }

        public String getEmail() {
            return mEmail;
        }

        public String getPhone() {
            return mPhone;
        }

        public String getPhoto() {
            return mPhoto;
        }

        public String getFacebook() {
            return mFacebook;
        }

        public String getGoogle() {
            return mGoogle;
        }

        public String getTwitter() {
            return mTwitter;
        }

        /**
         * Leaves out the photo and the three social fields, so logged output shows only name,
         * position, email and phone.
         */
        @Override
        public String toString() {
            return "name = " + mName + ", position = " + mPosition + ", email = " + mEmail + ", phone = " + mPhone;
        }
    }
}
