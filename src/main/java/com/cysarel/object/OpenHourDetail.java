/*
 * Carries one day's open and close time strings, which Gson parses from "open_time" and
 * "close_time", and passes them between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must agree on field order.
 */
package com.cysarel.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Opening and closing time of one day in a place's "open_hour_detail" list (the list is read by
 * index, one entry per day of the week).
 */
public class OpenHourDetail implements Parcelable {
    private static final String FIELD_OPEN_TIME = "open_time";
    private static final String FIELD_CLOSE_TIME = "close_time";
    public static final Creator<OpenHourDetail> CREATOR = new Creator<OpenHourDetail>() {
        @Override
        public OpenHourDetail createFromParcel(Parcel in) {
            return new OpenHourDetail(in);
        }

        @Override
        public OpenHourDetail[] newArray(int size) {
            return new OpenHourDetail[size];
        }
    };

    @SerializedName(FIELD_OPEN_TIME)
    private String mOpenTime;
    @SerializedName(FIELD_CLOSE_TIME)
    private String mCloseTime;

    public OpenHourDetail() {
    }

    /**
     * Reads the open time first and then the close time, the order writeToParcel writes them;
     * swapping either side would exchange the two values.
     */
    protected OpenHourDetail(Parcel in) {
        mOpenTime = in.readString();
        mCloseTime = in.readString();
    }

    public String getOpenTime() {
        return mOpenTime;
    }

    public String getCloseTime() {
        return mCloseTime;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mOpenTime);
        dest.writeString(mCloseTime);
    }

    @Override
    public String toString() {
        return "open_time = " + mOpenTime + ", close_time = " + mCloseTime;
    }
}
