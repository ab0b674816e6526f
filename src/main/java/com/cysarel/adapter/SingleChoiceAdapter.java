/*
 * Shows a list of strings as radio buttons with exactly one checked row, tracked by the index
 * select. A tap on a row makes it the checked one, rebinds every row so the old one unchecks, and
 * then reports the index to IOnItemClick.
 */
package com.cysarel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.cysarel.R;

import java.util.List;

public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.ViewHolder> {
    private Activity activity;
    private List<String> data;
    /**
     * Starts at 0, so the first row is checked until something else is chosen. An index outside
     * the list checks no row.
     */
    private int select = 0;
    private final IOnItemClick onItemClick;

    public SingleChoiceAdapter(Activity activity, List<String> data, IOnItemClick onItemClick) {

        this.activity = activity;
        this.data = data;
        this.onItemClick = onItemClick;
    }

    /**
     * Does not notify, so call notifyDataSetChanged afterwards for rows already shown to update.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    public SingleChoiceAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_radiobutton, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.rdbSelect.setText("" + data.get(position));

        if (position == select) {
            viewHolder.rdbSelect.setChecked(true);
        } else {
            viewHolder.rdbSelect.setChecked(false);
        }

        viewHolder.rdbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A radio button is checked by the tap before this runs, so the test passes on
                // every tap. That includes a tap on the already checked row, which reports its
                // index again.
                if (viewHolder.rdbSelect.isChecked()) {
                    select = position;
                    notifyDataSetChanged();
                    onItemClick.onClick(position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (data == null) ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected RadioButton rdbSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            rdbSelect = (RadioButton) itemView.findViewById(R.id.rdb_select);
        }
    }

    public interface IOnItemClick {
        void onClick(int position);
    }
}
