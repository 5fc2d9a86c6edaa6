/*
 * Scroll listener that acts when a RecyclerView with a LinearLayoutManager, which the cast
 * requires, stops scrolling. It keeps only the last dx from onScrolled. On idle it calls
 * onLoadMore if the last item is fully visible and that dx was positive. It then calls onLeftslide
 * for a positive dx or onRightlide for a negative one.
 */
package com.ralnero.cheers.ui.detail.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean isSlidingToLeft = false;
    int dx = 0;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // With 10 items, position 9 has to be fully visible. A last dx of 0 triggers none of
            // the callbacks.
            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1&&isSlidingToLeft) {
                onLoadMore();
            }
            if(dx>0){
                onLeftslide();
            }else if(dx <0){
                onRightlide();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        isSlidingToLeft = dx > 0;
        this.dx = dx;
    }

    public abstract void onLoadMore();
    public abstract void onLeftslide();
    public abstract void onRightlide();
}
