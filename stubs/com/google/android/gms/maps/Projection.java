// Stand-in for Google Play services Maps Projection (not served here): the visible region worked out in Web Mercator from the camera and the view's size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private static final double TILE_SIZE = 256;

    private final CameraPosition mCamera;
    private final int mWidth;
    private final int mHeight;

    Projection(CameraPosition camera, int width, int height) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
    }

    public VisibleRegion getVisibleRegion() {
        // Tilt and bearing are ignored, so the region is always an upright rectangle around the
        // target, whereas the Maps API widens it for a tilted or rotated camera.
        double cx = worldX(mCamera.target.longitude, mCamera.zoom);
        double cy = worldY(mCamera.target.latitude, mCamera.zoom);
        LatLng farLeft = fromWorld(cx - mWidth / 2.0, cy - mHeight / 2.0);
        LatLng farRight = fromWorld(cx + mWidth / 2.0, cy - mHeight / 2.0);
        LatLng nearLeft = fromWorld(cx - mWidth / 2.0, cy + mHeight / 2.0);
        LatLng nearRight = fromWorld(cx + mWidth / 2.0, cy + mHeight / 2.0);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight,
                new LatLngBounds(nearLeft, farRight));
    }

    private LatLng fromWorld(double x, double y) {
        double size = TILE_SIZE * Math.pow(2, mCamera.zoom);
        double longitude = x / size * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }

    static double worldX(double longitude, float zoom) {
        return (longitude + 180.0) / 360.0 * TILE_SIZE * Math.pow(2, zoom);
    }

    static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(latitude));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return y * TILE_SIZE * Math.pow(2, zoom);
    }
}
