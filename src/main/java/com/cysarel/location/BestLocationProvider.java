/*
 * Merges GPS and network location into one stream of improving fixes.
 * startLocationUpdatesWithListener first feeds each enabled provider's last known fix through
 * update, then registers a ProviderListener per available provider and posts a timeout runnable
 * for each; a fix arriving cancels its provider's timeout, and update decides whether it replaces
 * the held fix. stopLocationUpdates cancels both timeouts and unregisters both listeners. The
 * listener, the held fix and the handler are shared by all these paths.
 */
package com.cysarel.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

/**
 * Listens to the GPS and network providers and reports each fix that is better than the last
 * one reported. A provider that gives no fix within its timeout is reported once per start.
 */
public class BestLocationProvider {

    public enum LocationType {
        GPS, NETWORK
    }

    // A fix this much newer than the current one replaces it even when less accurate.
    private static final long NEWER_TIME = 2 * 60 * 1000;

    private LocationManager mLocationManager;
    private boolean mUseGPSLocation;
    private boolean mUseNetworkLocation;
    private long mGPSTimeout;
    private long mNetworkTimeout;
    private long mMinTime;
    private float mMinDistance;

    private BestLocationListener mListener;
    private Location mLocation;
    /**
     * Created with the constructing thread's looper, so timeouts run on that thread; building the
     * provider on a thread without a looper throws.
     */
    private Handler mHandler = new Handler();

    private LocationListener mGPSListener = new ProviderListener(LocationType.GPS);
    private LocationListener mNetworkListener = new ProviderListener(LocationType.NETWORK);

    /**
     * Fires only if no GPS fix arrives first, since onLocationChanged removes it.
     */
    private Runnable mGPSTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            mListener.onLocationUpdateTimeoutExceeded(LocationType.GPS);
        }
    };

    private Runnable mNetworkTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            mListener.onLocationUpdateTimeoutExceeded(LocationType.NETWORK);
        }
    };

    public BestLocationProvider(Context context, boolean useGPSLocation, boolean useNetworkLocation,
                                long gpsTimeout, long networkTimeout, long minTime, float minDistance) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mUseGPSLocation = useGPSLocation;
        mUseNetworkLocation = useNetworkLocation;
        mGPSTimeout = gpsTimeout;
        mNetworkTimeout = networkTimeout;
        mMinTime = minTime;
        mMinDistance = minDistance;
    }

    /**
     * The listener is assigned before anything else because the cached fixes below are already
     * reported to it.
     */
    public void startLocationUpdatesWithListener(BestLocationListener listener) {
        mListener = listener;
        try {
            // The providers' last known fixes are reported first, as coming from the cache.
            if (mUseNetworkLocation) {
                update(mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER),
                        LocationType.NETWORK, true);
            }
            if (mUseGPSLocation) {
                update(mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER),
                        LocationType.GPS, true);
            }

            // Live updates are asked only of providers the device has; each gets its own timeout,
            // counted in milliseconds from now.
            if (mUseGPSLocation && mLocationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, mMinTime, mMinDistance, mGPSListener);
                mHandler.postDelayed(mGPSTimeoutRunnable, mGPSTimeout);
            }
            if (mUseNetworkLocation && mLocationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, mMinTime, mMinDistance, mNetworkListener);
                mHandler.postDelayed(mNetworkTimeoutRunnable, mNetworkTimeout);
            }
        } catch (SecurityException e) {
            // Location permission not granted: nothing is reported.
        }
    }

    /**
     * Removing a runnable or listener that was never posted or registered has no effect, so this
     * also works after a start that registered only one provider.
     */
    public void stopLocationUpdates() {
        mHandler.removeCallbacks(mGPSTimeoutRunnable);
        mHandler.removeCallbacks(mNetworkTimeoutRunnable);
        mLocationManager.removeUpdates(mGPSListener);
        mLocationManager.removeUpdates(mNetworkListener);
    }

    /**
     * Formats a fix for logs, with accuracy in meters and time in milliseconds since the epoch; a
     * null fix gives the text "null".
     */
    public String locationToString(Location location) {
        if (location == null) {
            return "null";
        }
        return location.getProvider() + " lat=" + location.getLatitude() + " long=" + location.getLongitude()
                + " accuracy=" + location.getAccuracy() + " time=" + location.getTime();
    }

    private void update(Location location, LocationType type, boolean isFromCache) {
        if (location == null) {
            return;
        }
        // A fix wins when nothing is held, when it is more than two minutes newer, or when its
        // accuracy radius is no larger. Example: held fix 20 m at time t; a new 50 m fix at t plus
        // 90 s is dropped, while at t plus 150 s it is taken because 150000 exceeds 120000. An
        // older fix with a smaller radius is also taken.
        if (mLocation == null
                || location.getTime() - mLocation.getTime() > NEWER_TIME
                || location.getAccuracy() <= mLocation.getAccuracy()) {
            mLocation = location;
            mListener.onLocationUpdate(location, type, isFromCache);
        }
    }

    private class ProviderListener implements LocationListener {

        private LocationType mType;

        ProviderListener(LocationType type) {
            mType = type;
        }

        @Override
        public void onLocationChanged(Location location) {
            // A fix from this provider ends its timeout even when update then rejects the fix.
            mHandler.removeCallbacks(mType == LocationType.GPS ? mGPSTimeoutRunnable : mNetworkTimeoutRunnable);
            update(location, mType, false);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Status and enable changes go to the listener unfiltered, whichever provider sent
            // them.
            mListener.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            mListener.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            mListener.onProviderDisabled(provider);
        }
    }
}
