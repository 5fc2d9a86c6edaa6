/*
 * Serves a given list of fragments as ViewPager pages and reports 0 pages when the list is null or
 * empty.
 */
package com.ralnero.cheers.ui.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SearchResultAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public SearchResultAdapter(FragmentManager mFragmentManager,List<Fragment> fragments) {
        super(mFragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return null != fragments && fragments.size() > 0 ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Gives null for a null or empty list, otherwise the fragment stored at that position.
        return null != fragments && fragments.size() > 0 ? fragments.get(position) : null;
    }

}
