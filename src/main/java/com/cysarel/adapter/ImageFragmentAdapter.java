/*
 * Serves the caller's list of fragments as pager pages: the page count is the list size and page n
 * is element n. The list is held by reference, so later changes to it change the pages.
 */
package com.cysarel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Gallery pager: one page per fragment given, in order.
 */
public class ImageFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;

    public ImageFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
