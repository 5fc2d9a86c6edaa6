package com.ralnero.cheers.view;

/**
 * Clicks on the media controller that the player screen handles itself.
 */
public interface MediaControllerListener {

    // 重播按钮
    void onReplayClick();
}
