package com.ralnero.cheers.view;

/**
 * The play, pause and delete icons of a VideoItemView row.
 */
public interface OnVideoItemClickListener {

    void onPlayClick(VideoItemView item);

    void onPauseClick(VideoItemView item);

    void onDeleteClick(VideoItemView item);
}
