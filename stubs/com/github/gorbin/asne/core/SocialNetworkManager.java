// Stand-in for ASNE's SocialNetworkManager (com.github.gorbin.asne, not served here): a headless support Fragment holding no networks, since no sign-in service is rebuilt.
package com.github.gorbin.asne.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SocialNetworkManager extends Fragment {
    private OnInitializationCompleteListener mOnInitializationCompleteListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mOnInitializationCompleteListener != null) {
            mOnInitializationCompleteListener.onSocialNetworkManagerInitialized();
        }
    }

    public void setOnInitializationCompleteListener(OnInitializationCompleteListener listener) {
        mOnInitializationCompleteListener = listener;
    }

    /** No network is ever added, so there is none to return. */
    public SocialNetwork getSocialNetwork(int id) {
        return null;
    }

    public List<SocialNetwork> getInitializedSocialNetworks() {
        return new ArrayList<SocialNetwork>();
    }

    public interface OnInitializationCompleteListener {
        void onSocialNetworkManagerInitialized();
    }
}
