/*
 * Labels each state row of the shared spinner adapter with the state's name, one row per list
 * entry.
 */
package com.cysarel.adapter;

import com.cysarel.object.ObjectState;

import java.util.List;

/**
 * State spinner of the filter dialog.
 */
public class StateAdapter extends SpinnerListAdapter<ObjectState> {

    public StateAdapter(List<ObjectState> list) {
        super(list);
    }

    @Override
    protected String getLabel(ObjectState item) {
        return item.getName();
    }
}
