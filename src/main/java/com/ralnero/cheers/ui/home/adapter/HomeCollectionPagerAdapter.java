/*
 * Supplies the pages of a two-tab pager of collection screens. Each time the pager asks for a
 * page, a new fragment is built and passed to the registered listener so the caller can set it up.
 * Page count and tab labels come from the titles array. POSITION_NONE makes the pager rebuild
 * pages after notifyDataSetChanged.
 */
package com.ralnero.cheers.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.ui.home.fragment.CollectionSmallVideoFragment;
import com.ralnero.cheers.ui.home.fragment.CollectionVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeCollectionPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;

    private String [] mTitles;

    public HomeCollectionPagerAdapter(List<Fragment> fragments, String [] titles, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        // A null titles array gives zero pages. With two titles, positions 0 and 1 map to the
        // video and small-video fragments built in getItem.
        return mTitles == null ? 0 : mTitles.length;
    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment = null;

        if (position == 0) {
            fragment = new CollectionVideoFragment();
        } else if (position == 1) {
            fragment = new CollectionSmallVideoFragment();
        }

        // The listener sees each new fragment before the pager receives it, so data can be handed
        // over at creation.
        if (mOnNotifyFragment != null) {
            mOnNotifyFragment.onClick(fragment);
        }



        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the state adapter destroy and recreate all pages on
        // each data change.
        return POSITION_NONE;
    }

    private OnNotifyFragment mOnNotifyFragment;

    public void setOnNotifyFragment(OnNotifyFragment onNotifyFragment) {
        this.mOnNotifyFragment = onNotifyFragment;
    }

    public interface OnNotifyFragment {
        void onClick(Fragment fragment);
    }
}
