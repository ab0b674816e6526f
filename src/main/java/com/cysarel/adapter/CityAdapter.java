/*
 * Labels each city row of the shared spinner adapter with the city's name, one row per entry.
 */
package com.cysarel.adapter;

import com.cysarel.object.ObjectCity;

import java.util.List;

/**
 * City spinner of the filter dialog.
 */
public class CityAdapter extends SpinnerListAdapter<ObjectCity> {

    public CityAdapter(List<ObjectCity> list) {
        super(list);
    }

    @Override
    protected String getLabel(ObjectCity item) {
        return item.getName();
    }
}
