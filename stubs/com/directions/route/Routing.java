// Stand-in for the Directions client's Routing (com.directions.route, not served here): a straight route through the given points, delivered on the main thread; no web service is called.
package com.directions.route;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Routing {
    private final List<RoutingListener> mListeners = new ArrayList<RoutingListener>();

    /** A straight line is the same for every travel mode. */
    public Routing(TravelMode travelMode) {
    }

    public void registerListener(RoutingListener listener) {
        mListeners.add(listener);
    }

    /**
     * Starts at once (onRoutingStart, as AsyncTask's onPreExecute), then posts the result to the
     * main looper: a straight line through the points in order, or a failure when fewer than two
     * points or a null point were given.
     */
    public void execute(LatLng... points) {
        // Unlike AsyncTask.execute, a second call here runs again rather than throwing
        // IllegalStateException.
        for (RoutingListener listener : mListeners) {
            listener.onRoutingStart();
        }
        final List<LatLng> waypoints = points == null ? null : Arrays.asList(points);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (waypoints == null || waypoints.size() < 2 || waypoints.contains(null)) {
                    for (RoutingListener listener : mListeners) {
                        listener.onRoutingFailure();
                    }
                    return;
                }
                Route route = new Route(waypoints);
                for (RoutingListener listener : mListeners) {
                    PolylineOptions options = new PolylineOptions().addAll(route.getPoints());
                    listener.onRoutingSuccess(options, route);
                }
            }
        });
    }

    public enum TravelMode {
        BIKING, DRIVING, WALKING, TRANSIT
    }
}
