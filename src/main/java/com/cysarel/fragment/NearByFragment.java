/*
 * Shows a map of places near the device's position and lets the user narrow them down through a
 * filter dialog. Location updates from BestLocationProvider are stored in GlobalValue, and a
 * Handler message carrying 1 places a "you are here" marker and requests nearby places; onResume
 * also requests them from the stored coordinates. The nearby and filter requests both return
 * through GetPlaceListener callbacks, which pass the place list to createPlaceMarker. That method
 * replaces the previous markers with image markers kept in a Marker-to-Place map. The map is
 * shared with the info-window adapter and with onInfoWindowClick, which opens DetailsActivity, and
 * the fragment forwards its lifecycle calls to the MapView.
 */
package com.cysarel.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cysarel.R;
import com.cysarel.activity.DetailsActivity;
import com.cysarel.adapter.CategoryAdapter;
import com.cysarel.adapter.PlaceWindowAdapter;
import com.cysarel.config.Constant;
import com.cysarel.config.GlobalValue;
import com.cysarel.impl.GetPlaceListener;
import com.cysarel.location.BestLocationListener;
import com.cysarel.location.BestLocationProvider;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.network.RequestManager;
import com.cysarel.object.Category;
import com.cysarel.object.CategoryWrapper;
import com.cysarel.object.Place;
import com.cysarel.object.PlaceWrapper;
import com.cysarel.utility.MessageUtils;
import com.cysarel.utility.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class NearByFragment extends BaseFragment implements
        GoogleMap.OnInfoWindowClickListener, GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener {
    private static final String TAG = "NearByFragment";
    /**
     * Holds the list passed to the most recent createPlaceMarker call; image callbacks compare
     * against it by identity to tell stale loads apart.
     */
    private List<Place> mPlaces;

    // Message with LOCATION == 1 marks the current position and loads nearby places
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // threadMsg stores the flag under "LOCATION"; only the value 1 triggers work, so later
            // sends with 2, 3 and so on are ignored here.
            int msgId = msg.getData().getInt("LOCATION");
            if (msgId == 1) {
                // Reads whatever GlobalValue holds when the message is handled, which may be
                // coordinates from an earlier update rather than a fresh fix.
                double lat = GlobalValue.getInstance().getMyLat();
                double lon = GlobalValue.getInstance().getMyLong();
                createMyLocationMarker(getResources().getString(R.string.text_you_are_here), lat, lon);
                getPlaceNear(lat, lon, Constant.DISTANCE);
            }
        }
    };

    /**
     * Radius in metres used by the metre-to-degree helpers; 2π times this value is about 40,000
     * km, so one degree is about 111.1 km.
     */
    public static final double EARTHRADIUS = 6366198;
    private Activity self;

    /**
     * Sequence counter sent by threadMsg: set to 1 in onCreate, incremented after every send and
     * reset to 0 in onDestroy. Example: onCreateView sends 1 (acted on), then each location update
     * sends 2, 3, ….
     */
    private int mFlag;

    private Context mContext;

    private MapView mMapView;
    private GoogleMap googleMap;
    private ProgressBar prLoading;

    /**
     * Maps each place marker on the map to its Place; cleared and refilled by createPlaceMarker
     * and read by onInfoWindowClick and PlaceWindowAdapter.
     */
    private HashMap<Marker, Place> mMarkerHasMap;
    private MarkerOptions markerOption;
    private MarkerOptions placeMarkerOption;

    private BestLocationListener mBestLocationListener;
    private BestLocationProvider mBestLocationProvider;
    /**
     * True until the first zoomToPosition call, so the camera zooms to the user's position only
     * once.
     */
    private boolean isFirstZoom = true;
    private ImageLoader mImageLoader;
    private ImageButton btnFilter;
    Category category;
    public int selectedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting at 1 makes the first threadMsg call, made from onCreateView, the one the
        // handler acts on.
        mFlag = 1;
        self = getActivity();
        mImageLoader = RequestManager.getImageLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nearby, container, false);
        mContext = getActivity();
        initUI(rootView);
        initGoogleMap(savedInstanceState);

        // Sends flag 1 right after the map is ready, so the position stored in GlobalValue is
        // marked and searched before any new location update arrives.
        threadMsg(mFlag);

        return rootView;
    }




    /**
     * The MapView must get onCreate before the map is fetched, and googleMap must be set before
     * the listeners below or before any marker method runs.
     */
    private void initGoogleMap(Bundle savedInstanceState) {
        // Gets the MapView from the XML layout and creates it
        mMapView.onCreate(savedInstanceState);

        // Gets to GoogleMap from the MapView and does initialization stuff
        mMapView.onResume();// needed to get the map to display immediately
        try {
            // A failure here is only printed; setup continues with getMap.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        googleMap = mMapView.getMap();
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);

        // Registered here; the info-window click listener is set later, in createPlaceMarker.
        googleMap.setOnCameraChangeListener(this);
        googleMap.setOnMarkerClickListener(this);
    }


    /**
     * Converts an eastward distance to degrees of longitude by using the parallel's radius,
     * EARTHRADIUS × cos(latitude). Example: at 60°, the radius is 3,183,099 m, so 1000 m gives
     * 3.14e-4 rad ≈ 0.018°. Near ±90° the cosine approaches 0 and the result grows very large.
     */
    private static double meterToLongitude(double meterToEast, double latitude) {
        double latArc = Math.toRadians(latitude);
        double radius = Math.cos(latArc) * EARTHRADIUS;
        double rad = meterToEast / radius;
        return Math.toDegrees(rad);
    }

    /**
     * Example: 1000 m north is 1000 / 6,366,198 ≈ 1.57e-4 rad ≈ 0.009° of latitude, the same at
     * every latitude.
     */
    private static double meterToLatitude(double meterToNorth) {
        double rad = meterToNorth / EARTHRADIUS;
        return Math.toDegrees(rad);
    }

    /**
     * Offsets a point by metres north and east; the longitude step uses the start latitude, so it
     * is an approximation suited to short distances.
     */
    private static LatLng move(LatLng startLL, double toNorth, double toEast) {
        double lonDiff = meterToLongitude(toEast, startLL.latitude);
        double latDiff = meterToLatitude(toNorth);
        return new LatLng(startLL.latitude + latDiff, startLL.longitude
                + lonDiff);
    }


    private void initUI(View view) {
        mMapView = (MapView) view.findViewById(R.id.mapView);
        mMapView.getWidth();
        prLoading = (ProgressBar)view.findViewById(R.id.prbLoading);
        btnFilter = (ImageButton)view.findViewById(R.id.btnFilter);
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the type to business to match the dialog, which opens with business
                // categories loaded.
                typeFilter = Constant.BUSINESS_TYPE;
                showDialogFilter();

            }
        });
    }



    GetPlaceListener onGetPlaceListener = new GetPlaceListener() {
        @Override
        public void onFailed(Exception exception) {
            // A failed nearby request shows both the shared loading-error message and a toast;
            // existing markers are left as they are.
            MessageUtils.showLoadingError(getActivity());
            Toast.makeText(getActivity(), "Loi khong lay duoc du lieu", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCompleted(PlaceWrapper bussinessWrapper) {
            if (bussinessWrapper != null) {
                Log.i(TAG, "bussinessWrapper.getData(): "
                        + (bussinessWrapper.getData() != null ? bussinessWrapper.getData().size() : 0));
                // Stores the whole response globally before drawing, even when it contains no
                // places.
                GlobalValue.getInstance().setmPlaceNearWrapper(bussinessWrapper);
                List<Place> mPlaces = bussinessWrapper.getData();

                // An empty or null list leaves the previous markers on the map, unlike the filter
                // listener, which clears them.
                if (mPlaces != null && mPlaces.size() > 0) {
                    createPlaceMarker(mPlaces);
                }
            }
        }
    };

    public void getPlaceNear(double pLat, double pLong, float distance) {
        // The URL is built from the position and radius, and the result comes back through
        // onGetPlaceListener.
        ModelManager.getInstance().getPlaceRequest(onGetPlaceListener, ModelManager.getPlaceNearUrl(getActivity(), pLat, pLong, distance));
    }


    private void createMyLocationMarker(String title, double latitude, double longitude) {
        // This marker is not put into mMarkerHasMap, so createPlaceMarker does not remove it and
        // onInfoWindowClick finds no Place for it.
        MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude)).title(title);
        marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        // adding marker
        Marker myLocationMarker = googleMap.addMarker(marker);
        // Only the first marker zooms the camera to level 6; later calls add a marker without
        // moving the camera.
        if (isFirstZoom) {
            zoomToPosition(latitude, longitude, 6);
        }
        myLocationMarker.showInfoWindow();

    }

    private void createPlaceMarker(List<Place> mPlace) {

        // On later calls every previous place marker is removed from the map before the map is
        // emptied, so the markers are replaced rather than stacked.
        if (mMarkerHasMap == null) {
            mMarkerHasMap = new HashMap<Marker, Place>();
        } else {
            Set<Marker> keySet = mMarkerHasMap.keySet();
            for (Marker m : keySet) {
                m.remove();
            }
            mMarkerHasMap.clear();
        }

        if (mPlace != null) {

            // Updated before the image requests start, so callbacks from an earlier call see a
            // different list and add nothing.
            mPlaces = mPlace;
            for (Place place : mPlace) {
                final Place finalPlace = place;
                place.getCategories();
                // Each place's marker is created only when its image arrives; a place whose image
                // fails to load gets no marker and is only logged.
                mImageLoader.get(place.getImage(), new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "getImage Error !");
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        // An image that arrives after a newer load started belongs to the old list.
                        if (response.getBitmap() != null && mPlace == mPlaces) {
                            MarkerOptions markerOption = new MarkerOptions().position(new LatLng(finalPlace.getLatitude(), finalPlace.getLongitude()));
                            // Image markers are scaled to 60×60 pixels regardless of the source
                            // size.
                            Bitmap bm = Bitmap.createScaledBitmap(response.getBitmap(), 60, 60, true);
                            markerOption.icon(BitmapDescriptorFactory.fromBitmap(bm));
                            // The title carries the place id as text and the snippet carries the
                            // introduction; PlaceWindowAdapter receives the same map to render
                            // them.
                            markerOption.title(String.valueOf(finalPlace.getId()));
                            markerOption.snippet(finalPlace.getIntroduction());
                            Marker currentMarker = googleMap.addMarker(markerOption);
                            mMarkerHasMap.put(currentMarker, finalPlace);

                        }
                    }
                });
            }

            // Passes the map instance itself, so markers added later by image callbacks go into
            // the same map object the adapter was given.
            googleMap.setInfoWindowAdapter(new PlaceWindowAdapter(mContext, mMarkerHasMap));

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            int flag = 1;
            // Only markers already in the map when this loop runs count; Volley's ImageLoader can
            // answer immediately from its cache, so such markers can be present here.
            Set<Marker> keySet = mMarkerHasMap.keySet();
            for(Marker  marker:keySet){
                Log.e(TAG, "createPlaceMarker: "+marker.getPosition().toString());
                if (builder == null) {
                    builder = builder.include(marker.getPosition());
                    flag = 100;
                } else {
                    builder = builder.include(marker.getPosition());
                    flag = 100;
                }
            }

            // The flag becomes 100 only if at least one position was included;
            // LatLngBounds.Builder.build throws when nothing was included.
            if (flag == 100) {
                LatLngBounds bounds = builder.build();
                // Fits the camera to every included marker, with 200 pixels of padding around the
                // bounds.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
            }


            googleMap.setOnInfoWindowClickListener(this);

        }
    }


    private void zoomToPosition(double latitude, double longitude, int zoom) {
        // Example: zoomToPosition(lat, lon, 6) animates to that point at zoom 6 and then turns off
        // the first-zoom behaviour.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude)).zoom(zoom).build();

        googleMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));

        isFirstZoom = false;
    }


    /**
     * Creates the listener, and with it the provider, only once, so the repeated calls from
     * onResume and onPause reuse the same objects.
     */
    private void initLocation() {

        if (mBestLocationListener == null) {
            mBestLocationListener = new BestLocationListener() {
                @Override
                public void onStatusChanged(String provider, int status,
                                            Bundle extras) {
                    Log.i(TAG, "onStatusChanged " + "PROVIDER:" + provider
                            + " STATUS:" + String.valueOf(status));
                }

                @Override
                public void onProviderEnabled(String provider) {
                    Log.i(TAG, "onProviderEnabled " + "PROVIDER:" + provider);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    Log.i(TAG, "onProviderDisabled " + "PROVIDER:" + provider);
                }

                @Override
                public void onLocationUpdateTimeoutExceeded(
                        BestLocationProvider.LocationType type) {
                    Log.w(TAG, "onLocationUpdateTimeoutExceeded " + "PROVIDER:"
                            + type);
                }

                @Override
                public void onLocationUpdate(Location location,
                                             BestLocationProvider.LocationType type, boolean isFromCache) {

                    Log.i(TAG, "onLocationUpdate " + "TYPE:" + type
                            + " Location:"
                            + mBestLocationProvider.locationToString(location));

                    // Each fix overwrites the shared coordinates that the handler, onResume and
                    // the filter dialog read.
                    GlobalValue.getInstance().setMyLat(location.getLatitude());
                    GlobalValue.getInstance().setMyLong(location.getLongitude());

                    Log.i(TAG,"mFlag: "+mFlag);
                    // Sends the current counter; after the initial send this is 2 or more, so the
                    // handler does not add another marker or request.
                    threadMsg(mFlag);
                }
            };

            if (mBestLocationProvider == null) {
                mBestLocationProvider = new BestLocationProvider(
                        getActivity(), true, true, 10 * 1000, 10 * 1000, 2, 0);
            }
        }
    }


    private void threadMsg(int flag) {

        // Packs the flag into a Bundle under "LOCATION", the key handleMessage reads back.
        android.os.Message msgObj = handler.obtainMessage();
        android.os.Bundle b = new android.os.Bundle();
        b.putInt("LOCATION", flag);
        msgObj.setData(b);
        handler.sendMessage(msgObj);
        // Incremented after sending, so each call sends a different value and only the call that
        // finds mFlag at 1 is acted on.
        mFlag = mFlag + 1;
    }


    @Override
    public void onResume() {

        // Ensures the provider and listener exist before updates are started.
        initLocation();

        mBestLocationProvider.startLocationUpdatesWithListener(mBestLocationListener);
        super.onResume();

        mMapView.onResume();
        double lat = GlobalValue.getInstance().getMyLat();
        double lon = GlobalValue.getInstance().getMyLong();
        // Requests places from the last stored coordinates on every resume, independent of the
        // handler's one-time request.
        getPlaceNear(lat,lon,Constant.DISTANCE);


        // The root view must be focusable and focused to receive key events for the back-key
        // listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back on key-down finishes the whole activity, and returning true stops further
                // handling of the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {

        // Ensures the provider exists before stopping updates, even if onResume never created it.
        initLocation();

        mBestLocationProvider.stopLocationUpdates();
        super.onPause();
        // Mapview
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the counter so that none of the values sent afterwards is 1 until onCreate sets
        // it again.
        mFlag = 0;
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onInfoWindowClick(final Marker marker) {
        // Returns null for markers not created by createPlaceMarker, such as the "you are here"
        // marker, which only logs.
        Place mCustomMarker = mMarkerHasMap.get(marker);

        Bundle args = new Bundle();
        if (mCustomMarker != null) {
            args.putParcelable("PLACE", mCustomMarker);
            // A type equal to "1" opens the details as a business; any other value opens it as an
            // event, and a missing type defaults to business.
            if (mCustomMarker.getType() != null) {
                if (mCustomMarker.getType().equalsIgnoreCase("1")) {
                    args.putInt("Type", Constant.BUSINESS_TYPE);
                } else {
                    args.putInt("Type", Constant.EVENT_TYPE);
                }
            } else {
                args.putInt("Type", Constant.BUSINESS_TYPE);
            }
            Intent i = new Intent(self, DetailsActivity.class);
            i.putExtras(args);
            // Started from the activity with FLAG_ACTIVITY_NEW_TASK added to the intent.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            self.startActivity(i);

        } else {
            Log.i(TAG, "place is null");
        }
    }

    @Override
    public void onCameraChange(final CameraPosition position) {
        Log.i(TAG, "onCameraChange" + position.toString());


        LatLng centerPos = position.target;

        // Uses the top-right corner of the visible region as the edge of the view.
        LatLng farRightPos = googleMap.getProjection().getVisibleRegion().farRight;


        Location centerLocation = new Location("Center Location");
        centerLocation.setLatitude(centerPos.latitude);
        centerLocation.setLongitude(centerPos.longitude);

        Location farRightLocation = new Location("Far Right Location");
        farRightLocation.setLatitude(farRightPos.latitude);
        farRightLocation.setLongitude(farRightPos.longitude);

        // Location.distanceTo returns metres, so dividing by 1000 gives the distance from the
        // centre to the corner in kilometres.
        float distanceKm = centerLocation.distanceTo(farRightLocation) / 1000;
    }



    @Override
    public boolean onMarkerClick(Marker marker) {
        // Toggles the info window manually; returning true consumes the click, so the map skips
        // its default behaviour of centring the camera and showing the window.
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }

        return true;
    }


    /***
     * Dialog Layout function
     */
    AlertDialog dialogFilter;
    /**
     * Place type sent with a filter request; set by the filter button and the dialog's radio
     * buttons.
     */
    public int typeFilter;
    Spinner spnCategory;
    /**
     * Static, so the category list is shared by every instance of this fragment; getCategory
     * rebuilds it, with "All" (id "0") first.
     */
    static List<CategoryWrapper.DataBean> mCategories;
    CategoryAdapter categoryAdapter;
    /**
     * Parsed from the selected category's id and kept between dialogs until the spinner selects
     * another category.
     */
    private long categoryId;

    GetPlaceListener onFilterPlaceListener = new GetPlaceListener() {

        @Override
        public void onFailed(Exception exception) {
            // Every outcome hides the progress bar shown by filterPlace.
            prLoading.setVisibility(View.GONE);
            MessageUtils.showLoadingError(mContext);
        }

        @Override
        public void onCompleted(PlaceWrapper bussinessWrapper) {
            if (bussinessWrapper != null) {
                GlobalValue.getInstance().setmPlaceNearWrapper(bussinessWrapper);
                List<Place> mPlaces = bussinessWrapper.getData();

                // an empty result clears the markers of the filter before
                if (mPlaces != null) {
                    // Passes an empty list through as well, so createPlaceMarker removes the old
                    // markers and adds none.
                    createPlaceMarker(mPlaces);
                }
                prLoading.setVisibility(View.GONE);

            } else {
                prLoading.setVisibility(View.GONE);
                MessageUtils.showLoadingError(mContext);
            }
        }
    };

    private void filterPlace(double pLat, double pLong, String distance, String keywork, String type, String cateId) {
        // Without a connection no request is sent and the progress bar stays hidden.
        if (NetworkUtil.isConnectionAvailable(getActivity())) {
            prLoading.setVisibility(View.VISIBLE);
            // The distance and keyword are passed as typed, and the type and category id as
            // strings.
            ModelManager.getInstance().getFilterPlaceRequest(onFilterPlaceListener, ModelManager.getFilterPlace(getActivity(), pLat, pLong, distance, keywork,cateId,type));
        } else {
            MessageUtils.showNetworkError(mContext);
        }
    }

    private void showDialogFilter() {
        dialogFilter = new AlertDialog.Builder(getActivity()).create();
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.dialog_filter_place, null);
        dialogFilter.setView(convertView);
        final EditText txtKeyword = (EditText) convertView.findViewById(R.id.txtKeyword);
        final EditText txtDistance = (EditText) convertView.findViewById(R.id.txtDistance);
        spnCategory = (Spinner) convertView.findViewById(R.id.spnCategory);
        RadioGroup rg = (RadioGroup) convertView.findViewById(R.id.radioGroup);
        // The dialog starts on business categories; the radio listener below reloads the list and
        // adapter for each type switch.
        getCategory(true);
        setAdapterCategory();

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioBusiness:
                        typeFilter = Constant.BUSINESS_TYPE;
                        getCategory(true);
                        setAdapterCategory();
                        break;
                    case R.id.radioEvent:
                        typeFilter = Constant.EVENT_TYPE;
                        getCategory(false);
                        setAdapterCategory();
                        break;
                }
            }
        });


        spnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Refers to the categoryAdapter field, so after a type switch the highlight goes
                // to the newly created adapter.
                categoryAdapter.selectedPosition = position;
                categoryAdapter.notifyDataSetChanged();
                // Reads from the current static list at the same position; choosing "All" gives
                // category id 0.
                categoryId = Integer.parseInt(mCategories.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        convertView.findViewById(R.id.btnFilter).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The coordinates come from GlobalValue at click time, not from where the dialog
                // was opened.
                String keywork = txtKeyword.getText().toString();
                String distance = txtDistance.getText().toString();
                if(distance.matches("")){
                    distance = "";
                }
                double pLat = GlobalValue.getInstance().getMyLat();
                double pLong = GlobalValue.getInstance().getMyLong();
                filterPlace(pLat,pLong,distance,keywork,String.valueOf(typeFilter),String.valueOf(categoryId));
                // Dismissed right after the request is sent; the result arrives later through
                // onFilterPlaceListener.
                dialogFilter.dismiss();
            }
        });

        dialogFilter.show();
    }

    private void setAdapterCategory() {
        // A new adapter is built over the list that getCategory just replaced, so the spinner
        // shows the current type's categories.
        categoryAdapter = new CategoryAdapter(mCategories);
        spnCategory.setAdapter(categoryAdapter);
    }

    private void getCategory(boolean isBussiness) {
        // Replaces the shared list on every call instead of clearing it.
        mCategories = new ArrayList<CategoryWrapper.DataBean>();
        if (isBussiness) {
            if (GlobalValue.getInstance().getmBussinessCategoryWrapper().getData() != null) {

                // Copies the id, title and image of each global category into new objects, so the
                // global wrapper's entries are not placed in this list.
                for (int i = 0; i < GlobalValue.getInstance().getmBussinessCategoryWrapper().getData().size(); i++) {
                    CategoryWrapper.DataBean category = new CategoryWrapper.DataBean();
                    CategoryWrapper.DataBean temp = GlobalValue.getInstance().getmBussinessCategoryWrapper().getData().get(i);
                    category.setId(temp.getId());
                    category.setTitle(temp.getTitle());
                    category.setImage(temp.getImage());
                    mCategories.add(category);
                }
            }

        } else {
            if (GlobalValue.getInstance().getmEventCategoryWrapper().getData() != null) {
                for (int i = 0; i < GlobalValue.getInstance().getmEventCategoryWrapper().getData().size(); i++) {
                    CategoryWrapper.DataBean category = new CategoryWrapper.DataBean();
                    CategoryWrapper.DataBean temp = GlobalValue.getInstance().getmEventCategoryWrapper().getData().get(i);
                    category.setId(temp.getId());
                    category.setTitle(temp.getTitle());
                    category.setImage(temp.getImage());
                    mCategories.add(category);
                }
            }

        }
        // Ensures "All" with id "0" is first. Example: the list [Food, Hotel] becomes [All, Food,
        // Hotel]; an empty list becomes [All]; a list that already starts with "All" stays
        // unchanged.
        if (mCategories != null) {
            if (mCategories.size() > 0) {
                if (!mCategories.get(0).getTitle().equals("All")) {
                    CategoryWrapper.DataBean category = new CategoryWrapper.DataBean();
                    category.setId("0");
                    category.setTitle("All");
                    category.setImage("");
                    mCategories.add(0, category);
                }
            } else {
                CategoryWrapper.DataBean category = new CategoryWrapper.DataBean();
                category.setId("0");
                category.setTitle("All");
                category.setImage("");
                mCategories.add(0, category);
            }
        }

    }

}
