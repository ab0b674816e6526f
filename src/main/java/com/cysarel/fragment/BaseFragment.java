package com.cysarel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

/**
 * Base of the app's fragments: the context and the screen metrics the dialogs are sized with.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;
    protected DisplayMetrics displaymetrics;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach, so it is null before onAttach runs.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per onCreate from the activity's default display; dialogs are sized from it.
        displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    }
}
