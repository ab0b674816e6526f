/*
 * Wraps one JSON reply that carries a list of products. Alongside the list it holds a count, a
 * status string, a message and a list of categories, which Gson fills from the keys named in the
 * @SerializedName annotations. The Parcel constructor and writeToParcel carry these five fields in
 * one fixed order. After a Parcel round trip both lists are non-null, because the constructor
 * creates empty lists and fills them.
 */
package com.cysarel.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is used as wrapper for json data
 */
public class ProductWrapper implements Parcelable {

    /**
     * JSON keys that Gson matches to the fields below; a missing key leaves its field as 0 or
     * null.
     */
    private static final String FIELD_DATA = "data";
    private static final String FIELD_MESSAGE= "message";
    private static final String FIELD_NUMBER = "number";
    private static final String FIELD_CATEGORIES = "categories";
    private static final String FIELD_STATUS = "status";
    /**
     * fields of ProductWrapper class which are 'number', 'data', 'status', 'message', 'categories'
     */
    @SerializedName(FIELD_NUMBER)
    private int mNumber;

    @SerializedName(FIELD_DATA)
    private List<Product> mData;

    @SerializedName(FIELD_STATUS)
    private String mStatus;

    @SerializedName(FIELD_MESSAGE)
    private String mMessage;

    @SerializedName(FIELD_CATEGORIES)
    private List<Category> mCategories;

    /**
     * Gson can build an instance through this constructor, leaving every field unset until filled.
     */
    public ProductWrapper() {
    }



    public void setNumber(int number){
        this.mNumber = number;
    }

    public int getNumber(){
        return mNumber;
    }

    public void setData(List<Product> data){
        this.mData = data;
    }

    public List<Product> getData(){
        return mData;
    }

    public void setStatus(String status){
        this.mStatus = status;
    }

    public String getStatus(){
        return mStatus;
    }

    public void setMessage(String message){
        this.mMessage = message;
    }

    public String getMessage(){
        return mMessage;
    }

    public void setCategories(List<Category> categories){
        this.mCategories = categories;
    }

    public List<Category> getCategories(){
        return mCategories;
    }

    /**** implemented functions for Parcelable interface ****/
    /**
     * this class implement Parcelable interface
     * which is used to deserializing process of this class;
     */
    public static final Creator<ProductWrapper> CREATOR = new Creator<ProductWrapper>() {
        // Android uses this to rebuild a wrapper from a Parcel written by writeToParcel.
        @Override
        public ProductWrapper createFromParcel(Parcel source) {
            return new ProductWrapper(source);
        }

        @Override
        public ProductWrapper[] newArray(int size) {
            return new ProductWrapper[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; a change to one method needs the same change
     * in the other.
     */
    public ProductWrapper(Parcel in){
        this.mNumber = in.readInt();

        // The list is created first and then filled in place, so mData is never null after this
        // constructor, even when the sender's list was null.
        this.mData = new ArrayList<Product>();
        in.readTypedList(mData, Product.CREATOR);

        this.mStatus = in.readString();
        this.mMessage = in.readString();

        this.mCategories = new ArrayList<Category>();
        in.readTypedList(mCategories, Category.CREATOR);

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each product in mData is written through its own writeToParcel, then the status, message
        // and categories follow.
        dest.writeInt(this.mNumber);
        dest.writeTypedList(mData);
        dest.writeString(mStatus);
        dest.writeString(mMessage);
        dest.writeTypedList(mCategories);
    }

    @Override
    public String toString() {
        // Prints each nested product and category through their own toString.
        return new StringBuilder()
                .append("number = ")
                .append(mNumber)
                .append(", ")
                .append("data = ")
                .append(mData)
                .append(", ")
                .append("status = ")
                .append(mStatus)
                .append(", ")
                .append("message = ")
                .append(mMessage)
                .append(", ")
                .append("categories = ")
                .append(mCategories)
                .append("").toString();
    }
}
