/*
 * Sends a like or dislike request for a product and forwards the reply to a caller's listener.
 */
package com.cysarel.utility;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.cysarel.impl.GetLike;
import com.cysarel.impl.GetLikeListener;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.object.LikeWrapper;

public class ProductLikeUtility {
    private final static String TAG = ProductLikeUtility.class.getSimpleName();

    /**
     * Same flow as LikeUtility but with the product like URL; every reply goes to the listener,
     * which checks the status itself.
     */
    public static void doLikeDislike(final Context context, String id, String type, String like_dislike, final GetLikeListener listener) {
        // Logs the request parameters at error level, so they appear even when debug logs are
        // filtered.
        Log.e(TAG, "doLikeDislike: " + "id: " + id + " type: " + type  + " like: " + like_dislike);
        // The anonymous GetLike passes success and error straight through to the listener with no
        // handling here.
        ModelManager.getInstance().getLike(context, new GetLike() {
            @Override
            public void onSuccess(LikeWrapper likeWrapper) {
                listener.onSuccess(likeWrapper);
            }

            @Override
            public void onError(VolleyError volleyError) {
                listener.onError(volleyError);
            }
        }, ModelManager.getProductLikeDislikeUrl(context, id, type, like_dislike));
    }
}
