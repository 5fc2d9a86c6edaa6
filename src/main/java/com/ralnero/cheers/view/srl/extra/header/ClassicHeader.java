/*
 * Drives the title text of a pull-down-to-refresh header through the refresh cycle, the same way
 * the footer does with its own strings. The base class owns the title view, the progress bar and
 * the position-crossing helper. getType returns TYPE_HEADER to mark this view as the header kind.
 */
package com.ralnero.cheers.view.srl.extra.header;

import android.content.Context;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;
import com.ralnero.cheers.view.srl.extra.AbsClassicRefreshView;
import com.ralnero.cheers.view.srl.indicator.IIndicator;

/**
 * 经典样式的下拉刷新Header
 */
public class ClassicHeader<T extends IIndicator> extends AbsClassicRefreshView<T> {

    public ClassicHeader(Context context) {
        super(context);
        mTitleTextView.setText(R.string.sr_pull_down_to_refresh);
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }

    @Override
    public void onReset(SmoothRefreshLayout layout) {
        super.onReset(layout);
        // Super runs first, so the initial prompt set here is the text left after a reset.
        mTitleTextView.setText(R.string.sr_pull_down_to_refresh);
    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout layout) {
        mProgressBar.setVisibility(GONE);
        // The progress bar stays hidden until refreshing begins, and the layout's pull-to-refresh
        // flag picks between the two pull-down texts.
        mTitleTextView.setText(layout.isEnabledPullToRefresh() ? R.string.sr_pull_down_to_refresh : R.string.sr_pull_down);
    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout layout, T indicator) {
        super.onRefreshBegin(layout, indicator);
        mTitleTextView.setText(R.string.sr_refreshing);
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout layout, boolean isSuccessful) {
        super.onRefreshComplete(layout, isSuccessful);
        // Set after super, so the complete or failed text is the one that stays visible.
        mTitleTextView.setText(isSuccessful ? R.string.sr_refresh_complete : R.string.sr_refresh_failed);
    }

    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout layout, byte status, T indicator) {
        onPositionCrossed(status, indicator, R.string.sr_pull_down, R.string.sr_release_to_refresh);
    }
}
