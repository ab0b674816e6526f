/*
 * Delivers a like response, or the Volley error of the request.
 */
package com.cysarel.impl;

import com.android.volley.VolleyError;
import com.cysarel.object.LikeWrapper;

public interface GetLikeListener {
    void onSuccess(LikeWrapper likeWrapper);

    void onError(VolleyError volleyError);
}
