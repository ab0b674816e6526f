/*
 * Wraps a JSON reply holding a count, a list of comments, a status and a message, which Gson fills
 * through the SerializedName keys. As a Parcelable it writes the list with writeTypedList, so each
 * comment is flattened by its own writeToParcel and rebuilt through Comment.CREATOR when read
 * back.
 */
package com.cysarel.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommentWrapper implements Parcelable {
	private static final String FIELD_NUMBER = "number";
	private static final String FIELD_DATA = "data";
	private static final String FIELD_STATUS = "status";
	private static final String FIELD_MESSAGE = "message";
	public static final Parcelable.Creator<CommentWrapper> CREATOR = new Parcelable.Creator<CommentWrapper>() {
		public CommentWrapper createFromParcel(Parcel in) {
			return new CommentWrapper(in);
		}

		public CommentWrapper[] newArray(int size) {
			return new CommentWrapper[size];
		}
	};

	@SerializedName(FIELD_NUMBER)
	private int mNumber;
	/**
	 * Gson builds this list from the data array; it stays null when that key is absent from the
	 * JSON.
	 */
	@SerializedName(FIELD_DATA)
	private List<Comment> mData;
	@SerializedName(FIELD_STATUS)
	private String mStatus;
	@SerializedName(FIELD_MESSAGE)
	private String mMessage;

	public CommentWrapper() {
	}

	public void setNumber(int number) {
		this.mNumber = number;
	}

	public int getNumber() {
		return mNumber;
	}

	public void setData(List<Comment> data) {
		this.mData = data;
	}

	public List<Comment> getData() {
		return mData;
	}

	public void setStatus(String status) {
		this.mStatus = status;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setMessage(String message) {
		this.mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}

	/**
	 * Reads number, list, status and message in the order writeToParcel writes them; the list is
	 * created first because readTypedList fills an existing list, so after unparceling mData is
	 * never null.
	 */
	public CommentWrapper(Parcel in) {
		mNumber = in.readInt();
		mData = new ArrayList<Comment>();
		in.readTypedList(mData, Comment.CREATOR);
		mStatus = in.readString();
		mMessage = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mNumber);
		dest.writeTypedList(mData);
		dest.writeString(mStatus);
		dest.writeString(mMessage);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("number = ").append(mNumber).append(", ");
		// The list's own toString prints each element through Comment.toString.
		sb.append("data = ").append(mData).append(", ");
		sb.append("status = ").append(mStatus).append(", ");
		sb.append("message = ").append(mMessage);

		return sb.toString();
	}
}
