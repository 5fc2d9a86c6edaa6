package com.ralnero.cheers.view;

/**
 * Called by CheersMediaController on each progress update (about once a second while playing).
 */
public interface PlayProgressListener {

    /**
     * @param position current position in ms
     * @param duration total length in ms
     */
    void onPlayProgress(long position, long duration);
}
