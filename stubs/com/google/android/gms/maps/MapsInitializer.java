// Stand-in for Google Play services MapsInitializer (not served here): nothing to load, reports success.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns ConnectionResult.SUCCESS (0): the stand-in needs no Play services. */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
