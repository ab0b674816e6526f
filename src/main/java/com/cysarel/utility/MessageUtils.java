/*
 * Shows short toasts for common failures, each with its message text taken from the string
 * resources of the given context.
 */
package com.cysarel.utility;

import android.content.Context;

import com.cysarel.R;

public class MessageUtils {

    /**
     * Each method here passes false as the last argument to ToastUtils.quickToast.
     */
    public static void showNoValidUrl(Context mContext) {
        ToastUtils.quickToast(mContext,
                mContext.getResources().getString(R.string.msg_url_not_valid),
                false);
    }

    public static void showNoAvialableUrl(Context mContext) {
        ToastUtils.quickToast(mContext,
                mContext.getResources().getString(R.string.msg_url_not_avialable),
                false);
    }

    public static void showNetworkError(Context mContext) {
        ToastUtils.quickToast(mContext,
                mContext.getResources().getString(R.string.msg_no_network_connection),
                false);
    }

    public static void showLoadingError(Context mContext) {
        ToastUtils.quickToast(mContext,
                mContext.getResources().getString(R.string.msg_no_data_found),
                false);
    }
}
