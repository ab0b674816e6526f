/*
 * Base class for fragments that log in to social networks through the ASNE library's
 * SocialNetworkManager. The manager is itself a fragment, kept under SOCIAL_NETWORK_TAG and held
 * in a static field, so every subclass instance shares one. Subclasses call
 * initSocialNetworkManager and implement the initialization and login callbacks. postingComplete
 * gives them a ready listener that reports the outcome of a post in a toast.
 */
package com.cysarel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.github.gorbin.asne.core.SocialNetwork;
import com.github.gorbin.asne.core.SocialNetworkManager;
import com.github.gorbin.asne.core.listener.OnLoginCompleteListener;
import com.github.gorbin.asne.core.listener.OnPostingCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SocialFragment extends Fragment implements SocialNetworkManager.OnInitializationCompleteListener, OnLoginCompleteListener{
	/**
	 * Static, so it outlives any single fragment instance; initSocialNetworkManager reassigns it
	 * from the fragment manager on each call.
	 */
	protected static SocialNetworkManager mSocialNetworkManager;
	public static final String SOCIAL_NETWORK_TAG = "SocialIntegrationMain.SOCIAL_NETWORK_TAG";
	protected DisplayMetrics displaymetrics;
    // A result that comes after the fragment was detached is not shown: there is no activity left.
    protected OnPostingCompleteListener postingComplete = new OnPostingCompleteListener() {
        @Override
        public void onPostSuccessfully(int socialNetworkID) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Sent", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(int socialNetworkID, String requestID, String errorMessage, Object data) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Error while sending: " + errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    };
    
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
         displaymetrics = new DisplayMetrics();
        // Fills displaymetrics with the size of the host activity's default display, for
        // subclasses to use.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    }
	@SuppressWarnings("unchecked")
    protected void initSocialNetworkManager(){
        ArrayList<String> fbScope = new ArrayList<String>();
        fbScope.addAll(Arrays.asList("public_profile, email, user_friends, user_location, user_birthday"));
        // Looks for a manager added earlier under the tag before creating a new one, so only one
        // is added to the fragment manager.
        mSocialNetworkManager = (SocialNetworkManager) getFragmentManager().findFragmentByTag(SOCIAL_NETWORK_TAG);

        if (mSocialNetworkManager == null) {
            mSocialNetworkManager = new SocialNetworkManager();
            getFragmentManager()
					.beginTransaction()
					.add(mSocialNetworkManager, SOCIAL_NETWORK_TAG)
					.commit();
            mSocialNetworkManager.setOnInitializationCompleteListener(this);
        } else {
			// An existing manager gets no initialization listener here. Instead, this fragment is
			// registered for login results on each network the manager has already initialized,
			// and nothing is registered when that list is empty.
			if (!mSocialNetworkManager.getInitializedSocialNetworks().isEmpty()) {
				List<SocialNetwork> socialNetworks = mSocialNetworkManager.getInitializedSocialNetworks();
				for (SocialNetwork socialNetwork : socialNetworks) {
					socialNetwork.setOnLoginCompleteListener(this);
				}
			}
        }
    }
}
