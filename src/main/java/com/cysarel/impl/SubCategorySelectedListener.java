/*
 * Reports a sub-category choice: the list shown, the index picked and the isAll flag.
 */
package com.cysarel.impl;

import com.cysarel.object.CategoryWrapper;

import java.util.ArrayList;

public interface SubCategorySelectedListener {
    void onCateSelected(ArrayList<CategoryWrapper.DataBean.SubcategoriesBean> categories, int selectedPosition, boolean isAll);
}
