/*
 * Holds one place record that Gson fills from JSON and that Android can pass between components as
 * a Parcelable. Each field's @SerializedName uses one of the FIELD_* constants, so those strings
 * decide which JSON key fills which field. The Parcel constructor and writeToParcel form a pair.
 * The constructor must read values in exactly the order writeToParcel writes them, and both must
 * change together. The category, gallery and open-hour-detail lists are parceled through their own
 * CREATORs, so those types must also be Parcelable. Everything else is plain getters and setters
 * over the shared fields.
 */
package com.cysarel.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Place implements Parcelable {
    /**
     * JSON key names for the annotated fields below; changing a value changes which JSON key Gson
     * reads into and writes from that field, not the Java name.
     */
    private static final String FIELD_PHONE = "phone";
    private static final String FIELD_MOBILE = "mobile";
    private static final String FIELD_START_DATE = "start_date";
    private static final String FIELD_FAX = "fax";
    private static final String FIELD_INTRODUCTION = "introduction";
    private static final String FIELD_END_DATE = "end_date";
    private static final String FIELD_LONGITUDE = "longitude";
    private static final String FIELD_RATE = "rate";
    private static final String FIELD_WEBSITE = "website";
    private static final String FIELD_IMAGE = "image";
    private static final String FIELD_CATEGORIES = "categories";
    private static final String FIELD_ID = "id";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_RATE_TIMES = "rateTimes";
    private static final String FIELD_GALLERY = "gallery";
    private static final String FIELD_LATITUDE = "latitude";
    private static final String FIELD_ADDRESS = "address";
    private static final String FIELD_CONTENT = "content";
    private static final String FIELD_COMMENT_NUMBER = "comment_number";
    private static final String FIELD_WHATSAPP = "whatsapp";
    private static final String FIELD_FACEBOOK = "facebook";
    private static final String FIELD_TWITTER = "twitter";
    private static final String FIELD_INSTAGRAM = "instagram";
    private static final String FIELD_LINLEDIN = "linkedin";
    private static final String FIELD_GOOGLE = "google";
    private static final String FIELD_YOUTUBE = "youtube";
    private static final String FIELD_SKYPE = "skype";
    private static final String FIELD_SNAPCHAT = "snapchat";
    private static final String FIELD_GMAIL = "gmail";
    private static final String FIELD_LIKE = "like_number";
    private static final String FIELD_VIDEO = "video";
    private static final String FIELD_COUNTRY = "country";
    private static final String FIELD_STATE = "state";
    private static final String FIELD_CITY = "city";
    private static final String FIELD_DISTANCE = "distance";
    private static final String FIELD_OPEN_HOUR = "open_hour";
    private static final String FIELD_CLOSE_HOUR = "close_hour";
    private static final String FIELD_IS_LIKE = "is_like";
    private static final String FIELD_SUNCATEGORIES = "suncategories";
    private static final String FIELD_TYPE = "type";
    private static final String FIELD_EVENT_TYPE = "event_type";
    private static final String FIELD_EVENT_COST = "event_cost";
    private static final String FIELD_OPEN_HOUR_DETAIL = "open_hour_detail";
    /**
     * Public key string; getKeyPlace returns this same constant.
     */
    public  static final String KEY_PLACE = "PLACE";
    /**
     * Android looks up this static CREATOR to rebuild a Place from a Parcel; createFromParcel just
     * delegates to the Parcel constructor, so all read logic lives there.
     */
    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        @Override
        public Place[] newArray(int size) {
            // Used by Parcel when it needs a typed array of places; slots start as null.
            return new Place[size];
        }
    };
    @SerializedName(FIELD_PHONE)
    private String mPhone;
    @SerializedName(FIELD_START_DATE)
    private String mStartDate;
    @SerializedName(FIELD_FAX)
    private String mFax;
    @SerializedName(FIELD_INTRODUCTION)
    private String mIntroduction;
    @SerializedName(FIELD_END_DATE)
    private String mEndDate;
    /**
     * Coordinates are plain doubles, so a JSON record without the key leaves 0.0 rather than null,
     * and 0.0 cannot be told apart from a real zero.
     */
    @SerializedName(FIELD_LONGITUDE)
    private double mLongitude;
    @SerializedName(FIELD_RATE)
    private double mRate;
    @SerializedName(FIELD_WEBSITE)
    private String mWebsite;
    @SerializedName(FIELD_IMAGE)
    private String mImage;
    /**
     * Each Category is parceled through Category.CREATOR, so the list's contents must keep that
     * type.
     */
    @SerializedName(FIELD_CATEGORIES)
    private List<Category> mCategories;
    @SerializedName(FIELD_ID)
    private long mId;
    @SerializedName(FIELD_TITLE)
    private String mTitle;
    /**
     * Read from the JSON key "rateTimes" (camel case, unlike most keys here) and kept beside mRate
     * as an int count.
     */
    @SerializedName(FIELD_RATE_TIMES)
    private int mRateTime;
    @SerializedName(FIELD_GALLERY)
    private List<Gallery> mGalleries;
    @SerializedName(FIELD_LATITUDE)
    private double mLatitude;
    @SerializedName(FIELD_ADDRESS)
    private String mAddress;
    @SerializedName(FIELD_CONTENT)
    private String mContent;
    @SerializedName(FIELD_COMMENT_NUMBER)
    private int mCommentNumber;
    @SerializedName(FIELD_SUNCATEGORIES)
    private String mSubCategories;
    @SerializedName(FIELD_MOBILE)
    private String mMobile;
    @SerializedName(FIELD_WHATSAPP)
    private String mWhatsApp;
    @SerializedName(FIELD_FACEBOOK)
    private String mFacebook;
    @SerializedName(FIELD_TWITTER)
    private String mTwitter;
    @SerializedName(FIELD_INSTAGRAM)
    private String mInstagram;
    @SerializedName(FIELD_LINLEDIN)
    private String mLinkedin;
    @SerializedName(FIELD_GOOGLE)
    private String mGoogle;
    @SerializedName(FIELD_YOUTUBE)
    private String mYoutube;
    @SerializedName(FIELD_SKYPE)
    private String mSkype;
    @SerializedName(FIELD_SNAPCHAT)
    private String mSnapchat;
    @SerializedName(FIELD_GMAIL)
    private String mGmail;
    /**
     * Filled from "like_number" but held as a String, so any numeric use needs parsing by the
     * caller.
     */
    @SerializedName(FIELD_LIKE)
    private String mLike;
    @SerializedName(FIELD_VIDEO)
    private String mVideo;
    @SerializedName(FIELD_COUNTRY)
    private String mCountry;
    @SerializedName(FIELD_STATE)
    private String mState;
    @SerializedName(FIELD_CITY)
    private String mCity;
    @SerializedName(FIELD_OPEN_HOUR)
    private String mOpneHour;
    @SerializedName(FIELD_CLOSE_HOUR)
    private String mCloseHour;
    /**
     * Kept as the raw JSON string; no boolean conversion happens here.
     */
    @SerializedName(FIELD_IS_LIKE)
    private String mIsLike;
    @SerializedName(FIELD_TYPE)
    private String mType;
    @SerializedName(FIELD_EVENT_TYPE)
    private String mEventType;
    @SerializedName(FIELD_EVENT_COST)
    private String mEventCost;
    /**
     * Declared as a concrete ArrayList, and its getter and setter use ArrayList too, so callers
     * cannot pass another List type.
     */
    @SerializedName(FIELD_OPEN_HOUR_DETAIL)
    private ArrayList<OpenHourDetail> mOpenHourDetails;
    /**
     * Plain double like the coordinates; it stays 0.0 when the JSON omits it and setmDistance is
     * never called.
     */
    @SerializedName(FIELD_DISTANCE)
    private double mDistance;

    /**
     * Reads fields back in the exact sequence writeToParcel wrote them, because a Parcel has no
     * field names, only position. If one read is moved or dropped, every later value is taken from
     * the wrong bytes. For example, swapping mLongitude and mRate would silently exchange the two
     * doubles, and swapping a readString with a readDouble would misread the stream.
     */
    protected Place(Parcel in) {
        mPhone = in.readString();
        mStartDate = in.readString();
        mFax = in.readString();
        mIntroduction = in.readString();
        mEndDate = in.readString();
        mLongitude = in.readDouble();
        mRate = in.readDouble();
        mWebsite = in.readString();
        mImage = in.readString();
        // createTypedArrayList rebuilds the list element by element with Category.CREATOR,
        // mirroring writeTypedList in writeToParcel.
        mCategories = in.createTypedArrayList(Category.CREATOR);
        mId = in.readLong();
        mTitle = in.readString();
        mRateTime = in.readInt();
        mGalleries = in.createTypedArrayList(Gallery.CREATOR);
        // Open hour details sit between galleries and latitude in the stream, not at their
        // declaration position, and writeToParcel uses the same spot.
        mOpenHourDetails = in.createTypedArrayList(OpenHourDetail.CREATOR);
        mLatitude = in.readDouble();
        mAddress = in.readString();
        mContent = in.readString();
        mCommentNumber = in.readInt();
        mSubCategories = in.readString();
        mMobile = in.readString();
        mWhatsApp = in.readString();
        mFacebook = in.readString();
        mTwitter = in.readString();
        mInstagram = in.readString();
        mLinkedin = in.readString();
        mGoogle = in.readString();
        mYoutube = in.readString();
        mSkype = in.readString();
        mSnapchat = in.readString();
        mGmail = in.readString();
        mLike = in.readString();
        mVideo = in.readString();
        mCountry = in.readString();
        mState = in.readString();
        mCity = in.readString();
        mOpneHour = in.readString();
        mCloseHour = in.readString();
        mIsLike = in.readString();
        mType = in.readString();
        mEventType = in.readString();
        mEventCost = in.readString();
        // Distance is the last value in both methods, so a new field added at the end must follow
        // it in both places.
        mDistance = in.readDouble();
    }

    /**
     * Returns 0 because the parceled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPhone);
        dest.writeString(mStartDate);
        dest.writeString(mFax);
        dest.writeString(mIntroduction);
        dest.writeString(mEndDate);
        dest.writeDouble(mLongitude);
        dest.writeDouble(mRate);
        dest.writeString(mWebsite);
        dest.writeString(mImage);
        // writeTypedList writes each element through its own writeToParcel, so Category, Gallery
        // and OpenHourDetail must stay Parcelable.
        dest.writeTypedList(mCategories);
        dest.writeLong(mId);
        dest.writeString(mTitle);
        dest.writeInt(mRateTime);
        dest.writeTypedList(mGalleries);
        dest.writeTypedList(mOpenHourDetails);
        dest.writeDouble(mLatitude);
        dest.writeString(mAddress);
        dest.writeString(mContent);
        dest.writeInt(mCommentNumber);
        dest.writeString(mSubCategories);
        dest.writeString(mMobile);
        dest.writeString(mWhatsApp);
        dest.writeString(mFacebook);
        dest.writeString(mTwitter);
        dest.writeString(mInstagram);
        dest.writeString(mLinkedin);
        dest.writeString(mGoogle);
        dest.writeString(mYoutube);
        dest.writeString(mSkype);
        dest.writeString(mSnapchat);
        dest.writeString(mGmail);
        dest.writeString(mLike);
        dest.writeString(mVideo);
        dest.writeString(mCountry);
        dest.writeString(mState);
        dest.writeString(mCity);
        dest.writeString(mOpneHour);
        dest.writeString(mCloseHour);
        dest.writeString(mIsLike);
        dest.writeString(mType);
        dest.writeString(mEventType);
        dest.writeString(mEventCost);
        dest.writeDouble(mDistance);
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * place and in what it later parcels.
     */
    public ArrayList<OpenHourDetail> getOpenHourDetails() {
        return mOpenHourDetails;
    }

    public void setOpenHourDetails(ArrayList<OpenHourDetail> openHourDetails) {
        mOpenHourDetails = openHourDetails;
    }

    public String getVideo() {
        return mVideo;
    }

    public void setVideo(String video) {
        mVideo = video;
    }

    public String getEventType() {
        return mEventType;
    }

    public void setEventType(String eventType) {
        mEventType = eventType;
    }

    public String getEventCost() {
        return mEventCost;
    }

    public void setEventCost(String eventCost) {
        mEventCost = eventCost;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * Open and close hours are returned as the raw strings from JSON or Parcel, with no parsing or
     * validation.
     */
    public String getmOpneHour() {
        return mOpneHour;
    }

    public void setmOpneHour(String mOpneHour) {
        this.mOpneHour = mOpneHour;
    }

    public String getmCloseHour() {
        return mCloseHour;
    }

    public void setmCloseHour(String mCloseHour) {
        this.mCloseHour = mCloseHour;
    }

    public String getmIsLike() {
        return mIsLike;
    }

    public void setmIsLike(String mIsLike) {
        this.mIsLike = mIsLike;
    }

    /**
     * No-arg constructor for Gson and for building a place by hand. All fields start as null or
     * zero until JSON or the setters fill them.
     */
    public Place() {
    }

    /**
     * Static accessor returning the same constant as KEY_PLACE.
     */
    public static String getKeyPlace() {
        return KEY_PLACE;
    }

    public String getmMobile() {
        return mMobile;
    }

    public void setmMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public String getmWhatsApp() {
        return mWhatsApp;
    }

    public void setmWhatsApp(String mWhatsApp) {
        this.mWhatsApp = mWhatsApp;
    }

    public String getmFacebook() {
        return mFacebook;
    }

    public void setmFacebook(String mFacebook) {
        this.mFacebook = mFacebook;
    }

    public String getmTwitter() {
        return mTwitter;
    }

    public void setmTwitter(String mTwitter) {
        this.mTwitter = mTwitter;
    }

    public String getmInstagram() {
        return mInstagram;
    }

    public void setmInstagram(String mInstagram) {
        this.mInstagram = mInstagram;
    }

    public String getmLinkedin() {
        return mLinkedin;
    }

    public void setmLinkedin(String mLinkedin) {
        this.mLinkedin = mLinkedin;
    }

    public String getmGoogle() {
        return mGoogle;
    }

    public void setmGoogle(String mGoogle) {
        this.mGoogle = mGoogle;
    }

    public String getmYoutube() {
        return mYoutube;
    }

    public void setmYoutube(String mYoutube) {
        this.mYoutube = mYoutube;
    }

    public String getmSkype() {
        return mSkype;
    }

    public void setmSkype(String mSkype) {
        this.mSkype = mSkype;
    }

    public String getmSnapchat() {
        return mSnapchat;
    }

    public void setmSnapchat(String mSnapchat) {
        this.mSnapchat = mSnapchat;
    }

    public String getmGmail() {
        return mGmail;
    }

    public void setmGmail(String mGmail) {
        this.mGmail = mGmail;
    }

    /**
     * Returns the like count as the text it was stored as, not as a number.
     */
    public String getmLike() {
        return mLike;
    }

    public void setmLike(String mLike) {
        this.mLike = mLike;
    }

    public String getmCountry() {
        return mCountry;
    }

    public void setmCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public String getmState() {
        return mState;
    }

    public void setmState(String mState) {
        this.mState = mState;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    /**
     * Returns 0.0 unless JSON supplied "distance" or setmDistance was called.
     */
    public double getmDistance() {
        return mDistance;
    }

    public void setmDistance(double mDistance) {
        this.mDistance = mDistance;
    }

    public void setSubCategories(String subCategories) {
        mSubCategories = subCategories;
    }

    public String getSubCategories() {
        return mSubCategories;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setFax(String fax) {
        mFax = fax;
    }

    public String getFax() {
        return mFax;
    }

    public void setIntroduction(String introduction) {
        mIntroduction = introduction;
    }

    public String getIntroduction() {
        return mIntroduction;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setRate(double rate) {
        mRate = rate;
    }

    public double getRate() {
        return mRate;
    }

    public void setWebsite(String website) {
        mWebsite = website;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getImage() {
        return mImage;
    }

    public void setCategories(List<Category> categories) {
        mCategories = categories;
    }

    /**
     * Hands back the same list reference Gson or setCategories stored, so edits by the caller
     * change this place.
     */
    public List<Category> getCategories() {
        return mCategories;
    }

    public void setId(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setRateTime(int rateTime) {
        mRateTime = rateTime;
    }

    public int getRateTime() {
        return mRateTime;
    }

    public void setGalleries(List<Gallery> galleries) {
        mGalleries = galleries;
    }

    /**
     * Returns the stored gallery list as is, which may be null if JSON had no "gallery" key and
     * the place was not unparceled.
     */
    public List<Gallery> getGalleries() {
        return mGalleries;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    public void setCommentNumber(int commentNumber) {
        mCommentNumber = commentNumber;
    }

    public int getCommentNumber() {
        return mCommentNumber;
    }

    /**
     * Builds one comma-separated line of label = value pairs. Null fields print as "null", and the
     * lists print through their elements' own toString.
     */
    @Override
    public String toString() {
        return "phone = " + mPhone + ", startDate = " + mStartDate + ", fax = " + mFax + ", introduction = " + mIntroduction + ", endDate = " + mEndDate + ", longitude = " + mLongitude + ", rate = " + mRate + ", website = " + mWebsite + ", image = " + mImage + ", categories = " + mCategories + ", id = " + mId + ", title = " + mTitle + ", rateTime = " + mRateTime + ", galleries = " + mGalleries + ", latitude = " + mLatitude + ", address = " + mAddress + ", content = " + mContent + ", suncategories = " + mSubCategories + ", commentNumber = " + mCommentNumber + ", mobile = " + mMobile + ", whatsapp = " + mWhatsApp +  ", facebook = " + mFacebook +
        ", twitter = " + mTwitter + ", instagram = " + mInstagram + ", linkedin = " + mLinkedin + ", google = " + mGoogle + ", youtube = " + mYoutube + ", skype = " + mSkype + ", snapchat = " + mSnapchat + ", gmail = " + mGmail + ", like = " + mLike + ", country = " + mCountry + ", state = " + mState + ", city = " + mCity + ", distance = " + mDistance + ", open_hour = " + mOpneHour + ", close_hour = " + mCloseHour + ", is_Like = " + mIsLike + ", open_hour_detail = " + mOpenHourDetails;
    }
}
