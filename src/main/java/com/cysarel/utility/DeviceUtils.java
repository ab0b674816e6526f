/*
 * Returns the device's Settings.Secure.ANDROID_ID string, read through the given context's content
 * resolver.
 */
package com.cysarel.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

@SuppressLint("NewApi")
public class DeviceUtils {
    public static String getDeviceId(Context context){
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return android_id;
    }
}
