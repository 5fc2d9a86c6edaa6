/*
 * Plain image carousel built on RecyclerViewBannerBase. It supplies a NormalRecyclerAdapter for
 * the URL list and a non-reversed LinearLayoutManager in the orientation the base passes in. When
 * a scroll settles, it takes the fully visible page as the current index and has the base refresh
 * its indicator.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ralnero.cheers.ui.home.adapter.NormalRecyclerAdapter;
import com.ralnero.cheers.view.banner.RecyclerViewBannerBase;

import java.util.List;

/**
 * 普通的图片轮播
 */
public class RecyclerViewBannerNormal extends RecyclerViewBannerBase<LinearLayoutManager, NormalRecyclerAdapter> {

    public RecyclerViewBannerNormal(Context context) {
        this(context, null);
    }

    public RecyclerViewBannerNormal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewBannerNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected NormalRecyclerAdapter getAdapter(Context context, List<String> urlList, OnBannerItemClickListener onBannerItemClickListener) {
        return new NormalRecyclerAdapter(context, urlList, onBannerItemClickListener);
    }

    @Override
    protected LinearLayoutManager getLayoutManager(Context context, int orientation) {
        return new LinearLayoutManager(context, orientation, false);
    }

    @Override
    protected void onBannerScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    /**
     * 停下时以完整显示的那一页为当前页
     */
    @Override
    protected void onBannerScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Skips dragging and settling states, as well as banners with fewer than two pages.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || bannerSize < 2) {
            return;
        }
        // Only a completely visible item counts; with none (NO_POSITION) the index stays. For
        // example, settling on position 3 while currentIndex is 2 sets it to 3 and refreshes the
        // indicator.
        int first = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (first != RecyclerView.NO_POSITION && first != currentIndex) {
            currentIndex = first;
            refreshIndicator();
        }
    }
}
