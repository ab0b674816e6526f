/*
 * Holds one image string that Gson parses from the "image" key, and passes it between Android
 * components as a Parcelable: writeToParcel writes the string and the Parcel constructor reads it
 * back.
 */
package com.cysarel.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One picture of a place's or product's "gallery" list.
 */
public class Gallery implements Parcelable {
    private static final String FIELD_IMAGE = "image";
    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel in) {
            return new Gallery(in);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };

    @SerializedName(FIELD_IMAGE)
    private String mImage;

    public Gallery() {
    }

    /**
     * Must read in the order writeToParcel writes; with one string, that is just mImage.
     */
    protected Gallery(Parcel in) {
        mImage = in.readString();
    }

    public String getImage() {
        return mImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImage);
    }

    @Override
    public String toString() {
        return "image = " + mImage;
    }
}
