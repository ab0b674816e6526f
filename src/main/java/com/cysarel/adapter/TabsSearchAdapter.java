/*
 * Serves the Search tab's three pages. Titles come from string resources read once in the
 * constructor, and each page asked for is a new fragment of the matching category type.
 */
package com.cysarel.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cysarel.R;
import com.cysarel.fragment.BusinessCategoriesFragment;
import com.cysarel.fragment.EventCategoriesFragment;
import com.cysarel.fragment.ProductCategoriesFragment;

/**
 * Pager for the Search tab's three pages: business, event and product categories.
 */
public class TabsSearchAdapter extends FragmentStatePagerAdapter {

    /**
     * Its length of three fixes the page count, so adding a page needs both a title here and a
     * case in getItem.
     */
    private String[] TITLES = new String[3];

    public TabsSearchAdapter(FragmentManager fm, Activity act) {
        super(fm);
        TITLES[0] = act.getResources().getString(R.string.tab_bussiness);
        TITLES[1] = act.getResources().getString(R.string.tab_event);
        TITLES[2] = act.getResources().getString(R.string.tab_product);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new BusinessCategoriesFragment();
            case 1:
                return new EventCategoriesFragment();
            case 2:
                return new ProductCategoriesFragment();
            default:
                // A position outside 0 to 2 lies beyond getCount, so the pager itself does not ask
                // for it.
                throw new IllegalArgumentException("The item position should be less: " + TITLES.length);
        }
    }
}
