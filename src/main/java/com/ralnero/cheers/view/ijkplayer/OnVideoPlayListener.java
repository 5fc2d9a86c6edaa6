package com.ralnero.cheers.view.ijkplayer;

/**
 * Start and completion of playback in VideoView.
 */
public interface OnVideoPlayListener {

    void onVideoStart();

    void onPlayCompleted();
}
