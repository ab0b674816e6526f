/*
 * Downloads the list of help topics and shows each one as a row; picking a row opens its question
 * and answer in HelpDescriptionFragment. onActivityCreated starts the request only when a
 * connection is available, and the URL is built from the country choice stored in shared
 * preferences. A reply whose status is "SUCCESS" is stored in the helpWrapper field and bound to a
 * HelpAdapter. That adapter calls back into onHelpSelected, which reads the title and description
 * from the stored wrapper. Request errors and a missing network are reported through MessageUtils
 * instead.
 */
package com.cysarel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cysarel.R;
import com.cysarel.adapter.HelpAdapter;
import com.cysarel.impl.GetHelp;
import com.cysarel.impl.HelpSelectedListener;
import com.cysarel.impl.ItemClick;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.object.HelpWrapper;
import com.cysarel.utility.MessageUtils;
import com.cysarel.utility.MySharedPreferences;
import com.cysarel.utility.NetworkUtil;
import com.cysarel.utility.UIUtils;

import java.util.ArrayList;

public class HelpFragment extends BaseFragment implements HelpSelectedListener {

    private static final String TAG = HelpFragment.class.getSimpleName();
    protected RecyclerView lsvCategory;
    protected RelativeLayout rlCategory;
    public String categoryId = "-1";
    private Activity mActivity;
    private ProgressBar prLoading;
    private ItemClick mItemClick;
   /**
    * Set only by initUIControls, before the adapter exists, so onHelpSelected never runs while it
    * is still null.
    */
   private HelpWrapper helpWrapper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        Gson gson = new Gson();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the category list layout, which provides the progress bar and RecyclerView ids
        // that initUI looks up.
        View rootview = inflater.inflate(R.layout.fragment_category, container, false);

        initUI(rootview);

        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();

    }

    private void initData() {

        if (NetworkUtil.isConnectionAvailable(getActivity())) {

            // false marks the request as pending, and both callbacks pass true again when it ends.
            UIUtils.showContentView(prLoading, lsvCategory, false);
            // The URL comes from the "CHOISE_COUNTY" preference, with an empty default when none
            // has been saved.
            ModelManager.getInstance().getListHelp(mActivity, new GetHelp() {
                @Override
                public void onSuccess(final HelpWrapper helpWrapper) {
                    // The list is shown before the status check, so it appears even when the
                    // status is not "SUCCESS" and nothing gets bound.
                    UIUtils.showContentView(prLoading, HelpFragment.this.lsvCategory, true);
                    if (helpWrapper.getStatus().equals("SUCCESS")) {

                        for (int j = 0; j < helpWrapper.getData().size(); j++) {

                            Log.e(TAG, "onSuccess: " + helpWrapper.getData().get(j).getTitle());
                        }

                        initUIControls(helpWrapper);
                    }

                }


                @Override
                public void onError(VolleyError error) {
                    UIUtils.showContentView(prLoading, HelpFragment.this.lsvCategory, true);
                    MessageUtils.showLoadingError(mContext);
                }


            }, ModelManager.getUrlHelp(mActivity, MySharedPreferences.getInstance(mActivity).getStringValue("CHOISE_COUNTY", "")));

        } else {
            // Without a connection no request is made, and the loading state stays as the layout
            // set it.
            MessageUtils.showNetworkError(mContext);
        }
    }

    private void initUI(View rootview) {
        prLoading = (ProgressBar) rootview.findViewById(R.id.prbLoading);
        lsvCategory = (RecyclerView) rootview.findViewById(R.id.lsvCategory);
        rlCategory = (RelativeLayout) rootview.findViewById(R.id.rlCategory);

        lsvCategory.setHasFixedSize(true);
        lsvCategory.setLayoutManager(new LinearLayoutManager(mContext));

    }

    public void initUIControls(HelpWrapper helpWrapper) {

        // Stored before the adapter is created so the selection callback can look items up by
        // position.
        this.helpWrapper = helpWrapper;

        for (int i = 0; i < helpWrapper.getData().size(); i++) {

            Log.e(TAG, "initUI: " + String.valueOf(helpWrapper.getData().get(i)));
        }

        HelpAdapter helpAdapter = new HelpAdapter(mContext, helpWrapper.getData(), this);

        lsvCategory.setAdapter(helpAdapter);
        UIUtils.showContentView(prLoading, lsvCategory, true);

    }


    @Override
    public void onHelpSelected(ArrayList<HelpWrapper.DataBean> listHelp, int selectedPosition) {

        Fragment fragment = new HelpDescriptionFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // Title and description come from the stored wrapper at the clicked position.
        bundle.putString("title", helpWrapper.getData().get(selectedPosition).getTitle());
        bundle.putString("description", helpWrapper.getData().get(selectedPosition).getDescription());

        fragment.setArguments(bundle);
        // Adding the transaction to the back stack lets back navigation return from the
        // description to this list.
        fragmentTransaction.replace(R.id.container, fragment).addToBackStack(null);
        fragmentTransaction.commit();


    }
}
