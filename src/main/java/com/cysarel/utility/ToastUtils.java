/*
 * Shows a toast at once with the given text; the two-argument form uses the short duration.
 */
package com.cysarel.utility;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void quickToast(Context context, String message) {
        quickToast(context, message, false);
    }

    /**
     * isLong chooses Toast.LENGTH_LONG over Toast.LENGTH_SHORT.
     */
    public static void quickToast(Context context, String message, boolean isLong) {
        // show() is needed, because makeText alone only builds the toast.
        Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
