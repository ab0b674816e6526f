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
     * The listener is called only when the server status is exactly "SUCCESS"; any other status
     * calls neither onSuccess nor onError.
     */
    public static void doLikeDislike(final Context context, String id, String type, String like_dislike, final GetLikeListener listener) {
        Log.e(TAG, "doLikeDislike: " + "id: " + id + " type: " + type  + " like: " + like_dislike);
        ModelManager.getInstance().getLike(context, new GetLike() {
            @Override
            public void onSuccess(LikeWrapper likeWrapper) {
                // Throws if the response has no status.
                if (likeWrapper.getStatus().equals("SUCCESS")) {
                    listener.onSuccess(likeWrapper);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                listener.onError(volleyError);
            }
        }, ModelManager.getLikeDislikeUrl(context, id, type, like_dislike));
    }
}
