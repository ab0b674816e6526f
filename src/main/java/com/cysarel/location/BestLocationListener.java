/*
 * Receives each accepted fix with its provider type and cache flag, each provider timeout, and the
 * platform's provider status changes passed straight through.
 */
package com.cysarel.location;

import android.location.Location;
import android.os.Bundle;

/**
 * Callbacks of BestLocationProvider.
 */
public interface BestLocationListener {

    void onLocationUpdate(Location location, BestLocationProvider.LocationType type, boolean isFromCache);

    void onLocationUpdateTimeoutExceeded(BestLocationProvider.LocationType type);

    void onStatusChanged(String provider, int status, Bundle extras);

    void onProviderEnabled(String provider);

    void onProviderDisabled(String provider);
}
