/*
 * Sends error messages to Android's Log at error level under the given tag.
 */
package com.cysarel.utility;

import android.util.Log;

public class Logger {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
