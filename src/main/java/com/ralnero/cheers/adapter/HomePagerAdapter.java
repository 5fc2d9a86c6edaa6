/*
 * Pages the home screen's fragments, starting with none until setFragments supplies the list.
 */
package com.ralnero.cheers.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的四个 tab 页
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the whole list and notifies the pager, so getCount and getItem then answer from the
     * new fragments.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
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
