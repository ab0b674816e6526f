/*
 * Wraps a response that carries a count, a list of places, status and message text, an
 * introduction, content and a category list, as filled by Gson from the keys in the FIELD_*
 * constants. The class is Parcelable so the whole envelope can be passed between Android
 * components. Its Parcel constructor reads values in the same order writeToParcel writes them. The
 * contained places and categories go through their own CREATORs.
 */
package com.cysarel.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlaceWrapper implements Parcelable {
    private static final String FIELD_NUMBER = "number";
    private static final String FIELD_DATA = "data";
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_MESSAGE = "message";
    private static final String FIELD_CATEGORIES = "categories";
    private static final String FIELD_INTRODUCTION = "introduction";
    private static final String FIELD_CONTENT = "content";
    public static final Creator<PlaceWrapper> CREATOR = new Creator<PlaceWrapper>() {
        @Override
        public PlaceWrapper createFromParcel(Parcel in) {
            return new PlaceWrapper(in);
        }

        @Override
        public PlaceWrapper[] newArray(int size) {
            return new PlaceWrapper[size];
        }
    };
    /**
     * Held separately from mData; nothing here keeps it equal to the list size.
     */
    @SerializedName(FIELD_NUMBER)
    private int mNumber;
    @SerializedName(FIELD_DATA)
    private List<Place> mData;
    @SerializedName(FIELD_STATUS)
    private String mStatus;
    @SerializedName(FIELD_MESSAGE)
    private String mMessage;
    @SerializedName(FIELD_INTRODUCTION)
    private String mIntroduction;
    @SerializedName(FIELD_CONTENT)
    private String mContent;
    @SerializedName(FIELD_CATEGORIES)
    private List<Category> mCategories;

    public PlaceWrapper() {
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public int getNumber() {
        return mNumber;
    }

    public void setData(List<Place> data) {
        mData = data;
    }

    public List<Place> getData() {
        return mData;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setCategories(List<Category> categories) {
        mCategories = categories;
    }

    public List<Category> getCategories() {
        return mCategories;
    }

    public String getmIntroduction() {
        return mIntroduction;
    }

    public void setmIntroduction(String mIntroduction) {
        this.mIntroduction = mIntroduction;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    /**
     * Creates empty lists first and then lets readTypedList fill them, so after unparceling mData
     * and mCategories are non-null lists even when they arrive empty. The read order must match
     * writeToParcel exactly.
     */
    public PlaceWrapper(Parcel in) {
        mNumber = in.readInt();
        mData = new ArrayList<>();
        // Each element is rebuilt by Place.CREATOR, which runs the Place Parcel constructor with
        // its own fixed field order.
        in.readTypedList(mData, Place.CREATOR);
        mStatus = in.readString();
        mMessage = in.readString();
        mIntroduction = in.readString();
        mContent = in.readString();
        mCategories = new ArrayList<>();
        in.readTypedList(mCategories, Category.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mNumber);
        // Writes each Place through its own writeToParcel, one after another.
        dest.writeTypedList(mData);
        dest.writeString(mStatus);
        dest.writeString(mMessage);
        dest.writeString(mIntroduction);
        dest.writeString(mContent);
        dest.writeTypedList(mCategories);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints the places and categories through their own toString, so the output can grow long
     * with large lists.
     */
    @Override
    public String toString() {
        return "number = " + mNumber + ", data = " + mData + ", status = " + mStatus + ", message = " + mMessage + ", categories = " + mCategories + ", introduction = " + mIntroduction + ", content = " + mContent;
    }
}
