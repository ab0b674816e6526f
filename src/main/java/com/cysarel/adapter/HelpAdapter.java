/*
 * Shows help question titles in a RecyclerView and reports taps to a HelpSelectedListener. The
 * constructor copies the questions into listHelp. onBindViewHolder writes the title for each
 * position, and VH1 sends each tap on a title to the listener, together with the whole list and
 * the tapped position.
 */
package com.cysarel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysarel.R;
import com.cysarel.impl.HelpSelectedListener;
import com.cysarel.object.HelpWrapper.DataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link HelpAdapter} is the adapter for the help questions list
 */

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.VH1> {

    private static final String TAG = HelpAdapter.class.getSimpleName();
    public int selectedPosition = 0;
    private Context context;
    private LayoutInflater inflater;
    private HelpSelectedListener listener;
    private List<DataBean> listHelp = new ArrayList<>();

    public HelpAdapter(Context context, List<DataBean> helps, HelpSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        initList(helps);
    }

    private void initList(List<DataBean> helps) {
        listHelp.clear();
        listHelp.addAll(helps);
    }


    @Override
    public VH1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_item_view, parent, false);
        return new VH1(view);
    }

    @Override
    public void onBindViewHolder(VH1 holder, int position) {
        Log.e(TAG, "onBindViewHolder: " + listHelp.get(position).getTitle());
        holder.mTxtQue.setText(listHelp.get(position).getTitle());

    }

    @Override
    public int getItemCount() {
        // Gives the list size; the check makes no difference, since an empty list gives 0 either
        // way.
        return listHelp.size() > 0 ? listHelp.size() : 0;
    }

    public class VH1 extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView mTxtQue;

        public VH1(View itemView) {
            super(itemView);
            mTxtQue = (TextView) itemView.findViewById(R.id.tvQue);
            // The click handler is set once per holder, not on every bind, so it reads the row's
            // position at tap time through getLayoutPosition.
            mTxtQue.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {


                case R.id.tvQue:

                    Log.e(TAG, "onClick: " + getLayoutPosition());

                    // listHelp is always created as an ArrayList, so this cast holds. The listener
                    // receives the adapter's own list, not a copy.
                    listener.onHelpSelected((ArrayList<DataBean>) listHelp, getLayoutPosition());
                    break;


            }
        }
    }
}
