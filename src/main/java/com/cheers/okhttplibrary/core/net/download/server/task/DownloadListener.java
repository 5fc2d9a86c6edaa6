package com.cheers.okhttplibrary.core.net.download.server.task;

import com.cheers.okhttplibrary.core.net.download.data.model.Progress;

import java.io.File;

/**
 * Listener of one download task, called on the main thread. A task keeps one listener per tag: a
 * second listener with an equal tag replaces the first.
 */
public abstract class DownloadListener {

    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);

    /**
     * Told when no task is waiting or loading any more.
     */
    public interface AllTaskEndListener {
        void onAllTaskEnd();
    }
}
