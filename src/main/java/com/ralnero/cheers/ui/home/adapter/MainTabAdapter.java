/*
 * Serves the four top-level screens of the main pager: content, task, collection and mine, created
 * in that order by position. The pager requests each fragment when needed, and it is built fresh
 * and handed to an optional listener before being returned. This lets the host wire it up.
 * POSITION_NONE makes every page rebuild on notifyDataSetChanged.
 */
package com.ralnero.cheers.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.ui.home.fragment.HomeCollectionFragment;
import com.ralnero.cheers.ui.home.fragment.HomeContentFragment;
import com.ralnero.cheers.ui.home.fragment.HomeMineFragment;
import com.ralnero.cheers.ui.home.fragment.HomeTaskFragment;

import java.util.ArrayList;
import java.util.List;

public class MainTabAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> mFragments = new ArrayList<>();

    @Override
    public int getCount() {
        // The count is fixed at four to match the four cases in getItem, independent of the
        // fragments list.
        return 4;
    }

    public MainTabAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        // A null list leaves the empty list from the field initializer in place.
        if (fragments != null) {
            this.mFragments = fragments;
        }
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;

        // The position selects the screen type: 0 content, 1 task, 2 collection, 3 mine.
        switch (position) {
            case 0:
                fragment = new HomeContentFragment();
                break;
            case 1:
                fragment = new HomeTaskFragment();
                break;
            case 2:
                fragment = new HomeCollectionFragment();
                break;
            case 3:
                fragment = new HomeMineFragment();
                break;
        }

        if (mOnNotifyFragment != null) {
            // The host receives each new fragment before the pager does, so it can attach
            // callbacks or data first.
            mOnNotifyFragment.notifyFragment(fragment);
        }

        return fragment;

    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the state adapter that no existing page keeps its slot, so all four are recreated
        // after a data change.
        return POSITION_NONE;
    }

    private OnMainNotifyFragment mOnNotifyFragment;

    public void setOnNotifyFragment(OnMainNotifyFragment onNotifyFragment) {
        this.mOnNotifyFragment = onNotifyFragment;
    }

    public interface OnMainNotifyFragment {
        void notifyFragment(Fragment fragment);
    }

}
