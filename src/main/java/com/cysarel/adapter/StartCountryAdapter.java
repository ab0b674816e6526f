package com.cysarel.adapter;

import com.cysarel.object.ObjectCountry;

import java.util.List;

/**
 * Country spinner of the start screen; row 0 is the caller's prompt.
 */
public class StartCountryAdapter extends SpinnerListAdapter<ObjectCountry> {

    public StartCountryAdapter(List<ObjectCountry> list) {
        super(list);
    }

    @Override
    protected String getLabel(ObjectCountry item) {
        return item.getName();
    }
}
