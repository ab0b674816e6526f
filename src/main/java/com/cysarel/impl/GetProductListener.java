/*
 * Delivers loaded products, or the exception that stopped the load.
 */
package com.cysarel.impl;

import com.cysarel.object.ProductWrapper;

public interface GetProductListener {
    void onCompleted(ProductWrapper productWrapper);

    void onFailed(Exception exception);
}
