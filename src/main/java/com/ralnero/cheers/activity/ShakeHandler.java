package com.ralnero.cheers.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 4097 comes a while after a shake: the result is shown if it has arrived; otherwise the
 * screen listens for shakes again.
 */
class ShakeHandler extends Handler {

    private final ShakeActivity activity;

    ShakeHandler(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4097) {
            if (activity.resultReady && activity.shakeResult != null) {
                activity.showResultDialog(activity.shakeResult);
            } else {
                activity.shakeDetector.start();
            }
        }
    }
}
