/*
 * Supplies pages to a ViewPager: the number of titles sets the page count, and each requested
 * position gets a newly built fragment. A registered OnNotifyFragment is handed every fragment as
 * it is created. getItemPosition always answers POSITION_NONE, so each notifyDataSetChanged makes
 * the pager drop and rebuild its pages.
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

public class BaseViewPagerAdapter
	extends FragmentStatePagerAdapter
{
	private List<Fragment> mFragments;
	private String[] mTitles;
	private OnNotifyFragment mOnNotifyFragment;
	
	public BaseViewPagerAdapter(List<Fragment> fragments,String[] titles,FragmentManager fm) {
		super(fm);
		this.mFragments = fragments==null?new ArrayList<Fragment>():fragments;
		this.mTitles = titles;
	}
	
	@Override
	public Fragment getItem(int position)
	{
		// Only positions 0 and 1 map to a fragment; any other position leaves this null, and that
		// null reaches both the listener and the caller.
		BaseFragment normalFragment=null;
		switch(position){
			case 0:
				normalFragment=new CollectionVideoFragment();
				break;
			case 1:
				normalFragment=new CollectionSmallVideoFragment();
				break;
		}
		// The listener sees each new fragment before the pager attaches it.
		if(mOnNotifyFragment!=null){
			mOnNotifyFragment.onClick(normalFragment);
		}
		return normalFragment;
	}
	
	@Override
	public int getCount()
	{
		// Null titles give zero pages, so getItem and getPageTitle are not reached then.
		return mTitles==null?0:mTitles.length;
	}
	
	@Override
	public CharSequence getPageTitle(int position){
		// No null or range guard here, because positions come from the range that getCount allows.
		return mTitles[position];
	}
	
	public void setOnNotifyFragment(OnNotifyFragment listener)
	{
		mOnNotifyFragment = listener;
	}
	
	public static interface OnNotifyFragment{
		void onClick(Fragment f);
	}
	
	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE marks every existing page as stale, so they are all recreated after a data
		// change.
		return POSITION_NONE;
	}
}
