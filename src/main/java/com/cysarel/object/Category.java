/*
 * Holds one category's id and title, filled by Gson from the "id" and "title" keys and passed
 * between screens as a Parcelable.
 */
package com.cysarel.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A category named on a place or product ("categories" list); only the id and title are read.
 */
public class Category implements Parcelable {
    private static final String FIELD_ID = "id";
    private static final String FIELD_TITLE = "title";
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @SerializedName(FIELD_ID)
    private long mId;
    @SerializedName(FIELD_TITLE)
    private String mTitle;

    public Category() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, id as a long then title; changing one
     * side without the other corrupts the values read.
     */
    protected Category(Parcel in) {
        mId = in.readLong();
        mTitle = in.readString();
    }

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mTitle);
    }

    @Override
    public String toString() {
        // Debug text only; neither parceling nor Gson reads it.
        return "id = " + mId + ", title = " + mTitle;
    }
}
