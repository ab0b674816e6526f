package com.cysarel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.List;

/**
 * Language spinner of the start screen. Row 0 is the caller's prompt, so language i is row i + 1.
 */
public class StartLanguageAdapter extends BaseAdapter {

    private List<String> mList;
    private int mSelectedRow = -1;

    public StartLanguageAdapter(List<String> list) {
        mList = list;
    }

    /**
     * Marks the chosen language in the drop-down list; index is the language's index, not the row.
     */
    public void setSelect(int index) {
        mSelectedRow = index + 1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        CheckedTextView textView = (CheckedTextView) convertView;
        textView.setText(getItem(position));
        textView.setChecked(position == mSelectedRow);
        return convertView;
    }
}
