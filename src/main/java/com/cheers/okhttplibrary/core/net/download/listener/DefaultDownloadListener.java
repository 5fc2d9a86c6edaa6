/*
 * Writes the start, error, finish and removal of a download to the log with its task id;
 * onProgress is empty, so progress ticks are not logged.
 */
package com.cheers.okhttplibrary.core.net.download.listener;

import com.cheers.okhttplibrary.core.net.download.data.model.Progress;
import com.cheers.okhttplibrary.core.net.download.server.task.DownloadListener;
import com.cheers.okhttplibrary.util.LogUtils;

import java.io.File;

/**
 * Logs the course of a download.
 */
public class DefaultDownloadListener extends DownloadListener {

    private static final String TAG = "DefaultDownloadListener";

    public DefaultDownloadListener() {
        // The tag is the fixed TAG, so a task holds at most one of these listeners: registering a
        // second replaces the first.
        super(TAG);
    }

    @Override
    public void onStart(Progress progress) {
        LogUtils.d(TAG, "start " + progress.taskId + " " + progress.url);
    }

    @Override
    public void onProgress(Progress progress) {
    }

    @Override
    public void onError(Progress progress) {
        LogUtils.e(TAG, "error " + progress.taskId + ": " + progress.exception);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        LogUtils.d(TAG, "finish " + progress.taskId + " -> " + file);
    }

    @Override
    public void onRemove(Progress progress) {
        LogUtils.d(TAG, "remove " + progress.taskId);
    }
}
