package com.cysarel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Gives the device's push registration id. A stored id is ready at once; without one the id is
 * asked for in the background (register() blocks), stored, and getRegid() returns "" until then.
 */
public class GcmManager {

    private static final String SENDER_ID = "0";
    private static final String PROPERTY_REG_ID = "registration_id";

    private Context mContext;
    private String regid;

    public GcmManager(Context context) {
        mContext = context;
        // An empty stored id means none was saved yet; only then is a registration started.
        regid = getPreferences().getString(PROPERTY_REG_ID, "");
        if (regid.isEmpty()) {
            registerInBackground();
        }
    }

    public String getRegid() {
        return regid;
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(GcmManager.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * On any failure the id stays "" and nothing is stored, so the next GcmManager made tries
     * again.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    String id = GoogleCloudMessaging.getInstance(mContext).register(SENDER_ID);
                    // Stored here, so a GcmManager made before onPostExecute already finds it.
                    getPreferences().edit().putString(PROPERTY_REG_ID, id).commit();
                    return id;
                } catch (Exception e) {
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String id) {
                // Runs on the main thread and updates only this instance; other managers read the
                // stored id.
                regid = id;
            }
        }.execute();
    }
}
