/*
 * Holds one comment record that Gson reads from JSON and that is passed between Android components
 * as a Parcelable. The SerializedName annotations map each private field to a JSON key, so Gson
 * fills the fields directly without the setters. Two comments are equal, and hash alike, when
 * their ids match, whatever their other fields hold. Parcel writing and reading walk the ten
 * fields in one fixed order, and both methods must keep that order in step.
 */
package com.cysarel.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Comment implements Parcelable {
	/**
	 * JSON key names used by the SerializedName annotations below; changing a constant changes
	 * which key Gson reads and writes.
	 */
	private static final String FIELD_ID = "id";
	private static final String FIELD_FIRST_NAME = "first_name";
	private static final String FIELD_TITLE = "title";
	private static final String FIELD_RATE = "rate";
	private static final String FIELD_CREATED = "created";
	private static final String FIELD_CONTENT = "content";
	private static final String FIELD_OWNER = "owner";
	private static final String FIELD_LAST_NAME = "last_name";
	private static final String FIELD_EMAIL = "email";
	private static final String FIELD_TYPE = "type";
	/**
	 * Rebuilds instances from a Parcel through the Parcel constructor; Android finds this static
	 * field by the name CREATOR.
	 */
	public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
		public Comment createFromParcel(Parcel in) {
			return new Comment(in);
		}

		public Comment[] newArray(int size) {
			return new Comment[size];
		}
	};

	@SerializedName(FIELD_ID)
	private long mId;
	@SerializedName(FIELD_FIRST_NAME)
	private String mFirstName;
	@SerializedName(FIELD_TITLE)
	private String mTitle;
	@SerializedName(FIELD_RATE)
	private double mRate;
	@SerializedName(FIELD_CREATED)
	private String mCreated;
	@SerializedName(FIELD_CONTENT)
	private String mContent;
	@SerializedName(FIELD_OWNER)
	private int mOwner;
	@SerializedName(FIELD_LAST_NAME)
	private String mLastName;
	@SerializedName(FIELD_EMAIL)
	private String mEmail;
	@SerializedName(FIELD_TYPE)
	private String mType;

	/**
	 * Left empty so Gson and callers can create a blank comment; numeric fields start at 0 and
	 * strings at null until set.
	 */
	public Comment() {
		
	}

	public void setId(long id) {
		this.mId = id;	
	}
	
	public long getId() {
		return mId;
	}
	
	public void setFirstName(String first_name) {
		this.mFirstName = first_name;
	}

	public String getFirstName() {
		return mFirstName;
	}
	
	public void setTitle(String title) {
		this.mTitle = title;
	}
	
	public String getTitle() {
		return mTitle;
	}
	
	public void setRate(double rate) {
		this.mRate = rate;
	}
	
	public double getRate() {
		return mRate;
	}
	
	public void setCreated(String created) {
		this.mCreated = created;
	}
	
	public String getCreated() {
		return mCreated;
	}
	
	public void setContent(String content) {
		this.mContent = content;
	}
	
	public String getContent() {
		return mContent;
	}
	
	public void setOwner(int owner) {
		this.mOwner = owner;
	}
	
	public int getOwner() {
		return mOwner;
	}
	
	public void setLastName(String lastName) {
		this.mLastName = lastName;
	}
	
	public String getLastName() {
		return mLastName;
	}
	
	public void setEmail(String email) {
		this.mEmail = email;
	}
	
	public String getEmail() {
		return mEmail;
	}
	
	public void setType(String type) {
		this.mType = type;
	}
	
	public String getType() {
		return mType;
	}

	/**
	 * Only the id is compared, so a comment with id 7 equals any other comment with id 7 even if
	 * title or content differ; blank comments left at id 0 all equal each other.
	 */
	@Override
	public boolean equals(Object o) {
		if ((o instanceof Comment) && (((Comment) o).getId() == mId)) {
			return true;
		}
		return false;
	}

	/**
	 * Hashes the id alone to stay consistent with equals; for id 5 this gives 5, because
	 * Long.hashCode folds the upper 32 bits, here zero, into the lower ones.
	 */
	@Override
	public int hashCode() {
		return Long.valueOf(mId).hashCode();
	}
	
	/**
	 * Reads in exactly the order writeToParcel writes, one value per field and of the same type;
	 * reordering or skipping a step shifts every later field onto the wrong bytes.
	 */
	public Comment(Parcel in) {
		mId = in.readLong();
		mFirstName = in.readString();
		mTitle = in.readString();
		mRate = in.readDouble();
		mCreated = in.readString();
		mContent = in.readString();
		mOwner = in.readInt();
		mLastName = in.readString();
		mEmail = in.readString();
		mType = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(mId);
		dest.writeString(mFirstName);
		dest.writeString(mTitle);
		dest.writeDouble(mRate);
		dest.writeString(mCreated);
		dest.writeString(mContent);
		dest.writeInt(mOwner);
		dest.writeString(mLastName);
		dest.writeString(mEmail);
		dest.writeString(mType);
	}
	
	/**
	 * Builds a one-line debug string of all ten fields; null strings print as the word null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("id = ").append(mId).append(", ");
		sb.append("firstName = ").append(mFirstName).append(", ");
		sb.append("title = ").append(mTitle).append(", ");
		sb.append("rate = ").append(mRate).append(", ");
		sb.append("created = ").append(mCreated).append(", ");
		sb.append("content = ").append(mContent).append(", ");
		sb.append("owner = ").append(mOwner).append(", ");
		sb.append("lastName = ").append(mLastName).append(", ");
		sb.append("email = ").append(mEmail).append(", ");
		sb.append("type = ").append(mType);
		
		return sb.toString();
	}
}
