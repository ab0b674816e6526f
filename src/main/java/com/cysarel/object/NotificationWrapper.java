package com.cysarel.object;

import com.google.gson.annotations.SerializedName;

/**
 * Response of notification; only the status is read.
 */
public class NotificationWrapper {
    private static final String FIELD_STATUS = "status";

    /**
     * The only field read; Gson ignores any other response fields.
     */
    @SerializedName(FIELD_STATUS)
    private String mStatus;

    public String getStatus() {
        return mStatus;
    }
}
