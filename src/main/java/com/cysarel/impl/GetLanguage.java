/*
 * Delivers the language response, or the Volley error on failure.
 */
package com.cysarel.impl;

import com.android.volley.VolleyError;
import com.cysarel.object.LanguageWrapper;

public interface GetLanguage {
    void onSuccess(LanguageWrapper languageWrapper);

    void onError(VolleyError volleyError);
}
