/*
 * Keeps the download screen's list in step with the stored downloads. A broadcast reloads the list
 * through reload, and reload is static and takes the screen, so a timer on that screen can call it
 * too.
 */
package com.ralnero.cheers.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnero.cheers.db.CollectionManager;

/**
 * A download changed state (or the queue is done): the download screen reloads its rows.
 */
class DownloadStatusReceiver extends BroadcastReceiver {

    private final DownloadActivity activity;

    DownloadStatusReceiver(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        reload(activity);
    }

    /**
     * Clears before adding so each reload shows the stored rows once instead of adding copies; the
     * adapter is told last, so it redraws from the refilled list.
     */
    static void reload(DownloadActivity activity) {
        activity.downloads.clear();
        activity.downloads.addAll(CollectionManager.getInstance(activity.getApplicationContext()).getDownloads());
        activity.adapter.notifyDataSetChanged();
    }
}
