/*
 * Delivers the country response, or the Volley error on failure.
 */
package com.cysarel.impl;

import com.android.volley.VolleyError;
import com.cysarel.object.CountryWrapper;

public interface GetCountry {
    void onSuccess(CountryWrapper countryWrapper);

    void onError(VolleyError volleyError);
}
