package com.ralnero.cheers.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Every second (message 257) reloads the download rows, so the progress moves while the screen
 * is shown.
 */
class RefreshHandler extends Handler {

    private final DownloadActivity activity;

    RefreshHandler(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 257) {
            DownloadStatusReceiver.reload(activity);
            sendEmptyMessageDelayed(257, 1000L);
        }
    }
}
