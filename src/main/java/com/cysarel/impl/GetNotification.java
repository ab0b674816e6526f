/*
 * Delivers the notification response, or the Volley error on failure.
 */
package com.cysarel.impl;

import com.android.volley.VolleyError;
import com.cysarel.object.NotificationWrapper;

public interface GetNotification {
    void onSuccess(NotificationWrapper notificationWrapper);

    void onError(VolleyError volleyError);
}
