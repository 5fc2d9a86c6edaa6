/*
 * Pages through a list of CommendList items, building a PurchaseFragment for each with its
 * position and item passed in a Bundle. It also remembers which fragment the pager last made
 * primary, so callers can reach the page on screen through getCurrentFragment.
 */
package com.ralnero.cheers.ui.home.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralnero.cheers.ui.home.entity.CommendList;
import com.ralnero.cheers.ui.home.fragment.PurchaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PurchaseHeaderVpAdapter extends FragmentStatePagerAdapter {



    private LayoutInflater mInflater;

    List<CommendList> list = new ArrayList<>();


    public PurchaseHeaderVpAdapter(List<CommendList> dataList, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.list = dataList;
    }



    @Override
    public Fragment getItem(int position) {

        PurchaseFragment fragment = new PurchaseFragment();
        Bundle bundle = new Bundle();
        // The arguments travel in a Bundle so the fragment can read them back after the system
        // recreates it. putSerializable needs the item to be Serializable.
        bundle.putInt("position", position);
        bundle.putSerializable("purchase_data", list.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }





    @Override
    public int getCount() {
        // The constructor's list replaces the default empty one, so it must not be null.
        return list.size();
    }


    /**
     * 获取当前显示的fragment
     */
    PurchaseFragment currentFragment;
    /**
     * This stays null until the pager first calls setPrimaryItem.
     */
    public PurchaseFragment getCurrentFragment() {
        return currentFragment;
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only creates PurchaseFragment pages. The reference is
        // updated before the superclass handles the page switch.
        currentFragment = (PurchaseFragment) object;
        super.setPrimaryItem(container, position, object);
    }

}
