package com.ralnero.cheers.view;

/**
 * The player as SimpleMediaController drives it.
 */
public interface MediaPlayerControl {

    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int pos);

    boolean isPlaying();

    int getBufferPercentage();
}
