package com.ralnero.cheers.view;

/**
 * Start and end of a drag on SimpleMediaController's seek bar.
 */
public interface TrackingTouchListener {

    void onTrackingStarted();

    void onTrackingStopped();
}
