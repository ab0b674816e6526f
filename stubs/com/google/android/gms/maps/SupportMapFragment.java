// Stand-in for Google Play services Maps SupportMapFragment (not served here): a support Fragment whose view is a MapView.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private MapView mMapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMapView = new MapView(getActivity());
        return mMapView;
    }

    /** The map of this fragment's view, or null before the view is created (as the old API). */
    public GoogleMap getMap() {
        return mMapView == null ? null : mMapView.getMap();
    }
}
