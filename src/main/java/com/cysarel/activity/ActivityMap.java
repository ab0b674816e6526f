/*
 * Shows one place, taken from the "place" parcelable extra, as a marker on a Google map, and can
 * draw a walking route to it from the device's location. onCreate wires the views. It then builds
 * the marker list from the extras, sets up the map and camera, and plots markers whose icons load
 * asynchronously through the shared Volley ImageLoader. A Marker-to-Place map links each plotted
 * marker to its place; the info window adapter reads it to fill its layout, and an info window
 * click hands that place to DetailsActivity. A Handler-posted runnable recentres the camera from
 * the current location and can repost itself after two seconds.
 */
package com.cysarel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.directions.route.Route;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.cysarel.R;
import com.cysarel.config.Constant;
import com.cysarel.network.RequestManager;
import com.cysarel.object.Place;
import com.cysarel.utility.GPSTracker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Função de exibir GoogleMap
 */
public class ActivityMap extends FragmentActivity implements RoutingListener {
    private static final String TAG = "ActivityMap";
    /**
     * Route start, set from the GPS location each time a direction is requested; onRoutingSuccess
     * also places the start marker here.
     */
    LatLng fromPosition;
    /**
     * Route end and camera target, set by initData from the place extra.
     */
    LatLng toPosition;
    Handler handler;
    DecimalFormat dec = new DecimalFormat("$#,###");
    String type = "buss";
    /**
     * Holds this activity, used as the Context for GPSTracker and for starting DetailsActivity.
     */
    private Activity self;
    private String mWebsiteUrl = null;
    private GPSTracker gps;
    private double lat, lnt;
    private GoogleMap mMap;
    private Place mCustomMarker;
    private View view;
    private ArrayList<Place> mCustomMarkerArray;
    private TextView lblTitle, lblCategories, lblNumberComment;
    private ImageView imgMaps,imgBack;
    private TextView mLblShowDirection,lblToptitle;

