/*
 * Loads a list of team members from the server and shows them in a two-column grid, then opens a
 * member's Facebook, Google or Twitter link with an ACTION_VIEW intent when the adapter reports a
 * tap. The lifecycle sets the order: onAttach keeps the activity, onCreateView builds the grid,
 * and onActivityCreated calls initData. initData sends the request only when a connection exists,
 * and a "SUCCESS" response goes to initUIControls, which stores it and binds the adapter. The
 * three social handlers look up the tapped member in that stored response by position, so they
 * depend on initUIControls having run first.
 */
package com.cysarel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.cysarel.R;
import com.cysarel.adapter.OurTeamAdapter;
import com.cysarel.impl.CallSocialLinkListener;
import com.cysarel.impl.GetOurTeam;
import com.cysarel.impl.ItemClick;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.object.OurTeamWrapper;
import com.cysarel.utility.MessageUtils;
import com.cysarel.utility.MySharedPreferences;
import com.cysarel.utility.NetworkUtil;
import com.cysarel.utility.UIUtils;

/**
 * Implements CallSocialLinkListener so it can be handed to OurTeamAdapter, which reports taps on a
 * member's social icons with the member's row position.
 */
public class OurTeamFragment extends BaseFragment implements CallSocialLinkListener {
    /**
     * Set only by initUIControls; the onFacebook, onGoogle and onTwitter handlers index into its
     * data list and assume it is already filled.
     */
    private OurTeamWrapper ourTeamWrapper;
    public String categoryId = "-1";
    private static final String TAG = OurTeamFragment.class.getSimpleName();
    protected RecyclerView lsvCategory;
    protected RelativeLayout rlCategory;
    /**
     * Kept from onAttach and used as the context for the ModelManager request and the
     * shared-preferences lookup in initData.
     */
    private Activity mActivity;
    private ProgressBar prLoading;
    private ItemClick mItemClick;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        View rootview = inflater.inflate(R.layout.fragment_category,container,false);
        // initUI must run here because initData, called later from onActivityCreated, uses
        // prLoading and lsvCategory.
        initUI(rootview);
        return rootview;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has returned, so the views that initData toggles already exist.
        initData();
    }

    /*************************************************************************
     * Init Data In Here
     ************************************************************************/

    private void initData() {
        // With no connection, no request is sent and only the network error message is shown; the
        // loading views are left as they are.
        if (NetworkUtil.isConnectionAvailable(getActivity())) {
            // Called with false before the request and with true in both callbacks, so the loading
            // state set here is undone however the request ends.
            UIUtils.showContentView(prLoading,lsvCategory,false);
            // The request URL is built by ModelManager.getUrlOurTeam from the "CHOISE_COUNTY"
            // preference, with an empty-string default when it is unset.
            ModelManager.getInstance().getListOurTeam(mActivity, new GetOurTeam() {
                @Override
                public void onSuccess(OurTeamWrapper ourTeamWrapper) {
                    UIUtils.showContentView(prLoading,lsvCategory,true);
                    // The status must equal "SUCCESS" exactly (case-sensitive); any other value
                    // leaves the grid without an adapter and shows no message.
                    if (ourTeamWrapper.getStatus().equals("SUCCESS")) {
                        // Only logs each member's name; it has no effect on the display.
                        for (int j = 0; j < ourTeamWrapper.getData().size(); j++) {
                            Log.e(TAG, "onSuccess: " + ourTeamWrapper.getData().get(j).getName());
                        }
                        initUIControls(ourTeamWrapper);
                    }
                }
                @Override
                public void onError(VolleyError error) {
                    UIUtils.showContentView(prLoading,lsvCategory,true);
                    MessageUtils.showLoadingError(mContext);
                }
            }, ModelManager.getUrlOurTeam(mActivity,
                    MySharedPreferences.getInstance(mActivity).getStringValue("CHOISE_COUNTY","")));
        } else {
            MessageUtils.showNetworkError(mContext);
        }
    }

    /*************************************************************************
     * Init UI In Here
     ************************************************************************/

    private void initUI(View rootview) {
        prLoading = (ProgressBar) rootview.findViewById(R.id.prbLoading);
        lsvCategory = (RecyclerView) rootview.findViewById(R.id.lsvCategory);
        rlCategory = (RelativeLayout) rootview.findViewById(R.id.rlCategory);
        
        // Declares that the RecyclerView's own size does not change with adapter content, so
        // RecyclerView can skip some layout passes when items change.
        lsvCategory.setHasFixedSize(true);
        // Two columns, so members are laid out in pairs row by row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        lsvCategory.setLayoutManager(manager);
    }

    /*************************************************************************
     * Update UI In There Function Whenever you want
     ************************************************************************/

    public void initUIControls(OurTeamWrapper ourTeamWrapper) {

        // Stored before the adapter is built so that a tap delivered to the social handlers finds
        // the same list the adapter shows.
        this.ourTeamWrapper = ourTeamWrapper;

        for (int i = 0; i < ourTeamWrapper.getData().size(); i++) {
            Log.e(TAG, "initUI: " + ourTeamWrapper.getData().get(i));
        }

        // A new adapter is built on each call, with this fragment as the listener for its
        // social-link callbacks.
        OurTeamAdapter adapter = new OurTeamAdapter(mContext, ourTeamWrapper.getData(), this);
        lsvCategory.setAdapter(adapter);
        UIUtils.showContentView(prLoading,lsvCategory,true);
    }

    @Override
    public void onFacebook(int selectedPosition) {
        // A null link does nothing and shows no message; an empty link shows the "no available
        // URL" message.
        if (ourTeamWrapper.getData().get(selectedPosition).getFacebook() != null) {
            if (ourTeamWrapper.getData().get(selectedPosition).getFacebook().length() > 0) {
                Log.e(TAG, "onClick: getFacebook: " + ourTeamWrapper.getData().get(selectedPosition).getFacebook());
                Log.e(TAG, "onClick: getFacebook: " + ourTeamWrapper.getData().get(selectedPosition).getFacebook().length());

                if (ourTeamWrapper.getData().get(selectedPosition).getFacebook().contains("http://") ||
                        ourTeamWrapper.getData().get(selectedPosition).getFacebook().contains("https://")) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ourTeamWrapper.getData().get(selectedPosition).getFacebook()));
                    getActivity().startActivity(myIntent);
                } else {
                    MessageUtils.showNoAvialableUrl(mContext);
                }
            } else {
                MessageUtils.showNoAvialableUrl(mContext);
            }
        }
    }

    @Override
    public void onGoogle(int selectedPosition) {
        // Follows the same null, empty and scheme checks as onFacebook, using the member's Google
        // link.
        if (ourTeamWrapper.getData().get(selectedPosition).getGoogle() != null) {
            if (ourTeamWrapper.getData().get(selectedPosition).getGoogle().length() > 0) {
                Log.e(TAG, "onClick: getGoogle: " + ourTeamWrapper.getData().get(selectedPosition).getGoogle());
                Log.e(TAG, "onClick: getGoogle: " + ourTeamWrapper.getData().get(selectedPosition).getGoogle().length());

                if (ourTeamWrapper.getData().get(selectedPosition).getGoogle().contains("http://") ||
                        ourTeamWrapper.getData().get(selectedPosition).getGoogle().contains("https://")) {

                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ourTeamWrapper.getData().get(selectedPosition).getGoogle()));
                    getActivity().startActivity(myIntent);
                } else {
                    MessageUtils.showNoAvialableUrl(mContext);
                }
            } else {
                MessageUtils.showNoAvialableUrl(mContext);
            }
        }
    }

    @Override
    public void onTwitter(int selectedPosition) {

        // Follows the same null, empty and scheme checks as onFacebook, using the member's Twitter
        // link.
        if (ourTeamWrapper.getData().get(selectedPosition).getTwitter() != null) {

            if (ourTeamWrapper.getData().get(selectedPosition).getTwitter().length() > 0) {
                Log.e(TAG, "onClick: getTwitter: " + ourTeamWrapper.getData().get(selectedPosition).getTwitter());
                Log.e(TAG, "onClick: getTwitter: " + ourTeamWrapper.getData().get(selectedPosition).getTwitter().length());

                if (ourTeamWrapper.getData().get(selectedPosition).getTwitter().contains("http://") ||
                        ourTeamWrapper.getData().get(selectedPosition).getTwitter().contains("https://")) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ourTeamWrapper.getData().get(selectedPosition).getTwitter()));
                    getActivity().startActivity(myIntent);
                } else {
                    MessageUtils.showNoAvialableUrl(mContext);
                }
            } else {
                MessageUtils.showNoAvialableUrl(mContext);
            }
        }
    }
}
