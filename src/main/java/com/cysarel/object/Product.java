/*
 * Holds one product as it arrives in JSON and as it travels between Android components. Gson fills
 * the private fields by the keys named in the @SerializedName annotations, and the getters and
 * setters read and replace them with no checks. The Parcel constructor and writeToParcel carry the
 * same sixteen fields in one fixed order, so that order is a contract between the two methods. Two
 * products count as equal when their ids match, whatever their other fields hold.
 */
package com.cysarel.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product implements Parcelable {

    public static final String KEY_PRODUCT = "Product";
    /**
     * JSON keys that Gson matches to the fields below; a key absent from the JSON leaves its field
     * at the Java default, 0 or null.
     */
    private static final String FIELD_LIKE_NUMBER = "like_number";
    private static final String FIELD_OBJECT_ID = "objectId";
    private static final String FIELD_OBJECT_TYPE = "objectType";
    private static final String FIELD_OBJECT_NAME = "objectName";
    private static final String FIELD_COMMENT_NUMBER = "comment_number";
    private static final String FIELD_IS_LIKE = "is_like";
    private static final String FIELD_SUBCATEGORIES = "suncategories";
    private static final String FIELD_RATE_TIMES = "rateTimes";
    private static final String FIELD_GALLERY = "gallery";
    private static final String FIELD_IMAGE = "image";
    private static final String FIELD_PRICE = "price";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_ID = "id";
    private static final String FIELD_RATE = "rate";
    private static final String FIELD_CATEGORIES = "categories";
    private static final String FIELD_DESCRIPTION = "description";

    /**
     * this class implement Parcelable interface
     * which is used to deserializing process of this class;
     */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        // Android calls this to rebuild a Product from a Parcel written by writeToParcel.
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            // Gives an array of the requested size with every slot null, for Parcel to fill.
            return new Product[size];
        }
    };
    /**
     * fields of Product.java
     */
    @SerializedName(FIELD_LIKE_NUMBER)
    private String mLike;

    public String getIsLike() {
        return mIsLike;
    }

    public void setIsLike(String isLike) {
        this.mIsLike = isLike;
    }

    /**
     * Stored as the raw JSON string; nothing here parses or checks it.
     */
    @SerializedName(FIELD_IS_LIKE)
    private String mIsLike;

    public String getLike() {
        return mLike;
    }

    public void setLike(String like) {
        this.mLike = like;
    }


    @SerializedName(FIELD_SUBCATEGORIES)
    private String mSubCategories;

    public String getSubCategories() {
        return mSubCategories;
    }

    public void setSubCategories(String subCategories) {
        this.mSubCategories = subCategories;
    }

    /**
     * The int fields get 0 and the String, List and long fields get 0 or null when their key is
     * missing.
     */
    @SerializedName(FIELD_OBJECT_TYPE)
    private int mObjectType;
    @SerializedName(FIELD_PRICE)
    private int mPrice;
    @SerializedName(FIELD_RATE)
    private int mRate;
    @SerializedName(FIELD_OBJECT_ID)
    private int mObjectId;
    @SerializedName(FIELD_IMAGE)
    private String mImage;
    @SerializedName(FIELD_DESCRIPTION)
    private String mDescription;
    @SerializedName(FIELD_CATEGORIES)
    private List<Category> mCategories;
    /**
     * The only field used by equals and hashCode.
     */
    @SerializedName(FIELD_ID)
    private long mId;
    @SerializedName(FIELD_RATE_TIMES)
    private int mRateTime;
    @SerializedName(FIELD_GALLERY)
    private List<Gallery> mGalleries;
    @SerializedName(FIELD_NAME)
    private String mName;
    @SerializedName(FIELD_OBJECT_NAME)
    private String mObjectName;
    @SerializedName(FIELD_COMMENT_NUMBER)
    private int mCommentNumber;


    /**
     * Gson can build an instance through this no-argument constructor; every field keeps its
     * default until Gson or a setter fills it.
     */
    public Product() {
    }

    public void setObjectType(int objectType) {
        this.mObjectType = objectType;
    }

    public int getObjectType() {
        return mObjectType;
    }

    public void setPrice(int price) {
        this.mPrice = price;
    }

    public int getPrice() {
        return mPrice;
    }

    public void setRate(int rate) {
        this.mRate = rate;
    }

    public int getRate() {
        return mRate;
    }

    public void setObjectId(int objectId) {
        this.mObjectId = objectId;
    }

    public int getObjectId() {
        return mObjectId;
    }

    public void setImage(String image) {
        this.mImage = image;
    }

    public String getImage() {
        return mImage;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setCategories(List<Category> categories) {
        this.mCategories = categories;
    }

    public List<Category> getCategories() {
        return mCategories;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public long getId() {
        return mId;
    }

    public void setRateTime(int rateTime) {
        this.mRateTime = rateTime;
    }

    public int getRateTime() {
        return mRateTime;
    }

    public void setGalleries(List<Gallery> galleries) {
        this.mGalleries = galleries;
    }

    public List<Gallery> getGalleries() {
        return mGalleries;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setObjectName(String objectName) {
        this.mObjectName = objectName;
    }

    public String getObjectName() {
        return mObjectName;
    }

    public void setCommentNumber(int commentNumber) {
        this.mCommentNumber = commentNumber;
    }

    public int getCommentNumber() {
        return mCommentNumber;
    }

    /**
     * Compares ids only, so two instances with id 42 are equal even if their names or prices
     * differ; anything not a Product, null included, is never equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Product && ((Product) o).getId() == mId;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone so it agrees with equals, which lets products be found in hash sets
        // and maps by id.
        return Long.valueOf(mId).hashCode();
    }

    @Override
    public String toString() {
        // Lists every field but mIsLike, mLike and mSubCategories, in the same order as the Parcel
        // layout.
        return new StringBuilder()
                .append("objectType = ")
                .append(mObjectType)
                .append(", ")
                .append("price = ")
                .append(mPrice)
                .append(", ")
                .append("rate = ")
                .append(mRate)
                .append(", ")
                .append("objectId = ")
                .append(mObjectId)
                .append(", ")
                .append("image = ")
                .append(mImage)
                .append(", ")
                .append("description = ")
                .append(mDescription)
                .append(", ")
                .append("categories = ")
                .append(mCategories)
                .append(", ")
                .append("id = ")
                .append(mId)
                .append(", ")
                .append("rateTime = ")
                .append(mRateTime)
                .append(", ")
                .append("galleries = ")
                .append(mGalleries)
                .append(", ")
                .append("name = ")
                .append(mName)
                .append(", ")
                .append("objectName = ")
                .append(mObjectName)
                .append(", ")
                .append("commentNumber = ")
                .append(mCommentNumber)
                .append("")
                .toString();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or moving
     * a field on one side without the other shifts every later read onto the wrong value.
     */
    protected Product(Parcel in) {
        mObjectType = in.readInt();
        mPrice = in.readInt();
        mRate = in.readInt();
        mObjectId = in.readInt();
        mImage = in.readString();
        mDescription = in.readString();
        // Gives a new list of Category objects built by Category.CREATOR, or null when a null list
        // was written.
        mCategories = in.createTypedArrayList(Category.CREATOR);
        mId = in.readLong();
        mRateTime = in.readInt();
        mGalleries = in.createTypedArrayList(Gallery.CREATOR);
        mName = in.readString();
        mObjectName = in.readString();
        mCommentNumber = in.readInt();
        mIsLike = in.readString();
        mLike = in.readString();
        mSubCategories = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are stored in the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor step for step.
        dest.writeInt(mObjectType);
        dest.writeInt(mPrice);
        dest.writeInt(mRate);
        dest.writeInt(mObjectId);
        dest.writeString(mImage);
        dest.writeString(mDescription);
        dest.writeTypedList(mCategories);
        dest.writeLong(mId);
        dest.writeInt(mRateTime);
        dest.writeTypedList(mGalleries);
        dest.writeString(mName);
        dest.writeString(mObjectName);
        dest.writeInt(mCommentNumber);
        // These three are written last, so the constructor must also read them last and in this
        // order.
        dest.writeString(mIsLike);
        dest.writeString(mLike);
        dest.writeString(mSubCategories);
    }
}
