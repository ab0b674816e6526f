/*
 * Holds one news record that Gson maps from JSON and that is passed between Android components as
 * a Parcelable. Each private field carries a SerializedName key, so Gson writes the fields
 * directly; the setters serve code that builds or edits a record by hand. Equality and hashing use
 * only the id. The Parcel constructor and writeToParcel move fifteen values in the same order and
 * with the same types, and the two must change together.
 */
package com.cysarel.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class News implements Parcelable {
	/**
	 * JSON keys for the annotations below; they mix camelCase and snake_case, and each must match
	 * the JSON key exactly or Gson leaves that field at its default.
	 */
	private static final String FIELD_ID = "id";
	private static final String FIELD_BUSINESS_ID = "businessId";
	private static final String FIELD_STATUS = "status";
	private static final String FIELD_OBJECT_TYPE = "objectType";
	private static final String FIELD_TITLE = "title";
	private static final String FIELD_ADDRESS = "address";
	private static final String FIELD_OBJECT_NAME = "objectName";
	private static final String FIELD_DESCRIPTION = "description";
	private static final String FIELD_DATE_CREATED = "dateCreated";
	private static final String FIELD_IMAGE = "image";
	private static final String FIELD_COMMENT_NUMBER = "comment_number";
	private static final String FIELD_RATE = "rate";
	private static final String FIELD_RATETIMES = "rateTimes";
	private static final String FIELD_IS_LIKE = "is_like";
	private static final String FIELD_LIKE = "like_number";
	public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
		public News createFromParcel(Parcel in) {
			return new News(in);
		}

		public News[] newArray(int size) {
			return new News[size];
		}
	};

	@SerializedName(FIELD_ID)
	private long mId;
	@SerializedName(FIELD_BUSINESS_ID)
	private int mBusinessId;
	@SerializedName(FIELD_STATUS)
	private int mStatus;
	@SerializedName(FIELD_OBJECT_TYPE)
	private int mObjectType;
	@SerializedName(FIELD_TITLE)
	private String mTitle;
	@SerializedName(FIELD_ADDRESS)
	private String mAddress;
	@SerializedName(FIELD_OBJECT_NAME)
	private String mObjectName;
	@SerializedName(FIELD_DESCRIPTION)
	private String mDescription;
	@SerializedName(FIELD_DATE_CREATED)
	private String mDateCreated;
	@SerializedName(FIELD_IMAGE)
	private String mImage;
	@SerializedName(FIELD_COMMENT_NUMBER)
	private int mCommentNumber;
	/**
	 * Read as an int, so a JSON value such as 4.5 for rate makes Gson fail to parse instead of
	 * rounding it.
	 */
	@SerializedName(FIELD_RATE)
	private int mRate;
	@SerializedName(FIELD_RATETIMES)
	private int mRateTimes;
	/**
	 * Both like fields are strings, and Gson stores a JSON number or boolean here as its text;
	 * true becomes "true".
	 */
	@SerializedName(FIELD_IS_LIKE)
	private String mIsLike;
	@SerializedName(FIELD_LIKE)
	private String mLike;

	/**
	 * Blank record for Gson or manual building; numbers start at 0 and strings at null.
	 */
	public News() {

	}

	/**
	 * Protected, yet reachable from CREATOR inside this class; reads the long id, three ints, six
	 * strings, three ints and two strings in the order writeToParcel writes them.
	 */
	protected News(Parcel in) {
		mId = in.readLong();
		mBusinessId = in.readInt();
		mStatus = in.readInt();
		mObjectType = in.readInt();
		mTitle = in.readString();
		mAddress = in.readString();
		mObjectName = in.readString();
		mDescription = in.readString();
		mDateCreated = in.readString();
		mImage = in.readString();
		mCommentNumber = in.readInt();
		mRate = in.readInt();
		mRateTimes = in.readInt();
		mIsLike = in.readString();
		mLike = in.readString();
	}

	public String getIsLike() {
		return mIsLike;
	}

	public void setIsLike(String mIsLike) {
		this.mIsLike = mIsLike;
	}

	public String getLike() {
		return mLike;
	}

	public void setLike(String mLike) {
		this.mLike = mLike;
	}

	public void setId(long id) {
		this.mId = id;
	}

	public long getId() {
		return mId;
	}

	public void setBusinessId(int businessId) {
		this.mBusinessId = businessId;
	}

	public int getBusinessId() {
		return mBusinessId;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setObjectType(int objectType) {
		this.mObjectType = objectType;
	}

	public int getObjectType() {
		return mObjectType;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setAddress(String address) {
		this.mAddress = address;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setObjectName(String objectName) {
		this.mObjectName = objectName;
	}

	public String getObjectName() {
		return mObjectName;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDateCreated(String dateCreated) {
		this.mDateCreated = dateCreated;
	}

	public String getDateCreated() {
		return mDateCreated;
	}

	public void setImage(String image) {
		this.mImage = image;
	}

	public String getImage() {
		return mImage;
	}

	public int getCommentNumber() {
		return mCommentNumber;
	}

	public void setCommentNumber(int mCommentNumber) {
		this.mCommentNumber = mCommentNumber;
	}

	public int getRate() {
		return mRate;
	}

	public void setRate(int mRate) {
		this.mRate = mRate;
	}

	public int getRateTimes() {
		return mRateTimes;
	}

	public void setRateTimes(int mRateTimes) {
		this.mRateTimes = mRateTimes;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Only ids are compared, so two records with id 12 are equal even if their titles or like
	 * counts differ; records left at the default id 0 all equal each other.
	 */
	@Override
	public boolean equals(Object o) {
		if ((o instanceof News) && (((News) o).getId() == mId)) {
			return true;
		}
		return false;
	}

	/**
	 * Matches equals by hashing the id alone; an id of 12 hashes to 12.
	 */
	@Override
	public int hashCode() {
		return Long.valueOf(mId).hashCode();
	}

	/**
	 * Prints the fields up to rateTimes; the two like fields are not included.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("id = ").append(mId).append(", ");
		sb.append("businessId = ").append(mBusinessId).append(", ");
		sb.append("status = ").append(mStatus).append(", ");
		sb.append("objectType = ").append(mObjectType).append(", ");
		sb.append("title = ").append(mTitle).append(", ");
		sb.append("address = ").append(mAddress).append(", ");
		sb.append("objectName = ").append(mObjectName).append(", ");
		sb.append("description = ").append(mDescription).append(", ");
		sb.append("dateCreated = ").append(mDateCreated).append(", ");
		sb.append("image = ").append(mImage).append(", ");
		sb.append("comment_number = ").append(mCommentNumber).append(", ");
		sb.append("rate = ").append(mRate).append(", ");
		sb.append("rateTimes = ").append(mRateTimes);

		return sb.toString();
	}

	/**
	 * Write order is the contract with the Parcel constructor: a new field must be added at the
	 * same position in both places.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(mId);
		dest.writeInt(mBusinessId);
		dest.writeInt(mStatus);
		dest.writeInt(mObjectType);
		dest.writeString(mTitle);
		dest.writeString(mAddress);
		dest.writeString(mObjectName);
		dest.writeString(mDescription);
		dest.writeString(mDateCreated);
		dest.writeString(mImage);
		dest.writeInt(mCommentNumber);
		dest.writeInt(mRate);
		dest.writeInt(mRateTimes);
		dest.writeString(mIsLike);
		dest.writeString(mLike);
	}
}
