package com.ralnero.cheers.view;

/**
 * Called by SimpleMediaController on each progress update.
 */
public interface ProgressListener {

    void onProgress(long position, long duration);
}
