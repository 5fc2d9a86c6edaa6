/*
 * Pages through a fixed list of already created Views in a ViewPager, using each View as its own
 * page key. instantiateItem adds the View at a position to the container, and destroyItem removes
 * it. A View can sit in only one parent, so it must be detached from any other parent before its
 * page is created.
 */
package com.ralnero.cheers.ui.game.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerViewAdapter extends PagerAdapter {

    List<View> viewPagerContentList;

    public ViewPagerViewAdapter(List<View> viewPagerContentList) {
        this.viewPagerContentList = viewPagerContentList;
    }

    @Override
    public int getCount() {
        if (viewPagerContentList != null && viewPagerContentList.size() > 0) {
            return viewPagerContentList.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the View itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewPagerContentList.get(position));
        return viewPagerContentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so changes to
        // the list take effect.
        return POSITION_NONE;
    }
}
