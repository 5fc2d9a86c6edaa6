package com.ralnero.cheers.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * The recommendation grid: the header (video details, position 0) takes both columns, each
 * recommended item one.
 */
class RecommendSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final VideoPlayerActivity activity;

    RecommendSpanSizeLookup(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return position == 0 ? 2 : 1;
    }
}
