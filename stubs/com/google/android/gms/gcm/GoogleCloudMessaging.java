// Stand-in for Google Play services GCM GoogleCloudMessaging (not served here): register() gives an id derived from the app's package and sender ids; no push service is rebuilt.
package com.google.android.gms.gcm;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging sInstance;

    private final Context mContext;

    private GoogleCloudMessaging(Context context) {
        mContext = context;
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleCloudMessaging(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The same package and sender ids always give the same registration id. */
    public synchronized String register(String... senderIds) throws IOException {
        // Unlike the real register, this never blocks or throws IOException.
        String name = mContext.getPackageName() + "/" + TextUtils.join(",", senderIds);
        return UUID.nameUUIDFromBytes(name.getBytes(Charset.forName("UTF-8"))).toString();
    }
}
