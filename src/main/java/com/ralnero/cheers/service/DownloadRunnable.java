package com.ralnero.cheers.service;

import android.content.Intent;

import com.ralnero.cheers.db.CollectionManager;
import com.ralnero.cheers.download.DownloadTask;
import com.ralnero.cheers.entity.VideoDetail;
import com.ralnero.cheers.util.NetworkUtils;

import java.io.File;

/**
 * The download thread of {@link CheersService}: downloads one video into the download folder,
 * records its state (1 while running, 3 when complete, 2 when it fails) and then starts the next
 * video waiting in the queue. Each state change is broadcast
 * (com.ralnero.cheers.DOWNLOAD_STATUS_UPDATE); the end of the queue too
 * (com.ralnero.cheers.DOWNLOAD_TOTAL_COMPLETE).
 */
class DownloadRunnable implements Runnable {

    private final CheersService service;
    private final VideoDetail detail;
    private final int videoId;
    private final String videoUrl;
    private final File saveDir;
    private final DownloadTask task;

    DownloadRunnable(CheersService service, VideoDetail detail, int videoId, String videoUrl, File saveDir) {
        this.service = service;
        this.detail = detail;
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.saveDir = saveDir;
        // set before the thread starts, so a request arriving meanwhile waits in the queue
        task = new DownloadTask(videoId, videoUrl, new File(saveDir, NetworkUtils.getFileName(videoUrl)),
                CollectionManager.getInstance(service));
        service.currentTask = task;
    }

    @Override
    public void run() {
        CollectionManager database = CollectionManager.getInstance(service);
        synchronized (service) {
            database.updateState(videoId, CollectionManager.STATE_DOWNLOADING);
            database.updateFlag(videoId, CollectionManager.STATE_DOWNLOADING);
        }
        broadcast("com.ralnero.cheers.DOWNLOAD_STATUS_UPDATE");

        boolean complete = task.download();

        VideoDetail next = null;
        synchronized (service) {
            if (task.isStopped()) {
                // paused or removed: the service has already recorded it and cleared currentTask
                return;
            }
            database.updateState(videoId, complete ? CollectionManager.STATE_COMPLETE : CollectionManager.STATE_PAUSED);
            database.updateFlag(videoId, complete ? CollectionManager.STATE_COMPLETE : CollectionManager.STATE_PAUSED);
            if (service.currentTask == task) {
                service.currentTask = null;
            }
            service.downloadQueue.remove(detail);
            if (service.currentTask == null && !service.downloadQueue.isEmpty()) {
                next = service.downloadQueue.getFirst();
            }
        }
        broadcast("com.ralnero.cheers.DOWNLOAD_STATUS_UPDATE");
        if (next != null) {
            service.downloadInBackground(next, next.id, next.videoUrl, saveDir);
        } else {
            broadcast("com.ralnero.cheers.DOWNLOAD_TOTAL_COMPLETE");
        }
    }

    private void broadcast(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("video_id", videoId);
        service.sendBroadcast(intent);
    }
}
