/*
 * A lazily created singleton records the simple class name and start time of the screen given to
 * onActivityStart. onActivityStop logs the elapsed milliseconds and clears the name.
 */
package com.ralnero.cheers.util;

import android.app.Activity;

import com.cheers.okhttplibrary.util.LogUtils;

/**
 * Keeps which player screen is in front and since when, and logs how long it was watched.
 */
public class PlaybackTracker {

    private static final String TAG = PlaybackTracker.class.getSimpleName();
    private static PlaybackTracker instance;

    private String current;
    private long startedAt;

    public static synchronized PlaybackTracker getInstance() {
        if (instance == null) {
            instance = new PlaybackTracker();
        }
        return instance;
    }

    public void onActivityStart(Activity activity) {
        current = activity.getClass().getSimpleName();
        // A second start before a stop replaces the first screen without logging it.
        startedAt = System.currentTimeMillis();
    }

    public void onActivityStop() {
        // A stop without a start, or a repeated stop, logs nothing because current is already
        // null.
        if (current != null) {
            LogUtils.d(TAG, current + " watched " + (System.currentTimeMillis() - startedAt) + " ms");
            current = null;
        }
    }
}
