/*
 * Shows a settings screen of rows, each of which opens SettingActivity in a given mode. A switch
 * turns notifications on or off through a server request. The switch starts from the
 * "notification_state" preference, and that preference is rewritten only after the server confirms
 * a change. While the screen is resumed, the back key finishes the host activity instead of just
 * leaving the fragment.
 */
package com.cysarel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cysarel.R;
import com.cysarel.activity.SettingActivity;
import com.cysarel.impl.GetNotification;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.object.NotificationWrapper;
import com.cysarel.utility.MessageUtils;
import com.cysarel.utility.MySharedPreferences;
import com.cysarel.utility.NetworkUtil;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = SettingFragment.class.getSimpleName();
    private LinearLayout ll_Language, ll_Country, ll_ContactUs, ll_Our_Team, ll_Feedback, ll_Notification, ll_Help, ll_About;
    private TextView mLblTitle;
    static Boolean isTouched = false;
    private Activity mActivity;
    private int  mCurrentPage;
    private SwitchCompat swtNotification;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentPage = 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.setting_layout, container, false);
        initUI(rootview);
        initUIControls();
        return rootview;
    }

    private void initUI(View rootview) {
        ll_Language = (LinearLayout) rootview.findViewById(R.id.ll_language);
        ll_Country = (LinearLayout) rootview.findViewById(R.id.ll_country);
        ll_ContactUs = (LinearLayout) rootview.findViewById(R.id.ll_contact_us);
        ll_Feedback = (LinearLayout) rootview.findViewById(R.id.ll_feedback);
        ll_Our_Team = (LinearLayout) rootview.findViewById(R.id.ll_our_team);
        ll_Notification = (LinearLayout) rootview.findViewById(R.id.ll_notification);
        ll_Help = (LinearLayout) rootview.findViewById(R.id.ll_help);
        ll_About = (LinearLayout) rootview.findViewById(R.id.ll_about);
        swtNotification = (SwitchCompat) rootview.findViewById(R.id.swt_notification);

    }

    public void initUIControls() {

        // An empty stored state counts as ON, so the switch starts checked on first run. A
        // non-empty value other than ON or OFF (in any case) leaves the switch as the layout set
        // it.
        if (!MySharedPreferences.getInstance(mActivity).getStringValue("notification_state").isEmpty()) {
            if (MySharedPreferences.getInstance(mActivity).getStringValue("notification_state").equalsIgnoreCase("ON")) {
                swtNotification.setChecked(true);
            } else if (MySharedPreferences.getInstance(mActivity).getStringValue("notification_state").equalsIgnoreCase("OFF")) {
                swtNotification.setChecked(false);
            }
        } else
            swtNotification.setChecked(true);
        // The listener is attached only after the initial setChecked calls, so restoring the saved
        // state does not send a request.
        swtNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    // Checked sends state 1 and unchecked sends state 0.
                    callNotificationApi(1);
                } else {
                    callNotificationApi(0);
                }
            }
        });
        ll_Language.setOnClickListener(this);
        ll_Country.setOnClickListener(this);
        ll_ContactUs.setOnClickListener(this);
        ll_Feedback.setOnClickListener(this);
        ll_Our_Team.setOnClickListener(this);
        ll_Help.setOnClickListener(this);
        ll_About.setOnClickListener(this);

    }

    /**
     * With no connection it shows a network error, sends nothing and leaves the preference as it
     * was. Otherwise the request URL is built from state and the stored "CHOISE_COUNTY" value, or
     * an empty string when that value is absent. Only a response whose status equals "SUCCESS"
     * shows a toast and stores "ON" for state 1 or "OFF" for any other state.
     */
    private void callNotificationApi(final int state) {
        if (NetworkUtil.isConnectionAvailable(mContext)) {
            ModelManager.getInstance().getNotificationStatus(mActivity, new GetNotification() {
                @Override
                public void onSuccess(NotificationWrapper notificationWrapper) {
                    if (notificationWrapper.getStatus().equals("SUCCESS")) {
                        if (state == 1) {
                            Toast.makeText(mContext, "Notification ON", Toast.LENGTH_SHORT).show();
                            MySharedPreferences.getInstance(mActivity).putStringValue("notification_state", "ON");
                        } else {
                            Toast.makeText(mContext, "Notification OFF", Toast.LENGTH_SHORT).show();
                            MySharedPreferences.getInstance(mActivity).putStringValue("notification_state", "OFF");
                        }
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {

                }
            }, ModelManager.getUrlNotification(mActivity,state,MySharedPreferences.getInstance(mActivity).getStringValue("CHOISE_COUNTY","")));//1:yes,0=no
        } else {
            MessageUtils.showNetworkError(mContext);
        }
    }

    /**
     * Each row opens SettingActivity with a "Type" extra naming the section. The notification row
     * is not registered with this listener, so it never reaches this method. Any other id leaves
     * intent null and nothing starts.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_language:
                intent = new Intent(mContext, SettingActivity.class);
                intent.putExtra("Type", "language");
                break;
            case R.id.ll_country:
                intent = new Intent(mContext, SettingActivity.class);
                intent.putExtra("Type", "country");
                break;
            case R.id.ll_contact_us:
                intent = new Intent(mContext, SettingActivity.class);
                intent.putExtra("Type", "contact us");
                break;
            case R.id.ll_feedback:
                intent = new Intent(mContext, SettingActivity.class);
                intent.putExtra("Type", "feedback");
                break;
            case R.id.ll_our_team:
                intent = new Intent(mContext, SettingActivity.class);
                intent.putExtra("Type", "our team");
                break;
            case R.id.ll_help:
                intent = new Intent(mContext, SettingActivity.class);
                intent.putExtra("Type", "help");
                break;
            case R.id.ll_about:
                intent = new Intent(mContext, SettingActivity.class);
                intent.putExtra("Type", "about");
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable in touch mode and hold focus, or its key listener would
        // not receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps one back press from running twice, once for the
                // down event and once for the up event. Returning true consumes the key; every
                // other key returns false so normal handling continues.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        getActivity().finish();
                        return true;
                    }
                }
                return false;
            }
        });
    }

}
