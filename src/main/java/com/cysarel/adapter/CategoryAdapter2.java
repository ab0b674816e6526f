/*
 * Labels each category row of the shared spinner adapter with the category's title, one row per
 * list entry.
 */
package com.cysarel.adapter;

import com.cysarel.object.CategoryWrapper.DataBean;

import java.util.List;

/**
 * Category spinner of the filter dialog.
 */
public class CategoryAdapter2 extends SpinnerListAdapter<DataBean> {

    public CategoryAdapter2(List<DataBean> list) {
        super(list);
    }

    @Override
    protected String getLabel(DataBean item) {
        return item.getTitle();
    }
}
