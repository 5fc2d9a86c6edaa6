/*
 * Drives the title text of a pull-up-to-load footer through the refresh cycle. Each stage callback
 * sets the text for its stage, and the shared base class supplies the title view, the progress bar
 * and the position-crossing helper. getType returns TYPE_FOOTER to mark this view as the footer
 * kind.
 */
package com.ralnero.cheers.view.srl.extra.footer;

import android.content.Context;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;
import com.ralnero.cheers.view.srl.extra.AbsClassicRefreshView;
import com.ralnero.cheers.view.srl.indicator.IIndicator;

/**
 * 经典样式的上拉加载更多Footer
 */
public class ClassicFooter<T extends IIndicator> extends AbsClassicRefreshView<T> {

    public ClassicFooter(Context context) {
        super(context);
        mTitleTextView.setText(R.string.infra_sr_pull_up_to_load);
    }

    @Override
    public int getType() {
        return TYPE_FOOTER;
    }

    @Override
    public void onReset(SmoothRefreshLayout layout) {
        super.onReset(layout);
        // Super runs first, so this text replaces any text the base reset leaves behind.
        mTitleTextView.setText(R.string.infra_sr_pull_up_to_load);
    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout layout) {
        mProgressBar.setVisibility(GONE);
        // Hides the progress bar and picks the title from the layout's pull-to-refresh flag: the
        // load prompt when it is set, the plain pull-up text when it is not.
        mTitleTextView.setText(layout.isEnabledPullToRefresh() ? R.string.infra_sr_pull_up_to_load : R.string.infra_sr_pull_up);
    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout layout, T indicator) {
        super.onRefreshBegin(layout, indicator);
        mTitleTextView.setText(R.string.infra_sr_loading);
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout layout, boolean isSuccessful) {
        super.onRefreshComplete(layout, isSuccessful);
        // The success flag picks the complete text or the failed text, set after super so it is
        // the one shown.
        mTitleTextView.setText(isSuccessful ? R.string.infra_sr_load_complete : R.string.infra_sr_load_failed);
    }

    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout layout, byte status, T indicator) {
        // Hands the pull text and the release text, with the status and indicator, to the base
        // class's onPositionCrossed.
        onPositionCrossed(status, indicator, R.string.infra_sr_pull_up, R.string.infra_sr_release_to_load);
    }
}
