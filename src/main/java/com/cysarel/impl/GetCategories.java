/*
 * Delivers the category response on success, or the Volley error on failure.
 */
package com.cysarel.impl;

import com.android.volley.VolleyError;
import com.cysarel.object.CategoryWrapper;

public interface GetCategories {
    void onSuccess(CategoryWrapper categoryWrapper);

    void onError(VolleyError volleyError);
}
