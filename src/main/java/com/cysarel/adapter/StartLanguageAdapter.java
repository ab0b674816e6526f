package com.cysarel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Language spinner of the start screen. Row 0 is the caller's prompt, so language i is row i + 1.
 */
public class StartLanguageAdapter extends SpinnerListAdapter<String> {

    /**
     * -1 matches no row, so nothing is checked until setSelect is called.
     */
    private int mSelectedRow = -1;

    public StartLanguageAdapter(List<String> list) {
        super(list);
    }

    /**
     * Marks the chosen language in the drop-down list; index is the language's index, not the row.
     */
    public void setSelect(int index) {
        // Example: setSelect(0) checks row 1, the first language.
        mSelectedRow = index + 1;
        notifyDataSetChanged();
    }

    @Override
    protected String getLabel(String item) {
        return item;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down layout's root is a CheckedTextView, which this cast relies on.
        CheckedTextView textView = (CheckedTextView) bindView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
        textView.setChecked(position == mSelectedRow);
        return textView;
    }
}
