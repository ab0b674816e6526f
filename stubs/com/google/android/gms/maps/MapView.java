// Stand-in for Google Play services Maps MapView (not served here): a FrameLayout holding one GoogleMap and showing its info window; draws no tiles.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap mMap;

    public MapView(Context context) {
        super(context);
        mMap = new GoogleMap(this);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new GoogleMap(this);
    }

    /**
     * Never null here, unlike the real getMap.
     */
    public GoogleMap getMap() {
        return mMap;
    }

    // No renderer runs, so the lifecycle calls have nothing to start or stop.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
