/*
 * Fills a RecyclerView with one row per entry of dayList, each showing the day name and, when a
 * list of open hours was given, that day's opening and closing times. The row count comes from
 * dayList alone, and the same position indexes mOpenHourDetails. So when that list is not null, it
 * needs at least as many entries as dayList.
 */
package com.cysarel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysarel.R;
import com.cysarel.object.OpenHourDetail;

import java.util.ArrayList;

public class ActiveTimeAdapter extends RecyclerView.Adapter<ActiveTimeAdapter.ViewHolder> {

    private static final String TAG = ActiveTimeAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<String> dayList;
    private ArrayList<OpenHourDetail> mOpenHourDetails;


    public ActiveTimeAdapter(Context context, ArrayList<String> dayList, ArrayList<OpenHourDetail> openHourDetails) {
        this.mContext = context;
        this.dayList = dayList;
        mOpenHourDetails = openHourDetails;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_open_time, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.textDay.setText(dayList.get(position));

        // With no open-hour list, only the day name is written and the two time views keep
        // whatever text they already held.
        if (null != mOpenHourDetails) {


            // A missing time is set to an empty string rather than skipped, so a reused row never
            // keeps the time of the day it showed before.
            if (null != mOpenHourDetails.get(position).getOpenTime()) {
                holder.textOpenTime.setText(mOpenHourDetails.get(position).getOpenTime());
            } else {
                holder.textOpenTime.setText("");
            }

            // The closing time follows the same rule: null clears the view instead of leaving the
            // earlier row's value.
            if (null != mOpenHourDetails.get(position).getCloseTime()) {
                holder.textCloseTime.setText(mOpenHourDetails.get(position).getCloseTime());
            } else {
                holder.textCloseTime.setText("");
            }

        }


    }

    @Override
    public int getItemCount() {
        return dayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textDay;
        private TextView textOpenTime;
        private TextView textCloseTime;


        public ViewHolder(View rootView) {
            super(rootView);

            textDay = (TextView) rootView.findViewById(R.id.text_day_name);
            textOpenTime = (TextView) rootView.findViewById(R.id.text_open_time);
            textCloseTime = (TextView) rootView.findViewById(R.id.text_close_time);


        }


    }


}
