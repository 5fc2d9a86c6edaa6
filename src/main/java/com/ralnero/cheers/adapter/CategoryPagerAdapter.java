/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry in list order; the list is
 * kept as given, so the caller decides which pages there are and how many.
 */
package com.ralnero.cheers.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 分类详情的两页：视频、商品
 */
public class CategoryPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public CategoryPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
