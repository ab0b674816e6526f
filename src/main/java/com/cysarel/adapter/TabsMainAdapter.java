/*
 * Backs the app's four main tabs: home, search, nearby and settings. The titles are read from
 * string resources once in the constructor, and getItem maps each index to a new fragment in the
 * same order, so the two lists must be kept in step.
 */
package com.cysarel.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cysarel.R;
import com.cysarel.fragment.BaseFragment;
import com.cysarel.fragment.HomeFragment;
import com.cysarel.fragment.NearByFragment;
import com.cysarel.fragment.SearchFragment;
import com.cysarel.fragment.SettingFragment;

public class TabsMainAdapter extends SmartFragmentStatePagerAdapter {


    /**
     * Fixed at four entries, which getCount reports as the page count.
     */
    private String[] TITLES = new String[4];


    public TabsMainAdapter(FragmentManager fm, Activity act) {
        super(fm);
        TITLES[0] = act.getResources().getString(R.string.tab_home);
        TITLES[1] = act.getResources().getString(R.string.tab_search);
        TITLES[2] = act.getResources().getString(R.string.tab_near_by);
        TITLES[3] = act.getResources().getString(R.string.tab_setting);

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
        switch (position) {
            case 0:
                fragment = HomeFragment.newInstance();
                break;
            case 1:
                // Only the home page goes through a factory method. The other three are created
                // with their no-argument constructors.
                fragment = new SearchFragment();
                break;
            case 2:
                fragment = new NearByFragment();
                break;
            case 3:
                fragment = new SettingFragment();
                break;
            default:
                // Reached for any index outside 0 to 3, and the message reports the title count,
                // 4.
                throw new IllegalArgumentException("The item position should be less: " + TITLES.length);
        }
        return fragment;
    }
}
