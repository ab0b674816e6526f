/*
 * Gives every spinner in the app one row type: a text view whose text comes from the subclass's
 * getLabel, inflated from the platform's spinner item layouts, over a list the adapter shares with
 * its caller.
 */
package com.cysarel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner rows over the caller's list, one text each: the caller refills the list and notifies.
 */
public abstract class SpinnerListAdapter<T> extends BaseAdapter {

    private List<T> mList;

    public SpinnerListAdapter(List<T> list) {
        mList = list;
    }

    protected abstract String getLabel(T item);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow an item when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    protected View bindView(int position, View convertView, ViewGroup parent, int resource) {
        if (convertView == null) {
            // A recycled view is reused as is; the cast below relies on both platform layouts
            // having a TextView as their root.
            convertView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        }
        ((TextView) convertView).setText(getLabel(getItem(position)));
        return convertView;
    }
}
