// Stand-in for Google Play services Maps CameraUpdateFactory (not served here): makes the camera moves the app asks for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return cameraPosition;
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            }
        };
    }

    /** Centres on the bounds and, once the map has a size, zooms so they fit inside the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                float zoom = current.zoom;
                int w = width - 2 * padding;
                int h = height - 2 * padding;
                // A map with no size keeps its current zoom here, whereas the Maps API throws for
                // newLatLngBounds before the map is laid out.
                if (w > 0 && h > 0) {
                    // Bounds that cross the 180th meridian give a negative dx, clamped to a tiny
                    // width, so only the height sets the zoom here; the Maps API fits such bounds
                    // across the dateline.
                    double dx = Projection.worldX(bounds.northeast.longitude, 0)
                            - Projection.worldX(bounds.southwest.longitude, 0);
                    double dy = Projection.worldY(bounds.southwest.latitude, 0)
                            - Projection.worldY(bounds.northeast.latitude, 0);
                    double scale = Math.min(w / Math.max(dx, 1e-9), h / Math.max(dy, 1e-9));
                    zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2)));
                }
                return new CameraPosition(bounds.getCenter(), zoom, 0, 0);
            }
        };
    }
}
