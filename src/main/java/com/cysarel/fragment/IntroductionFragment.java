/*
 * Displays the introduction text of a Place handed in through the fragment arguments. newInstance
 * stores it under "PLACE", onCreate reads it back, and initUI writes it into the text view during
 * onCreateView.
 */
package com.cysarel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysarel.R;
import com.cysarel.object.Place;

public class IntroductionFragment extends BaseFragment{

    private TextView lblIntroduction;
    private Place mPlace;

    /**
     * onCreate reads the arguments with no null check, so a fragment made without setArguments
     * throws a NullPointerException there.
     */
    public static IntroductionFragment newInstance(Place place) {
        IntroductionFragment fragment = new IntroductionFragment();
        Bundle args = new Bundle();
        args.putParcelable("PLACE", place);
        fragment.setArguments(args);
        return fragment;
    }

    public IntroductionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlace = getArguments().getParcelable("PLACE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_introduction, container, false);

        initUI(rootView);
        return rootView;
    }

    private void initUI(View rootView){
        lblIntroduction = (TextView) rootView.findViewById(R.id.txtIntroduction);
        // Falls back to the place's content when it has no introduction; with no place, the text
        // view keeps its layout text.
        if (mPlace != null){
            lblIntroduction.setText(mPlace.getIntroduction() != null ? mPlace.getIntroduction() : mPlace.getContent());
        }
    }
}
