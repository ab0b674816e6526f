/*
 * Labels each country row of the shared spinner adapter with the country's name, one row per list
 * entry.
 */
package com.cysarel.adapter;

import com.cysarel.object.ObjectCountry;

import java.util.List;

/**
 * Country spinner of the filter dialog.
 */
public class CountryAdapter extends SpinnerListAdapter<ObjectCountry> {

    public CountryAdapter(List<ObjectCountry> list) {
        super(list);
    }

    @Override
    protected String getLabel(ObjectCountry item) {
        return item.getName();
    }
}
