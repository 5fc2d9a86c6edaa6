package com.ralnero.cheers.download;

import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.utils.HttpUtils;
import com.ralnero.cheers.db.CollectionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one video over HTTP into a file, going on from the bytes already saved (a paused
 * download resumes). The progress is written to the download database as it goes; pause() and
 * cancel() stop it at the next block.
 */
public class DownloadTask {

    private static final String TAG = DownloadTask.class.getSimpleName();

    public final int videoId;
    private final String url;
    private final File file;
    private final CollectionManager database;

    private volatile boolean paused;
    private volatile boolean cancelled;

    public DownloadTask(int videoId, String url, File file, CollectionManager database) {
        this.videoId = videoId;
        this.url = url;
        this.file = file;
        this.database = database;
    }

    public void pause() {
        paused = true;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isStopped() {
        return paused || cancelled;
    }

    /**
     * Runs the download on the calling thread. True when the whole file has been saved.
     */
    public boolean download() {
        long done = file.exists() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(url);
        if (done > 0) {
            builder.header("Range", "bytes=" + done + "-");
        }
        Response response = null;
        try {
            response = HttpUtils.getClient().newCall(builder.build()).execute();
            ResponseBody body = response.body();
            if (response.code() == 416) {
                // the range starts at the end: the file on disk is already whole
                return true;
            }
            if (!response.isSuccessful() || body == null) {
                LogUtils.d(TAG, "download " + videoId + " failed: HTTP " + response.code());
                return false;
            }
            // 206 goes on from done; a 200 sends the whole file again.
            boolean append = response.code() == 206;
            if (!append) {
                done = 0;
            }
            long total = body.contentLength() < 0 ? -1 : done + body.contentLength();
            InputStream in = body.byteStream();
            FileOutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                long lastSaved = 0;
                int n;
                while (!isStopped() && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (done - lastSaved >= 64 * 1024) {
                        database.updateProgress(videoId, done, total);
                        lastSaved = done;
                    }
                }
            } finally {
                out.close();
            }
            database.updateProgress(videoId, done, total < 0 ? done : total);
            return !isStopped();
        } catch (IOException e) {
            LogUtils.e(TAG, "download " + videoId + ": " + e);
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
