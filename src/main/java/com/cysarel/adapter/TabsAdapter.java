/*
 * Supplies the tabbed pages for one Place, choosing both the tab titles and the fragment behind
 * each tab from a place-type code. The constructor fills the TITLES array once, and getCount and
 * getPageTitle read straight from it, so its length sets how many pages the pager asks for.
 * getItem builds a new fragment for each position and passes the same Place to each. The
 * new-business type yields two pages and every other type yields three.
 */
package com.cysarel.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cysarel.R;
import com.cysarel.config.Constant;
import com.cysarel.fragment.BaseFragment;
import com.cysarel.fragment.CommentsFragment;
import com.cysarel.fragment.IntroductionFragment;
import com.cysarel.fragment.ProfileFragment;
import com.cysarel.object.Place;

public class TabsAdapter extends FragmentStatePagerAdapter {

    /**
     * Filled only by the constructor, and its length is the page count, so getItem must handle
     * exactly the indices 0 to length minus one.
     */
    private String[] TITLES;

    private Place mPlace;
    private int mPlaceType;


    public TabsAdapter(FragmentManager fm, Activity act, Place place, int placeType) {
        super(fm);
        mPlace = place;
        mPlaceType = placeType;
        // overview - spec - comment
        switch (mPlaceType) {
            // A new business gets two tabs, so getItem for this type throws at position 2.
            case Constant.NEW_BUSINESS_TYPE:
                TITLES = new String[2];
                TITLES[0] = act.getResources().getString(R.string.tab_overview);
                TITLES[1] = act.getResources().getString(R.string.tab_specification);
                break;

            default:
                // Event, new event and business types share the three overview, specification and
                // comment titles. The break inside this if leaves the switch, so the titles below
                // do not overwrite them.
                if (mPlaceType == Constant.EVENT_TYPE || mPlaceType == Constant.NEW_EVENT_TYPE || mPlaceType == Constant.BUSINESS_TYPE) {
                    TITLES = new String[3];
                    TITLES[0] = act.getResources().getString(R.string.tab_overview);
                    TITLES[1] = act.getResources().getString(R.string.tab_specification);
                    TITLES[2] = act.getResources().getString(R.string.tab_comment);
                    break;
                }
                // Any other code, for example PRODUCT_TYPE 3, ends up with these titles.
                TITLES = new String[3];
                TITLES[0] = act.getResources().getString(R.string.tab_profile);
                TITLES[1] = act.getResources().getString(R.string.tab_intro);
                TITLES[2] = act.getResources().getString(R.string.tab_comment);
                break;
        }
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
        BaseFragment fragment = null;
        // The titles differ by type, yet positions 0 and 1 always get the profile and introduction
        // fragments. Only whether a comments fragment exists at position 2 follows the title
        // count.
        if (mPlaceType == Constant.NEW_BUSINESS_TYPE) {
            switch (position) {
                case 0:
                    fragment = ProfileFragment.newInstance(mPlace, mPlaceType);
                    break;
                case 1:
                    fragment = IntroductionFragment.newInstance(mPlace);
                    break;
                default:
                    throw new IllegalArgumentException("The item position should be less: " + TITLES.length);
            }
        } else {
            switch (position) {
                case 0:
                    fragment = ProfileFragment.newInstance(mPlace, mPlaceType);
                    break;
                case 1:
                    fragment = IntroductionFragment.newInstance(mPlace);
                    break;
                case 2:
                    fragment = CommentsFragment.newInstance(mPlace, mPlaceType);
                    break;
                default:
                    throw new IllegalArgumentException("The item position should be less: " + TITLES.length);
            }

        }
        return fragment;
    }
}
