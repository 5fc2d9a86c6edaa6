package com.ralnero.cheers.view;

/**
 * The player as CheersMediaController drives it.
 */
public interface MediaPlayerControl2 {

    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int pos);

    boolean isPlaying();

    int getBufferPercentage();
}
