/*
 * Serves a list of fragments as pager pages, one page per list entry in list order. A null or
 * empty list gives zero pages, and getItem then returns null without reading the list.
 */
package com.ralnero.cheers.ui.follow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FollowSumAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FollowSumAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        if (fragments != null && fragments.size() > 0) {
            return fragments.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null && fragments.size() > 0) {
            return fragments.get(position);
        }
        return null;
    }
}
