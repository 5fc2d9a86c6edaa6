package com.ralnero.cheers.view;

/**
 * Clicks in VideoPlayerView that its screen handles: back, replay and closing the next-video hint.
 */
public interface PlayerActionListener {

    void onBackClick();

    void onReplayClick();

    void onNextHintClose();
}
