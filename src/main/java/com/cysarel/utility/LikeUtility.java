/*
 * Sends a like or dislike request through ModelManager and passes the reply to a caller's
 * listener.
 */
package com.cysarel.utility;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.cysarel.impl.GetLike;
import com.cysarel.impl.GetLikeListener;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.object.LikeWrapper;

public class LikeUtility {
    private final static String TAG = LikeUtility.class.getSimpleName();

    /**
     * Every reply goes to the listener's onSuccess, which checks the status itself and undoes or
     * unlocks on any other than "SUCCESS".
     */
    public static void doLikeDislike(final Context context, String id, String type, String like_dislike, final GetLikeListener listener) {
        // Logs the request parameters at error level, so they show even in filtered logs.
        Log.e(TAG, "doLikeDislike: " + "id: " + id + " type: " + type  + " like: " + like_dislike);
        // The anonymous GetLike only forwards each result; errors reach listener.onError
        // unchanged.
        ModelManager.getInstance().getLike(context, new GetLike() {
            @Override
            public void onSuccess(LikeWrapper likeWrapper) {
                listener.onSuccess(likeWrapper);
            }

            @Override
            public void onError(VolleyError volleyError) {
                listener.onError(volleyError);
            }
        }, ModelManager.getLikeDislikeUrl(context, id, type, like_dislike));
    }
}
