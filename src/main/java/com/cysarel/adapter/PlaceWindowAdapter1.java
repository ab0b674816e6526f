/*
 * A map info window adapter that returns a single item_place view, inflated once in the
 * constructor, as the contents for every marker without filling it in. getInfoWindow returns null,
 * so the map wraps that view in its default frame.
 */
package com.cysarel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.cysarel.R;
import com.cysarel.network.RequestManager;
import com.cysarel.object.Place;

import java.util.HashMap;

@SuppressLint({"NewApi", "InflateParams"})
public class PlaceWindowAdapter1 implements GoogleMap.InfoWindowAdapter {
    public static String TAG = "PlaceWindowAdapter";

    private HashMap<Marker, Place> placeHashMap = new HashMap<Marker, Place>();
    private Context mContext;
    private LayoutInflater layoutInflater;
    private final View placeContentView;
    private ImageLoader mImageLoader;

    public PlaceWindowAdapter1(Context context,
                               HashMap<Marker, Place> placeHashMap) {
        this.mContext = context;
        this.mImageLoader = RequestManager.getImageLoader();
        this.layoutInflater = LayoutInflater.from(mContext);
        // Inflated once with no parent, because the map draws the view itself.
        placeContentView = layoutInflater.inflate(R.layout.item_place, null);
        this.placeHashMap = placeHashMap;
    }

    @SuppressLint("NewApi")
    @Override
    public View getInfoContents(final Marker marker) {
        // The same view is returned unchanged whatever the marker.
        return placeContentView;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame.
        return null;
    }

}
