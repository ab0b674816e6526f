/*
 * Models the category list response: Gson fills a status string and a list of DataBean categories,
 * each holding a nested list of SubcategoriesBean. All three classes write and read their fields
 * in matching order, with the category list and each sub-category list carried by writeTypedList
 * and rebuilt by createTypedArrayList with the element type's CREATOR.
 */
package com.cysarel.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of showCategories: the categories of one type, each with its sub-categories. The
 * wrapper and both beans are Parcelable because screens hand them on in bundles.
 */
public class CategoryWrapper implements Parcelable {
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_DATA = "data";
    /**
     * Used by Parcel and Bundle to rebuild a wrapper from its parcelled form; newArray serves
     * typed array reads.
     */
    public static final Creator<CategoryWrapper> CREATOR = new Creator<CategoryWrapper>() {
        @Override
        public CategoryWrapper createFromParcel(Parcel in) {
            return new CategoryWrapper(in);
        }

        @Override
        public CategoryWrapper[] newArray(int size) {
            return new CategoryWrapper[size];
        }
    };

    /**
     * Kept as the server's raw text; nothing here checks it.
     */
    @SerializedName(FIELD_STATUS)
    private String mStatus;
    /**
     * Null when the response has no "data" key, and getData then returns null too.
     */
    @SerializedName(FIELD_DATA)
    private List<DataBean> mData;

    public CategoryWrapper() {
    }

    /**
     * Reads status then the category list, the order writeToParcel uses; a list written as null
     * comes back null.
     */
    protected CategoryWrapper(Parcel in) {
        mStatus = in.readString();
        mData = in.createTypedArrayList(DataBean.CREATOR);
    }

    public String getStatus() {
        return mStatus;
    }

    /**
     * Returns the held list itself, so changes made by a caller show in this wrapper.
     */
    public List<DataBean> getData() {
        return mData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mStatus);
        // Each category is written through its own writeToParcel, nested sub-categories included.
        dest.writeTypedList(mData);
    }

    /**
     * One category. Ids are strings; callers parse them with Integer.parseInt.
     */
    public static class DataBean implements Parcelable {
        private static final String FIELD_ID = "id";
        private static final String FIELD_TITLE = "title";
        private static final String FIELD_IMAGE = "image";
        private static final String FIELD_SUBCATEGORIES = "subcategories";
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @SerializedName(FIELD_ID)
        private String mId;
        @SerializedName(FIELD_TITLE)
        private String mTitle;
        @SerializedName(FIELD_IMAGE)
        private String mImage;
        /**
         * Null when the response has no "subcategories" key, since Gson leaves absent fields
         * unset.
         */
        @SerializedName(FIELD_SUBCATEGORIES)
        private ArrayList<SubcategoriesBean> mSubcategories;

        public DataBean() {
        }

        /**
         * Reads id, title, image, then the sub-category list, matching writeToParcel field for
         * field.
         */
        protected DataBean(Parcel in) {
            mId = in.readString();
            mTitle = in.readString();
            mImage = in.readString();
            mSubcategories = in.createTypedArrayList(SubcategoriesBean.CREATOR);
        }

        public String getId() {
            return mId;
        }

        public void setId(String id) {
            mId = id;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getImage() {
            return mImage;
        }

        public void setImage(String image) {
            mImage = image;
        }

        /**
         * Returns the held list, not a copy; it is null when the response omitted it.
         */
        public ArrayList<SubcategoriesBean> getSubcategories() {
            return mSubcategories;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mId);
            dest.writeString(mTitle);
            dest.writeString(mImage);
            dest.writeTypedList(mSubcategories);
        }

        @Override
        public String toString() {
            // The sub-category list prints through ArrayList.toString, which calls each bean's
            // toString.
            return "id = " + mId + ", title = " + mTitle + ", image = " + mImage + ", subcategories = " + mSubcategories;
        }

        /**
         * One sub-category of a category.
         */
        public static class SubcategoriesBean implements Parcelable {
            /**
             * Used by createTypedArrayList in DataBean's parcel constructor to rebuild each
             * sub-category.
             */
            public static final Creator<SubcategoriesBean> CREATOR = new Creator<SubcategoriesBean>() {
                @Override
                public SubcategoriesBean createFromParcel(Parcel in) {
                    return new SubcategoriesBean(in);
                }

                @Override
                public SubcategoriesBean[] newArray(int size) {
                    return new SubcategoriesBean[size];
                }
            };

            /**
             * The key constants are DataBean's, reachable here because this class is nested inside
             * it, so sub-categories use the same id, title and image keys.
             */
            @SerializedName(FIELD_ID)
            private String mId;
            @SerializedName(FIELD_TITLE)
            private String mTitle;
            @SerializedName(FIELD_IMAGE)
            private String mImage;

            public SubcategoriesBean() {
            }

            /**
             * Reads id, title and image in the order writeToParcel writes them.
             */
            protected SubcategoriesBean(Parcel in) {
                mId = in.readString();
                mTitle = in.readString();
                mImage = in.readString();
            }

            public String getId() {
                return mId;
            }

            public void setId(String id) {
                mId = id;
            }

            public String getTitle() {
                return mTitle;
            }

            public void setTitle(String title) {
                mTitle = title;
            }

            public String getImage() {
                return mImage;
            }

            public void setImage(String image) {
                mImage = image;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mId);
                dest.writeString(mTitle);
                dest.writeString(mImage);
            }

            @Override
            public String toString() {
                // Same format as DataBean's text, without the sub-category list.
                return "id = " + mId + ", title = " + mTitle + ", image = " + mImage;
            }
        }
    }
}
