/*
 * Requests updates from the network and GPS providers when each is enabled, seeds the stored
 * location from their last known fixes, and then replaces it each time onLocationChanged fires.
 * All the getters read that one shared field, so a caller sees whichever fix arrived last. The
 * dialog methods build AlertDialogs on the constructor's context.
 */
package com.cysarel.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Keeps the device's last location from the GPS and network providers.
 */
public class GPSTracker implements LocationListener {

    /**
     * Passed to requestLocationUpdates as a minimum of one minute (60 * 1000 ms) between updates
     * and 10 metres of movement.
     */
    private static final long MIN_TIME_BW_UPDATES = 60 * 1000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private Context mContext;
    private LocationManager locationManager;
    private Location location;

    public GPSTracker(Context context) {
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Network is read first so that a GPS fix, read next, overrides it when both providers
            // are on and GPS has a fix.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // A null GPS fix is skipped so it cannot erase a network fix found above.
                if (gpsLocation != null) {
                    location = gpsLocation;
                }
            }
        } catch (SecurityException e) {
            // Location permission not granted: no location is known.
        }
    }

    /**
     * The last location known, or null.
     */
    public Location getLocation() {
        return location;
    }

    /**
     * With no fix this returns 0, the same as a real coordinate on the equator; getLocation() ==
     * null tells the two apart.
     */
    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    /**
     * True when the GPS or the network provider is on.
     */
    public boolean canGetLocation() {
        // Checks the providers as they are now, not as they were when the constructor registered
        // for updates.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Offers to open the location settings.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings screen; only providers that were
                        // enabled when the constructor ran are registered for updates here.
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void showDialogNotGetLacotion() {
        new AlertDialog.Builder(mContext)
                .setMessage("Your location is not known yet. Please try again in a moment.")
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Called for either registered provider, so a later network fix may replace an earlier GPS
        // one.
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
