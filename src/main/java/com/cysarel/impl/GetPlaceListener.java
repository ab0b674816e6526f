/*
 * Delivers loaded places, or the exception that stopped the load.
 */
package com.cysarel.impl;

import com.cysarel.object.PlaceWrapper;

public interface GetPlaceListener {
    void onCompleted(PlaceWrapper placeWrapper);

    void onFailed(Exception exception);
}
