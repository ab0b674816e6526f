/*
 * Lists a place's opening hours in a RecyclerView, with one row for each weekday. onCreateView
 * reads the hours from the fragment arguments and builds the day names from the Enum_week.Date_day
 * constants. It then hands both lists to ActiveTimeAdapter.
 */
package com.cysarel.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.cysarel.R;
import com.cysarel.adapter.ActiveTimeAdapter;
import com.cysarel.object.OpenHourDetail;
import com.cysarel.utility.Enum_week;

import java.util.ArrayList;

public class TimeFragment  extends Fragment
{

    private static final String TAG = TimeFragment.class.getSimpleName();
    ActiveTimeAdapter adapter;
    ArrayList<String> dayList;
    private Activity mActivity;
    private Context mContext;
    private ProgressBar prLoading;
    private RecyclerView mList;
    ArrayList<OpenHourDetail> mOpenHourDetails;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_open_time, container, false);
         mContext = getContext();
        // The fragment must be created with arguments that hold "Open_hour_detail" as a parcelable
        // list; without arguments, getArguments() returns null and this line throws.
        mOpenHourDetails = getArguments().getParcelableArrayList("Open_hour_detail");
        dayList = new ArrayList<>();
        // Must run before initUIControls, which passes dayList to the adapter.
        addDayList();

        initUI(rootView);
        initUIControls();
        return rootView;
    }

    private void initUIControls()
    {
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself on updates.
        mList.setHasFixedSize(true);
        adapter = new ActiveTimeAdapter(mContext, dayList, mOpenHourDetails);
        mList.setAdapter(adapter);
    }

    private void initUI(View rootView)
    {
        mList = (RecyclerView)rootView.findViewById(R.id.recyclerview);
    }

    private void addDayList()
    {
        // values() returns the constants in declaration order, so the day names are added in that
        // order, each as its constant name.
        for(Enum_week.Date_day date_day: Enum_week.Date_day.values())
            dayList.add(date_day.name());
    }

}
