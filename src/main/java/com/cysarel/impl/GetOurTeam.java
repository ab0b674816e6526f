/*
 * Delivers the team response, or the Volley error on failure.
 */
package com.cysarel.impl;

import com.android.volley.VolleyError;
import com.cysarel.object.OurTeamWrapper;

public interface GetOurTeam {
    void onSuccess(OurTeamWrapper ourTeamWrapper);

    void onError(VolleyError volleyError);
}
