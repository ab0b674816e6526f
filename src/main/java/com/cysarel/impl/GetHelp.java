/*
 * Delivers the help topics, or the Volley error on failure.
 */
package com.cysarel.impl;

import com.android.volley.VolleyError;
import com.cysarel.object.HelpWrapper;

public interface GetHelp {
    void onSuccess(HelpWrapper helpWrapper);

    void onError(VolleyError volleyError);
}
