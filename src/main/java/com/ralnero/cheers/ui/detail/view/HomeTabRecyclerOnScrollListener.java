/*
 * Each time a RecyclerView comes to rest, reports the sign of its last vertical scroll step: a
 * positive dy calls onViewUpslide and a negative dy calls onViewDownslide.
 */
package com.ralnero.cheers.ui.detail.view;

import android.support.v7.widget.RecyclerView;

public abstract class HomeTabRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Only the latest onScrolled delta is kept, so a final step of 0 before idle reports nothing.
     */
    int dy =0 ;
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
           if (dy>0){
               onViewUpslide();
           }else if(dy <0){
               onViewDownslide();
           }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.dy =dy ;
    }

    public abstract void onViewUpslide();
    public abstract void onViewDownslide();
}
