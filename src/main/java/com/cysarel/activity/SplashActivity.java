/*
 * Startup screen that checks permissions on API 23 and above, checks the network, stores a push
 * registration id, loads the country and language lists, registers the device, then opens
 * StartActivity or MainActivity. Control runs from onCreate or onRequestPermissionsResult to
 * handler message 0 (RegisterApi), then message 1 (second_api_call), then registerDevice, then
 * onCompleted(boolean), and finally activityRunnable. Network and list-loading errors show a
 * message and post finishRunnable to close the app. onFailed instead still navigates after 2
 * seconds. onDestroy removes both pending runnables so nothing fires after the activity is gone.
 */
package com.cysarel.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import com.android.volley.VolleyError;
import com.cysarel.BaseActivity;
import com.cysarel.GcmManager;
import com.cysarel.R;
import com.cysarel.config.GlobalValue;
import com.cysarel.config.WebserviceConfig;
import com.cysarel.impl.GetCountry;
import com.cysarel.impl.GetLanguage;
import com.cysarel.impl.GetPlaceListener;
import com.cysarel.impl.PostListener;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.object.CountryWrapper;
import com.cysarel.object.LanguageWrapper;
import com.cysarel.object.PlaceWrapper;
import com.cysarel.utility.DeviceUtils;
import com.cysarel.utility.LanguageUtility;
import com.cysarel.utility.MessageUtils;
import com.cysarel.utility.MySharedPreferences;
import com.cysarel.utility.NetworkUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends BaseActivity implements GetPlaceListener, PostListener {
    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Main-thread handler for the delayed finish and navigation runnables.
     */
    private Handler mHandler = new Handler();
    private Context mContext;
    private GcmManager gcm;

    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private int mCurrentPage = 1;


    protected Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    protected Runnable activityRunnable = new Runnable() {
        @Override
        public void run() {

            // An empty "saved data" preference leads to StartActivity, otherwise MainActivity.
            // Both branches finish the splash so back does not return to it.
            if(MySharedPreferences.getInstance(mContext).getStringValue("saved data").isEmpty()) {
                gotoActivity(StartActivity.class);
                finish();
            }else{
                gotoActivity(MainActivity.class);
                finish();
            }


        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Application context, used for preferences, error messages and GcmManager.
        mContext = getApplicationContext();

        // SDK_INT > 22 means runtime permissions apply. There, the startup steps wait for
        // onRequestPermissionsResult; older versions run them inline below.
        if (Build.VERSION.SDK_INT > 22)
            requestPermission(this);
        else {
            if (NetworkUtil.isConnectionAvailable(getApplicationContext())) {

                // The id is fetched only once and stored under "android". When an id is already
                // stored, gcm is not created, so registerDevice later takes its else branch and
                // navigates without registering.
                if(MySharedPreferences.getInstance(this).getStringValue("android").isEmpty()) {
                    gcm = new GcmManager(mContext);
                    Log.i(TAG, "regid: " + gcm.getRegid());
                    MySharedPreferences.getInstance(this).putStringValue("android", gcm.getRegid());
                }

                // Message 0 starts RegisterApi through the handler.
                handler.sendEmptyMessage(0);
            } else {
                MessageUtils.showNetworkError(mContext);
                mHandler.postDelayed(finishRunnable, 2000);
            }

            // The stored language is a decimal string, parsed to an int for updateByLang. This
            // runs whether or not the network is available.
            if(!MySharedPreferences.getInstance(this).getStringValue("CHOISE_LANGUAGE").isEmpty()){
               LanguageUtility.updateByLang(this,Integer.parseInt(MySharedPreferences.getInstance(this).getStringValue("CHOISE_LANGUAGE")));
            }

            printHashKey();
        }
    }

    public void requestPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            // Activity.requestPermissions exists only from API 23, which the guard repeats. The
            // result arrives in onRequestPermissionsResult.
            requestPermissions(
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.CALL_PHONE
                    },
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Startup continues only when WRITE_EXTERNAL_STORAGE is granted. If it is denied, the
        // splash closes itself after 2 seconds.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];

            // Only the WRITE_EXTERNAL_STORAGE entry triggers either branch; other results are
            // ignored. If the arrays are empty, neither branch runs.
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResult == PackageManager.PERMISSION_GRANTED
                    ) {
                if (NetworkUtil.isConnectionAvailable(getApplicationContext())) {

                        if(MySharedPreferences.getInstance(this).getStringValue("android").isEmpty()) {
                            gcm = new GcmManager(mContext);
                            Log.i(TAG, "regid: " + gcm.getRegid());
                            MySharedPreferences.getInstance(this).putStringValue("android", gcm.getRegid());
                        }

                    handler.sendEmptyMessage(0);

                } else {
                    MessageUtils.showNetworkError(mContext);
                    // This path waits 5000 ms before closing, while the pre-23 path in onCreate
                    // waits 2000 ms.
                    mHandler.postDelayed(finishRunnable, 5000);
                }
                if(!MySharedPreferences.getInstance(this).getStringValue("CHOISE_LANGUAGE").isEmpty()){
                    LanguageUtility.updateByLang(this,Integer.parseInt(MySharedPreferences.getInstance(this).getStringValue("CHOISE_LANGUAGE")));
                }
                printHashKey();
            } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                mHandler.postDelayed(finishRunnable, 2000);
            }
        }
    }

    /**
     * Logs a Base64 SHA-1 digest of each signing certificate under "HASH KEY:". Both exceptions
     * are caught silently, so nothing is logged on failure.
     */
    public void printHashKey() {

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                // Base64.DEFAULT appends a line break to the encoded text.
                String hashKey = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("HASH KEY:", hashKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }



    @Override
    public void onCompleted(PlaceWrapper bussinessWrapper) {
        if (bussinessWrapper != null) {

            // Stores the loaded wrapper in the GlobalValue singleton; a null result shows an error
            // and closes after 5 seconds.
            GlobalValue.getInstance().setmBussinessWrapper(bussinessWrapper);

        } else {
            MessageUtils.showLoadingError(mContext);
            mHandler.postDelayed(finishRunnable, 5000);
        }
    }

    @SuppressLint("NewApi")
    public void registerDevice() {
        // Registers only when this run created a GcmManager that returned a non-empty id.
        if (gcm != null && !gcm.getRegid().isEmpty()) {
            Log.e(TAG, "registerDevice: "+ gcm.getRegid());

            // Re-creates gcm and stores its id only if the "android" preference is still empty at
            // this point.
            if(MySharedPreferences.getInstance(SplashActivity.this).getStringValue("android").isEmpty()) {
                gcm = new GcmManager(mContext);
                Log.i(TAG, "regid: " + gcm.getRegid());
                MySharedPreferences.getInstance(this).putStringValue("android", gcm.getRegid());
            }
            Log.e(TAG, "registerDevice: "+DeviceUtils.getDeviceId(mContext));
            // The result comes back through the PostListener methods, onCompleted(boolean) or
            // onFailed, because this activity is passed as the listener.
            ModelManager.getInstance().postRegisterDevice(SplashActivity.this, gcm.getRegid(),DeviceUtils.getDeviceId(mContext), this);
        } else {
            // With no id, registration is skipped and navigation is posted at once.
            mHandler.post(activityRunnable);
        }
    }

    @Override
    public void onFailed(Exception exception) {
        MessageUtils.showLoadingError(mContext);
        // A registration failure still moves on after 2 seconds instead of closing.
        mHandler.postDelayed(activityRunnable, 2000);
    }

@Override
protected void onDestroy() {
    // Prevents a delayed finish or navigation from running after the activity is destroyed.
    if (activityRunnable != null) {
        mHandler.removeCallbacks(activityRunnable);
    }
    if (finishRunnable != null) {
        mHandler.removeCallbacks(finishRunnable);
    }
    super.onDestroy();
}

    @Override
    public void onCompleted(boolean isCompleted) {
        // A false result posts nothing, so the splash stays open.
        if (isCompleted)
            mHandler.post(activityRunnable);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    RegisterApi();
                    break;
                case 1:
                    second_api_call();
                    break;
            }
        }
    };

    private void second_api_call() {
        // The language list is requested only while "data language" is empty; otherwise this
        // method does nothing.
        if(MySharedPreferences.getInstance(mContext).getStringValue("data language").isEmpty()) {
            ModelManager.getInstance().getListLanguage(getApplicationContext(), new GetLanguage() {
                @Override
                public void onSuccess(LanguageWrapper languageWrapper) {
                    // Only a "SUCCESS" status moves on to registration. Other statuses and errors
                    // show the loading error and close the splash.
                    if (languageWrapper.getStatus().equals("SUCCESS")) {
                        // Only logs each language name; registration follows the loop.
                        for (int j = 0; j < languageWrapper.getData().size(); j++) {
                            Log.e(TAG, "onSuccess: " + languageWrapper.getData().get(j).getName());
                        }

                        registerDevice();

                    } else {
                        // Reuses the error path, passing null in place of a Volley error.
                        onError(null);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    MessageUtils.showLoadingError(mContext);
                    mHandler.postDelayed(finishRunnable, 2000);
                }
            }, WebserviceConfig.getUrlLanguage(getApplicationContext()));
        }
    }

    private void RegisterApi() {
        // Fetches countries only if either list is missing. Otherwise it skips both list calls and
        // registers directly.
        if(MySharedPreferences.getInstance(this).getStringValue("data country").isEmpty()
                || MySharedPreferences.getInstance(this).getStringValue("data language").isEmpty()) {
            ModelManager.getInstance().getListCountry(getApplicationContext(), new GetCountry() {
                @Override
                public void onSuccess(CountryWrapper countryWrapper) {
                    if (countryWrapper.getStatus().equals("SUCCESS")) {

                        // Continues through handler message 1 instead of calling second_api_call
                        // directly.
                        handler.sendEmptyMessage(1);

                    } else {
                        onError(null);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    MessageUtils.showLoadingError(mContext);
                    // Any failure loading countries closes the splash after 2 seconds.
                    mHandler.postDelayed(finishRunnable, 2000);
                }
            }, WebserviceConfig.getUrlCountry(getApplicationContext()));
        }else{
            registerDevice();
        }

    }
}
