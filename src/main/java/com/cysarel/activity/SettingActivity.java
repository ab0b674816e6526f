/*
 * Hosts one settings page, chosen by the "Type" string extra. initData wires the back icon, reads
 * the extra, then initControl maps it to a fragment and a title string, and displayFragment
 * commits that fragment into R.id.container. A value that matches no case leaves mFragment null,
 * so the container stays empty and the title keeps its layout text.
 */
package com.cysarel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysarel.BaseActivity;
import com.cysarel.R;
import com.cysarel.fragment.AboutFragment;
import com.cysarel.fragment.CountryFragment;
import com.cysarel.fragment.DetailsFragment;
import com.cysarel.fragment.FeedbackFragment;
import com.cysarel.fragment.HelpFragment;
import com.cysarel.fragment.LanguageFragment;
import com.cysarel.fragment.OurTeamFragment;

public class SettingActivity extends BaseActivity implements DetailsFragment.OnFragmentInteractionListener {

    private static final String TAG = SettingActivity.class.getSimpleName();

    private ImageView tvMenuLeft;
    private TextView mLblTitle;

    private Bundle mInstanceState;

    /**
     * Set by initControl, committed by displayFragment, cleared in onDestroy.
     */
    Fragment mFragment;

    private String mPlaceType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mInstanceState = savedInstanceState;

        initData();
    }

    private void initData() {
        mLblTitle = (TextView) findViewById(R.id.lblToptitle);
        tvMenuLeft = (ImageView) findViewById(R.id.tvMenuLeft);
        getSupportFragmentManager();
        tvMenuLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides any open keyboard before leaving, for example one opened by the feedback
                // form, so it does not stay over the previous screen.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                onBackPressed();
            }
        });

        // Order matters: the extra must be read before initControl switches on it, and initControl
        // must run before displayFragment uses mFragment.
        getDataFromIntent();
        initControl();
        displayFragment();
    }

    private void initControl() {
        // Matching is exact and case-sensitive. "feedback" and "contact us" both open
        // FeedbackFragment and differ only in title.
        switch (mPlaceType) {
            case "language":
                mFragment = new LanguageFragment();
                mLblTitle.setText(getResources().getString(R.string.language));
                break;
            case "country":
                mFragment = new CountryFragment();
                mLblTitle.setText(getResources().getString(R.string.country));
                break;
            case "feedback":
                mFragment = new FeedbackFragment();
                mLblTitle.setText(getResources().getString(R.string.feedback));
                break;
            case "contact us":
                mFragment = new FeedbackFragment();
                mLblTitle.setText(getResources().getString(R.string.text_contact_us));
                break;
            case "our team":
                mFragment = new OurTeamFragment();
                mLblTitle.setText(getResources().getString(R.string.text_our_team));
                break;
            case "help":
                mFragment = new HelpFragment();
                mLblTitle.setText(getResources().getString(R.string.text_help));
                break;
            case "about":
                mFragment = new AboutFragment();
                mLblTitle.setText(getResources().getString(R.string.about));
                break;
        }
    }

    private void getDataFromIntent() {
        if (getIntent() != null) {
            // The key is "Type" with a capital T.
            mPlaceType = getIntent().getStringExtra("Type");
        }
    }

    @SuppressWarnings("ConstantConditions")
    protected void displayFragment() {
        // Skips the transaction when no case matched.
        if (mFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, mFragment);
            ft.commit();
        }
    }

    @Override
    protected void onDestroy() {
        mFragment = null;
        super.onDestroy();
    }

    @Override
    public void onBackpress() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This is for social integration
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("SocialIntegrationMain.SOCIAL_NETWORK_TAG");
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }
}
