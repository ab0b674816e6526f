// Stand-in for Google Play services Maps Polyline (not served here): a line kept by the GoogleMap that added it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** The map that adds a polyline supplies its removal; see GoogleMap. */
public abstract class Polyline {
    private final List<LatLng> points;

    protected Polyline(PolylineOptions options) {
        this.points = new ArrayList<LatLng>(options.getPoints());
    }

    public List<LatLng> getPoints() {
        // Real class returns a copy.
        return points;
    }

    public abstract void remove();
}
