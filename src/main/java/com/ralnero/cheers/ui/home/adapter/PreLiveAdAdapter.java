/*
 * Serves a ViewPager from a product list held by reference. getCount reports the list size, and
 * getItem creates a fresh fragment carrying the product at that position in its arguments.
 */
package com.ralnero.cheers.ui.home.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralnero.cheers.ui.detail.entity.Products;
import com.ralnero.cheers.ui.home.fragment.LivePreFragment;

import java.util.List;

/**
 * Pages of the pre-live strip of the live tab: one LivePreFragment per product, which gets its
 * product under "pre_live_data".
 */
public class PreLiveAdAdapter extends FragmentStatePagerAdapter {

    private List<Products> list;

    public PreLiveAdAdapter(List<Products> dataList, FragmentManager fragmentManager) {
        super(fragmentManager);
        // The list is not copied, so after changing it the owner must call notifyDataSetChanged.
        this.list = dataList;
    }

    @Override
    public Fragment getItem(int position) {
        LivePreFragment fragment = new LivePreFragment();
        Bundle bundle = new Bundle();
        // Passing the product through arguments lets it survive when the system recreates the
        // fragment.
        bundle.putSerializable("pre_live_data", list.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return list == null ? 0 : list.size();
    }
}
