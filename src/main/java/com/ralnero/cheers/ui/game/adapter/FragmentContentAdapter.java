/*
 * A FragmentPagerAdapter on the given FragmentManager whose getCount returns 0, so a ViewPager
 * using it shows no pages and does not call getItem.
 */
package com.ralnero.cheers.ui.game.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Fragment的适配器
 */
public class FragmentContentAdapter extends FragmentPagerAdapter {
    public FragmentContentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
