/*
 * Builds a three-page pager for one product: overview, specification and comments, with titles
 * read from string resources in the constructor. getCount follows the title array, and getItem
 * makes a fresh fragment for the given page from the same Product. A new tab therefore needs both
 * a title and a matching case.
 */
package com.cysarel.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cysarel.R;
import com.cysarel.fragment.BaseFragment;
import com.cysarel.fragment.ProductCommentsFragment;
import com.cysarel.fragment.ProductIntroFragment;
import com.cysarel.fragment.ProductOverviewFragment;
import com.cysarel.object.Product;

public class ProductTabsAdapter extends FragmentStatePagerAdapter {
    private String[] TITLES;
    private Product mProduct;

    public ProductTabsAdapter(FragmentManager fm, Activity act, Product product) {
        super(fm);
        mProduct = product;
        TITLES = new String[3];
        TITLES[0] = act.getResources().getString(R.string.tab_overview);
        TITLES[1] = act.getResources().getString(R.string.tab_specification);
        TITLES[2] = act.getResources().getString(R.string.tab_comment);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    /**
     * The pager may call this again for a page it destroyed earlier, so each call returns a new
     * fragment instead of reusing one. Positions past 2 throw.
     */
    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                fragment = ProductOverviewFragment.newInstance(mProduct);
                break;
            case 1:
                fragment = ProductIntroFragment.newInstance(mProduct);
                break;
            case 2:
                fragment = ProductCommentsFragment.newInstance(mProduct);
                break;

            default:
                throw new IllegalArgumentException("The item position should be less: " + TITLES.length);

        }
        return fragment;
    }
}
