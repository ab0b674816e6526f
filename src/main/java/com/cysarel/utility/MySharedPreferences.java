package com.cysarel.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's preferences, e.g. "data country", "data language",
 * "CHOISE_COUNTY", "CHOISE_LANGUAGE", "android", "notification_state", "saved data".
 */
public class MySharedPreferences {
    private static final String PREFERENCES_NAME = "directory_preferences";
    private SharedPreferences mPreferences;

    private MySharedPreferences(Context context) {
        // The application context is used so the wrapper does not hold on to an activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper over the app's preferences; the framework keeps the preferences themselves.
     */
    public static MySharedPreferences getInstance(Context context) {
        return new MySharedPreferences(context);
    }

    public void putStringValue(String key, String value) {
        // apply writes to disk in the background. A read right after this still sees the new
        // value.
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key is not set.
     */
    public String getStringValue(String key) {
        return mPreferences.getString(key, "");
    }

    /**
     * defaultValue is returned only when the key is not set.
     */
    public String getStringValue(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }
}
