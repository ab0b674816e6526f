/*
 * Reports a category choice: the list shown, the index picked and the isAll flag.
 */
package com.cysarel.impl;

import com.cysarel.object.CategoryWrapper;

import java.util.ArrayList;

public interface SubCateSelectedListener {
    void onCateSelected(ArrayList<CategoryWrapper.DataBean> categories, int selectedPosition, boolean isAll);
}
