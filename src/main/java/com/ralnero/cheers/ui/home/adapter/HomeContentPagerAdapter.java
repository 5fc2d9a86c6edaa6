/*
 * Feeds a pager with one channel tab per title. The page count equals the length of the titles
 * array, and each page is created on demand from its index and title.
 */
package com.ralnero.cheers.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralnero.cheers.ui.home.fragment.ChannelTabFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeContentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;

    private String [] mTitles;

    public HomeContentPagerAdapter(List<Fragment> fragments, String [] titles, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        // A null titles array means an empty pager.
        return mTitles == null ? 0 : mTitles.length;
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is built per call from the position and its title. For example, position
        // 2 with titles {a, b, c} gets index 2 and title c.
        Fragment fragment = ChannelTabFragment.getInstance(position, mTitles[position]);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces all tabs to be recreated when the adapter is notified of a change.
        return POSITION_NONE;
    }

}
