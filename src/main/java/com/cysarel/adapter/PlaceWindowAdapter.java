/*
 * Fills the inside of Google Maps marker info windows. One infowindow_layout view is inflated in
 * the constructor and refilled for each marker, so all windows share it. A marker found in
 * placeHashMap shows its place's image, rating, address, title and categories. Any other marker
 * hides those sections and shows a "You are here !" label, which is created the first time it is
 * needed and added to the root layout. getInfoWindow returns null, so the map keeps its default
 * frame and asks getInfoContents only for the inside.
 */
package com.cysarel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.cysarel.R;
import com.cysarel.network.RequestManager;
import com.cysarel.object.Category;
import com.cysarel.object.Place;
import com.cysarel.widget.RecyclingImageView;

import java.util.HashMap;
import java.util.List;

@SuppressLint({"NewApi", "InflateParams"})
public class PlaceWindowAdapter implements GoogleMap.InfoWindowAdapter {
    public static String TAG = "PlaceWindowAdapter";

    private LinearLayout rootView;
    private LinearLayout llPlaceDetails;
    private TextView tvPlace;
    private TextView tvCate;
    private RelativeLayout llRatingBar;
    private RatingBar ratBarPlace;
    private TextView tvTotalRating;
    private LinearLayout llCommentAddressWrapper;
    private LinearLayout llCommentAddress;
    private TextView tvDateAddress;
    private TextView tvTotalComment;
    private LinearLayout llImage;
    private RecyclingImageView imgPlace;
    private TextView tvHere;

    // Set in the constructor to the caller's own map, not a copy, so markers the caller adds later
    // are found too.
    private HashMap<Marker, Place> placeHashMap = new HashMap<>();
    private Context mContext;
    private LayoutInflater layoutInflater;
    // One view is refilled and returned for every marker.
    private final View placeContentView;
    private ImageLoader mImageLoader;

    public PlaceWindowAdapter(Context context,
                              HashMap<Marker, Place> placeHashMap) {
        this.mContext = context;
        this.mImageLoader = RequestManager.getImageLoader();
        this.layoutInflater = LayoutInflater.from(mContext);
        // Inflated with no parent because the map draws the view itself.
        placeContentView = layoutInflater.inflate(
                R.layout.infowindow_layout, null);
        initUI(placeContentView);
        this.placeHashMap = placeHashMap;
    }

    @SuppressLint("NewApi")
    @Override
    public View getInfoContents(final Marker marker) {
        // If a marker maps to null, neither the place nor the label is filled, and the view is
        // returned as last filled.
        if (placeHashMap.containsKey(marker)) {
            Place place = placeHashMap.get(marker);
            if (place != null) {
                // tvHere stays null until a marker without a place has been shown.
                if (tvHere != null) {
                    tvHere.setVisibility(View.GONE);
                }

                llImage.setVisibility(View.VISIBLE);
                llPlaceDetails.setVisibility(View.VISIBLE);

                if (place.getImage() != null && !place.getImage().isEmpty()) {
                    // Re-showing the window calls getInfoContents again, which starts a new get.
                    // If that response comes back immediate, no further re-show follows.
                    mImageLoader.get(place.getImage(),
                            new ImageLoader.ImageListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.i(TAG, error.toString());
                                }

                                @Override
                                public void onResponse(ImageLoader.ImageContainer response,
                                                       boolean isImmediate) {

                                    if (response.getBitmap() != null) {
                                        imgPlace.setImageBitmap(response
                                                .getBitmap());
                                        // re-show the window so a late image is drawn; an
                                        // immediate (cached) one is in place before it is drawn
                                        if (!isImmediate && marker != null
                                                && marker.isInfoWindowShown()) {
                                            marker.hideInfoWindow();
                                            marker.showInfoWindow();
                                        }
                                    }
                                }
                            });
                } else {
                    // With no image URL, the default icon replaces any photo left from the
                    // previous marker.
                    imgPlace.setImageResource(R.drawable.defaulticon);
                }
                // The rate is used as is here, unlike the halved value in the place list rows.
                ratBarPlace.setRating((float) place.getRate());
                tvTotalRating.setText("(" + place.getRateTime() + ")");
                // setTextInfo skips null or empty values, so the previous marker's text stays in
                // that case.
                setTextInfo(tvDateAddress, place.getAddress());
                setTextInfo(tvPlace, place.getTitle());
                setTextInfoCate(tvCate, place.getCategories());

            }
        } else {
            llImage.setVisibility(View.GONE);
            llPlaceDetails.setVisibility(View.GONE);

            // indexOfChild returns -1 until the label has been added; after that, the same label
            // is shown again instead of a new one being made.
            if (rootView.indexOfChild(tvHere) == -1) {
                tvHere = new TextView(mContext);
                tvHere.setText("You are here !");
                tvHere.setTextSize(18);
                tvHere.setTextColor(Color.parseColor("#009cb1"));
                rootView.addView(tvHere);
            } else {
                tvHere.setVisibility(View.VISIBLE);
            }

        }
        return placeContentView;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null makes the map use its default frame and ask getInfoContents for the
        // inside.
        return null;
    }

    private void initUI(View view) {
        rootView = (LinearLayout) view.findViewById(R.id.rootView);
        llPlaceDetails = (LinearLayout) view.findViewById(R.id.llPlaceDetails);
        tvPlace = (TextView) view.findViewById(R.id.tvPlace);
        tvCate = (TextView) view.findViewById(R.id.tvCate);
        llRatingBar = (RelativeLayout) view.findViewById(R.id.llRatingBar);
        ratBarPlace = (RatingBar) view.findViewById(R.id.ratBarPlace);
        tvTotalRating = (TextView) view.findViewById(R.id.tvTotalRating);
        llCommentAddressWrapper = (LinearLayout) view
                .findViewById(R.id.llCommentAddressWrapper);
        llCommentAddress = (LinearLayout) view.findViewById(R.id.llCommentAddress);
        tvDateAddress = (TextView) view.findViewById(R.id.tvDateAddress);
        // Selected so a marquee-ellipsized address can scroll.
        tvDateAddress.setSelected(true);
        tvTotalComment = (TextView) view.findViewById(R.id.tvTotalComment);
        llImage = (LinearLayout) view.findViewById(R.id.llImage);
        imgPlace = (RecyclingImageView) view.findViewById(R.id.imgPlace);
    }

    // A null or empty text leaves the view's current text unchanged.
    public void setTextInfo(TextView tv, String txt) {
        if (txt != null && !txt.isEmpty()) {
            tv.setText(txt);
        }
    }

    // Joins titles with ", ", so Food and Bar show as "Food, Bar"; a null or empty list leaves the
    // view unchanged.
    public void setTextInfoCate(TextView tv, List<Category> categories) {
        if (categories != null) {
            if (categories.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < categories.size(); i++) {
                    // last index
                    if (i == categories.size() - 1)
                        sb.append(categories.get(i).getTitle());
                    else sb.append(categories.get(i).getTitle() + ", ");
                }
                tv.setText(sb.toString());
            }

        }
    }

    // "3.5" sets 3.5 stars; a null or unparsable value leaves the bar unchanged, because parse
    // errors are caught and ignored.
    public void setRating(RatingBar ratingBar, String value) {
        if (value != null) {
            try {
                Float v = Float.parseFloat(value);
                ratingBar.setRating(v);
            } catch (Exception e) {
            }
        }
    }

}
