/*
 * Supplies ViewPager pages and tab titles from the fragment list and title array given at
 * construction. The page count follows the fragment list, and is zero when the list is null or
 * empty.
 */
package com.ralnero.cheers.ui.notify.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class NotifyCommentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] mTitles;

    public NotifyCommentAdapter(FragmentManager fm, List<Fragment> fragments,String[] mTitles) {
        super(fm);
        this.fragments = fragments;
        this.mTitles = mTitles;
    }

    @Override
    public int getCount() {
        return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null only when the list is null or empty, a case where getCount() already
        // reports zero pages.
        return fragments != null && fragments.size() > 0 ? fragments.get(position):null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        // Titles are indexed by page position, so a non-empty titles array must be at least as
        // long as the fragment list. A null or empty array falls back to the default title.
        return mTitles != null && mTitles.length > 0 ? mTitles[position] : super.getPageTitle(position);
    }
}
