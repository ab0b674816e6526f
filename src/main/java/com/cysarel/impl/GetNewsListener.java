/*
 * Delivers loaded news, or the exception that stopped the load.
 */
package com.cysarel.impl;

import com.cysarel.object.NewsWrapper;

public interface GetNewsListener {
    void onCompleted(NewsWrapper newsWrapper);

    void onFailed(Exception exception);
}
