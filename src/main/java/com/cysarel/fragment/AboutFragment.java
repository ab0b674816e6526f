/*
 * Loads the About Us text for the country saved under "CHOISE_COUNTY" and shows the first entry's
 * title and HTML description. With no connection it only shows a network error. Otherwise it
 * switches to the progress bar, requests the data through ModelManager, and switches back to the
 * title on both success and error.
 */
package com.cysarel.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cysarel.R;
import com.cysarel.impl.GetAbout;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.object.AboutUsWrapper;
import com.cysarel.utility.MessageUtils;
import com.cysarel.utility.MySharedPreferences;
import com.cysarel.utility.NetworkUtil;
import com.cysarel.utility.UIUtils;

public class AboutFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = AboutFragment.class.getSimpleName();
    protected TextView mTxtTitle;
    protected TextView mTextDesc;
    protected ProgressBar mPrbLoading;
    private Context mContext;
    private Activity mActivity;
    private ProgressBar prLoading;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the request in initData, which runs from onCreateView after attach.
        mActivity = activity;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_about, container, false);
        mContext = getContext();


        initUI(view);
        initControl();
        initData();


        return view;
    }

    private void initUI(View view) {
        prLoading = (ProgressBar) view.findViewById(R.id.prbLoading);
        mTxtTitle = (TextView) view.findViewById(R.id.txt_title);
        mTextDesc = (TextView) view.findViewById(R.id.text_desc);
        // Uses the same view id as prLoading, so both fields point to one progress bar.
        mPrbLoading = (ProgressBar) view.findViewById(R.id.prbLoading);
    }

    private void initControl() {
    }

    private void initData() {
        if (!NetworkUtil.isConnectionAvailable(getActivity())) {
            MessageUtils.showNetworkError(mContext);
        } else {
            // Called with false here and with true once a response arrives, toggling between the
            // loader and the title.
            UIUtils.showContentView(prLoading, mTxtTitle, false);

            // The request URL uses the saved country, or an empty string when none has been
            // chosen.
            ModelManager.getInstance().getAbout(mActivity, new GetAbout() {
                @Override
                public void onSuccess(AboutUsWrapper aboutUsWrapper) {

                    UIUtils.showContentView(prLoading, mTxtTitle, true);

                    // Any other status leaves the views empty. Only the first data entry is shown.
                    if (aboutUsWrapper.getStatus().equals("SUCCESS")) {
                        mTxtTitle.setText(aboutUsWrapper.getData().get(0).getTitle());

                        // The description is HTML, so it is turned into styled text instead of
                        // showing raw markup.
                        mTextDesc.setText(Html.fromHtml(aboutUsWrapper.getData().get(0).getDescription()));


                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    UIUtils.showContentView(prLoading, mTxtTitle, true);
                    MessageUtils.showLoadingError(mContext);
                }
            }, ModelManager.getUrlAboutUs(mActivity, MySharedPreferences.getInstance(mActivity).getStringValue("CHOISE_COUNTY", "")));
        }

    }

    @Override
    public void onClick(View v) {

    }

    private void initView(View rootView) {
    }


}
