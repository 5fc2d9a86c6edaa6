package com.ralnero.cheers.activity;

import android.content.pm.ActivityInfo;

/**
 * Run later on the player screen's handler: turns to landscape if full screen is still wanted.
 */
class DelayedTask implements Runnable {

    private final VideoPlayerActivity activity;

    DelayedTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pendingFullscreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }
}