    /**
     * Links each plotted marker to its place; rebuilt in plotMarkers and read by the info window
     * adapter, which treats any marker missing from it as placeless.
     */
    private HashMap<Marker, Place> mMarkerHasMap;
    private ImageLoader mImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        self=this;
        gps = new GPSTracker(self);
        handler = new Handler();
        mImageLoader = RequestManager.getImageLoader();
        // Order matters: initUI must find lblToptitle before initData sets its text, and Maps runs
        // last so the views, tracker, handler and image loader already exist.
        initUI();
        initControl();
        getRealList();
        back();
        Maps();
    }

    private void initControl() {
        mLblShowDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showDirection reads the location again without its own check, so a route is only
                // requested once a location is available.
                if (gps.getLocation() == null){
                    gps.showDialogNotGetLacotion();
                }else{
                    showDirection();
                }
            }
        });
    }
    protected void showDirection() {
        // Uses the tracker's latest location as the start; the result arrives asynchronously in
        // onRoutingSuccess because this activity is registered as the listener.
        fromPosition = new LatLng(gps.getLocation().getLatitude(), gps.getLocation().getLongitude());
        Routing routing = new Routing(Routing.TravelMode.WALKING);
        routing.registerListener(this);
        routing.execute(fromPosition, toPosition);
    }

    private void initUI() {
        mLblShowDirection = (TextView) findViewById(R.id.lbl_show_direction);
        lblToptitle = (TextView) findViewById(R.id.lblToptitle);
        // INVISIBLE rather than GONE, so the hidden right header button still keeps its space in
        // the layout.
        btnRight = (ImageView) findViewById(R.id.btnRight);
        btnRight.setVisibility(View.INVISIBLE);
    }

    private void Maps() {
        // initData must run first: setUpMap aims the camera at toPosition, and plotMarkers walks
        // the list that initData fills.
        initData();
        setUpMap();
        plotMarkers(mCustomMarkerArray);
    }

    private ImageView btnRight;
    public void back(){

        imgBack=(ImageView) findViewById(R.id.btnLeft);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getRealList() {

    }

    private void initData() {
        mCustomMarkerArray = new ArrayList<Place>();
        Bundle b = getIntent().getExtras();
        if (b!=null){

            Place place = new Place();
            // The place from the extras becomes the title text, the route end and the only entry
            // in the marker list.
            place = b.getParcelable("place");
            lblToptitle.setText(place.getTitle());
            toPosition = new LatLng(place.getLatitude(), place.getLongitude());
            mCustomMarkerArray.add(place);
        }
    }


    private void plotMarkers(ArrayList<Place> markers) {
        // A fresh map on each call, so markers from an earlier call are no longer linked to
        // places.
        mMarkerHasMap = new HashMap<>();
        if (markers.size() > 0) {
            for (final Place myMarker : markers) {

                Log.e(TAG, "plotMarkers: " + myMarker.getImage());

                // Spaces are percent-encoded before loading, e.g. "my photo.jpg" becomes
                // "my%20photo.jpg"; other characters pass unchanged.
                String url = myMarker.getImage().replaceAll(" ", "%20");

                mImageLoader.get(url,new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                        // An image not yet cached first answers at once with no bitmap; the marker
                        // waits for the second answer, which brings it.
                        if (isImmediate && imageContainer.getBitmap() == null) {
                            return;
                        }
                        // The marker is added only inside this callback, so it appears when the
                        // image request answers, not when the loop runs.
                        MarkerOptions markerOption = new MarkerOptions().position(new LatLng(myMarker.getLatitude(), myMarker.getLongitude()));
                        if (imageContainer.getBitmap() != null) {

                            // The image is scaled with filtering to a 40 by 40 pixel icon; without
                            // a bitmap the marker keeps the default pin.
                            final Bitmap resized = Bitmap.createScaledBitmap(imageContainer.getBitmap(), 40, 40, true);
                            markerOption.icon(BitmapDescriptorFactory.fromBitmap(resized));

                        }

                        Marker currentMarker = null;
                        currentMarker = mMap.addMarker(markerOption);
                        mMarkerHasMap.put(currentMarker, myMarker);
                    }
                });
            }

            // Set once after the loop, since image answers may come later; the adapter only needs
            // mMarkerHasMap at render time.
            mMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter());

        } else {
            Log.e("No data", "No Data");
        }

    }

    public void setUpMap() {
        if (mMap == null) {
            SupportMapFragment fm = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragMaps));
            // getMap returns the map synchronously from the fragment declared in the layout.
            mMap = fm.getMap();
        }
        // With location available, the refresh runs on the next main-loop pass; otherwise the user
        // is prompted to open location settings.
        if (gps.canGetLocation()) {
            handler.post(runGoogleUpdateLocation);
        } else {
            gps.showSettingsAlert();
        }

        mMap.setMyLocationEnabled(true);

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the click, so the map skips its default camera move and
                // the window is opened here instead.
                marker.showInfoWindow();

                return true;
            }
        });

        // Set a listener for info window events.
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Log.e(TAG, "onInfoWindowClick: " + mWebsiteUrl);
                Bundle bundle = new Bundle();
                // mCustomMarker is the place last rendered by getInfoContents, normally the one
                // whose window was clicked.
                if (mCustomMarker != null) {
                    bundle.putParcelable("PLACE", mCustomMarker);
                    // Forwards the incoming Type extra, falling back to Constant.BUSINESS_TYPE
                    // when it is absent.
                    bundle.putInt("Type", getIntent().getIntExtra("Type", Constant.BUSINESS_TYPE));
                    Intent intent = new Intent(self, DetailsActivity.class);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    self.startActivity(intent);
                } else {
                    Log.i(TAG, "place is null");
                }
            }
        });

        // Centres on the place at zoom 12; setLocationLatLong may later move the camera again at
        // zoom 13.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(toPosition)
                .zoom(12).build();

        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        @Override
        public View getInfoWindow(Marker marker) {
            // Null keeps the default window frame, so only getInfoContents supplies the inside.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {

            // A new view is inflated on each render and stored in the shared field; the image
            // callback below writes into this view's imgMaps.
            view = getLayoutInflater().inflate(R.layout.item_maps, null);
            // The shared mCustomMarker is reassigned on every info window render, so a later click
            // opens whichever place was shown last.
            // The route's start marker has no place; it gets the default window.
            if (!mMarkerHasMap.containsKey(marker)) {
                return null;
            }
            mCustomMarker = mMarkerHasMap.get(marker);
            lblTitle = (TextView) view.findViewById(R.id.lblTitle);
            imgMaps = (ImageView) view.findViewById(R.id.imgMaps);
            RatingBar ratBarPlace = (RatingBar) view.findViewById(R.id.ratBarPlace);
            TextView tvTotalRating = (TextView) view.findViewById(R.id.tvTotalRating);
            lblCategories = (TextView) view.findViewById(R.id.lblCategories);
            lblNumberComment = (TextView) view.findViewById(R.id.txtCommentTotals);
            lblTitle.setText(mCustomMarker.getTitle());
            // Only the first category's title is shown; no categories leave the label unchanged.
            if (mCustomMarker.getCategories() != null && mCustomMarker.getCategories().size() > 0) {
                lblCategories.setText(mCustomMarker.getCategories().get(0).getTitle());
            }
            lblNumberComment.setText(mCustomMarker.getCommentNumber()+"");
            Log.e(TAG, "setRating: " + mCustomMarker.getRate() + " getRateTime: " + mCustomMarker.getRateTime());
            // The rate is halved for the bar, e.g. a rate of 7 shows 3.5 stars.
            ratBarPlace.setRating((float) (mCustomMarker.getRate() / 2.0));
            tvTotalRating.setText("(" + mCustomMarker.getRateTime() + ")");
            // Read only by the log line in the info window click listener.
            mWebsiteUrl = mCustomMarker.getWebsite();
            Log.e("customMarker","Image:  "+mCustomMarker.getImage());
            String url = mCustomMarker.getImage().replaceAll(" ", "%20");

            mImageLoader.get(url, new ImageLoader.ImageListener() {

                @Override
                public void onResponse(ImageLoader.ImageContainer response,
                                       boolean arg1) {

                    // A null bitmap leaves the layout's default image in place.
                    if (response.getBitmap() != null) {

                        final Bitmap resized = Bitmap.createScaledBitmap(response.getBitmap(), 40, 40, true);
                        Log.e(TAG,"resized: "+resized);
                        imgMaps.setImageBitmap(resized);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            return view;
        }
    }
    @Override
    public void onRoutingFailure() {

    }

    @Override
    public void onRoutingStart() {

    }

    @Override
    public void onRoutingSuccess(PolylineOptions mPolyOptions, Route route) {
        // Copies the route's points into a new line styled with the primary colour and width 10.
        PolylineOptions polyoptions = new PolylineOptions();
        polyoptions.color(getResources().getColor(R.color.colorPrimary));
        polyoptions.width(10);
        polyoptions.addAll(mPolyOptions.getPoints());
        mMap.addPolyline(polyoptions);

        // Start marker
        MarkerOptions options = new MarkerOptions();
        // fromPosition is the start used by showDirection, so the marker sits where the route
        // begins.
        options.position(fromPosition);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.start_blue));
        mMap.addMarker(options);

    }
    /**
     * Parameters are longitude first, then latitude; the place in the intent extras overrides them.
     */
    public void setLocationLatLong(double longitude, double latitude) {
        lat = latitude;
        lnt = longitude;

        // When the intent has extras, the place's coordinates win, so the camera centres on the
        // place rather than on the device.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            lat = ((Place) b.getParcelable("place")).getLatitude();
            lnt = ((Place) b.getParcelable("place")).getLongitude();
        }
        LatLng latLng = new LatLng(lat, lnt);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        // Animates the zoom to 13 over 2000 ms, with no completion callback.
        mMap.animateCamera(CameraUpdateFactory.zoomTo(13), 2000, null);
    }
    /**
     * Posted through handler so that refreshMyLocation runs on the main thread and can reschedule
     * itself.
     */
    Runnable runGoogleUpdateLocation = new Runnable() {
        @Override
        public void run() {
            refreshMyLocation();
        }
    };

    public void refreshContent() {
        // Same behaviour as refreshMyLocation, exposed under another name.
        refreshMyLocation();
    }

    public void refreshMyLocation() {
        Location location = null;
        // With a map, its own my-location fix is used; while that is still null, the method
        // returns without scheduling another attempt.
        if (mMap != null) {
            if (mMap.getMyLocation() == null)
                return;

            location = mMap.getMyLocation();
        }
        // Reached only without a map: falls back to the tracker and schedules another run in 2000
        // ms, even when the tracker supplied a fix.
        if (location == null) {
            if (gps.canGetLocation())
                location = gps.getLocation();

            handler.postDelayed(runGoogleUpdateLocation, 2000);
        }
        if (location != null) {
            // Arguments go longitude first to match setLocationLatLong's parameter order.
            setLocationLatLong(location.getLongitude(), location.getLatitude());
        }

    }

}
