/*
 * Ad banner built on RecyclerViewBannerBase. It supplies an AdRecyclerAdapter and a
 * LinearLayoutManager and keeps currentIndex in step with scrolling, so the indicator marks the
 * right page. Two scroll hooks update it. One runs when the scroll state changes and another runs
 * on every scroll movement, judging by how much of the first visible item is on screen.
 */
package com.ralnero.cheers.ui.ad.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.ralnero.cheers.ui.ad.adapter.AdRecyclerAdapter;
import com.ralnero.cheers.view.banner.RecyclerViewBannerBase;

import java.util.List;

/**
 * 广告轮播视图封装
 */
public class AdViewPager extends RecyclerViewBannerBase<LinearLayoutManager,AdRecyclerAdapter> {

    public AdViewPager(Context context) {
        this(context, null);
    }

    public AdViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected AdRecyclerAdapter getAdapter(Context context, List<String> urlList, OnBannerItemClickListener onBannerItemClickListener)
    {
        return new AdRecyclerAdapter(context,urlList,onBannerItemClickListener);
    }

    @Override
    protected LinearLayoutManager getLayoutManager(Context context, int direction)
    {
        // The direction comes from the base class, and false keeps items in normal, unreversed
        // order.
        return new LinearLayoutManager(context, direction,false);
    }

    @Override
    protected void onBannerScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

        // Updates only when a single item is visible, which means the scroll has come to rest on
        // one page, and only if that page changed.
        if(currentIndex != firstVisibleItem && firstVisibleItem == lastVisibleItem)
        {
            currentIndex = firstVisibleItem;
            refreshIndicator();
        }
    }

    @Override
    protected void onBannerScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        if(bannerSize < 2)     //一个item 不判断
        {
            return;
        }
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = mLayoutManager.findViewByPosition(firstVisibleItem);
        double ratio = 0;
        float itemWidth = getWidth();

        // A zero width means the banner has not been laid out yet, and skipping that case avoids
        // dividing by zero.
        if(itemWidth != 0 && firstVisibleView != null)
        {
            // Share of the banner covered by the first visible item. With a 1000px banner, a right
            // edge at 850 gives 0.85 and keeps that item current, while a right edge at 150 gives
            // 0.15 and moves the index to the next item.
            ratio =  ((double)firstVisibleView.getRight()) / itemWidth;

            // Ratios from 0.2 to 0.8 leave currentIndex unchanged, so the indicator only moves
            // once an item is mostly on or off screen.
            if(ratio > 0.8)    //首项可视区域大于0.8: 当前为首项
            {
                if(currentIndex != firstVisibleItem)
                {
                    currentIndex = firstVisibleItem;
                    refreshIndicator();
                }
            }else if(ratio < 0.2)   //首项可视区域小于0.2: 需要后翻一张
            {
                if(currentIndex != firstVisibleItem + 1)
                {
                    currentIndex = firstVisibleItem + 1;
                    refreshIndicator();
                }
            }
        }
    }
}
