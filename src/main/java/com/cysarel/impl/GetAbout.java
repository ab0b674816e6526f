/*
 * Delivers the about response on success, or the Volley error on failure.
 */
package com.cysarel.impl;

import com.android.volley.VolleyError;
import com.cysarel.object.AboutUsWrapper;

public interface GetAbout {
    void onSuccess(AboutUsWrapper aboutUsWrapper);

    void onError(VolleyError volleyError);
}
