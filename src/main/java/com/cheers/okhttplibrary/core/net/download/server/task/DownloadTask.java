/*
 * Runs one download on the manager's thread pool and keeps its Progress current, saving it to the
 * download records and posting changes to listeners on the main thread. start queues a run, pause
 * and remove stop it, and restart deletes the file and starts again. A generation counter ties
 * each run to the start that launched it, so a later pause or start makes the old run quit at its
 * next check without reporting. The file is resumed from its length with a Range request, and a
 * reply other than 206 rewrites it from byte 0.
 */
package com.cheers.okhttplibrary.core.net.download.server.task;

import com.cheers.okhttplibrary.core.net.download.data.db.DownloadManager;
import com.cheers.okhttplibrary.core.net.download.data.model.Progress;
import com.cheers.okhttplibrary.core.net.download.server.DownloadTaskManager;
import com.cheers.okhttplibrary.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download over HTTP (GET, resumed with a Range header) into the download folder. Its state is
 * {@link #progress}, saved to the download records as it changes; listeners hear of it on the main
 * thread.
 */
public class DownloadTask {

    /**
     * Progress is saved and posted at most about every 300 ms while bytes arrive, roughly three
     * updates a second however fast the stream is.
     */
    private static final long NOTIFY_INTERVAL_MS = 300;

    public Progress progress;
    /**
     * Guarded by its own lock; insertion order is the order listeners are called in.
     */
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<Object, DownloadListener>();
    /**
     * Counts starts; a running download stops as soon as it no longer holds the current count.
     */
    private volatile int generation;
    /**
     * The request in flight, so pause can cancel a blocked read from another thread.
     */
    private volatile Call call;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    /**
     * Adds the listener, replacing one with an equal tag. null is ignored.
     */
    public void register(DownloadListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.put(listener.tag, listener);
        }
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    /**
     * Queues the download unless it is already waiting or loading; a paused or failed download goes
     * on from the bytes already saved.
     */
    public void start() {
        // A task already queued or running is left alone, so repeated starts launch one run only.
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        // The captured number is what the queued run checks; any pause or start after this moves
        // generation on and that run quits.
        final int myGeneration = ++generation;
        progress.status = Progress.WAITING;
        progress.exception = null;
        save();
        // WAITING reaches listeners before the pool runs the task, which may be much later if
        // three downloads are already running.
        postProgress();
        DownloadTaskManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                download(myGeneration);
            }
        });
    }

    public void pause() {
        if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) {
            return;
        }
        // Bumping first makes the running loop or a queued run stop at its next check; cancelling
        // wakes a read blocked on the network, and the resulting failure is ignored in fail.
        generation++;
        progress.status = Progress.PAUSE;
        progress.speed = 0;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
        save();
        postProgress();
        // A paused task no longer counts as running, so the manager may now report that all tasks
        // ended.
        postTaskEnd();
    }

    /**
     * Starts again from the first byte.
     */
    public void restart() {
        // Pausing first stops the running loop before its file is deleted; with the file gone the
        // next run has no Range header and starts at byte 0.
        pause();
        deleteFile();
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.totalSize = -1;
        progress.status = Progress.NONE;
        save();
        start();
    }

    /**
     * Stops the download and drops its record; with isDeleteFile the saved file goes too.
     */
    public void remove(boolean isDeleteFile) {
        pause();
        // Once out of the map, save no longer writes, so a late save from a stopping thread cannot
        // bring the deleted row back.
        DownloadTaskManager.getInstance().getTaskMap().remove(progress.taskId);
        DownloadManager.getInstance().delete(progress.taskId);
        if (isDeleteFile) {
            deleteFile();
        }
        HttpUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners()) {
                    listener.onRemove(progress);
                }
            }
        });
    }

    private void download(int myGeneration) {
        // A run queued behind others may find that the task was paused or restarted while it
        // waited; it then does nothing.
        if (myGeneration != generation) {
            return;
        }
        HttpUrl url = HttpUtils.parse(progress.url);
        // A null from HttpUtils.parse ends the task as ERROR without sending any request.
        if (url == null) {
            fail(myGeneration, new IOException("bad url: " + progress.url));
            return;
        }
        progress.status = Progress.LOADING;
        HttpUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners()) {
                    listener.onStart(progress);
                }
            }
        });

        File folder = new File(progress.folder != null ? progress.folder
                : DownloadTaskManager.getInstance().getFolder().getAbsolutePath());
        // The name is chosen once and kept in the record, so a resumed run reopens the same file;
        // e.g. task "v1" and a URL ending in "clip.mp4" give "v1_clip.mp4", and an empty last
        // segment gives just "v1".
        if (progress.fileName == null) {
            List<String> segments = url.pathSegments();
            String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
            progress.fileName = last.isEmpty() ? progress.taskId : progress.taskId + "_" + last;
            progress.folder = folder.getAbsolutePath();
            progress.filePath = new File(folder, progress.fileName).getAbsolutePath();
        }
        File file = new File(progress.filePath);
        // The bytes on disk set the resume point, not the recorded currentSize.
        long startAt = file.exists() ? file.length() : 0;

        Request.Builder builder = new Request.Builder().url(url).get();
        if (startAt > 0) {
            // With 1000 bytes saved the header is bytes=1000-.
            builder.header("Range", "bytes=" + startAt + "-");
        }
        Response response = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            Call newCall = HttpUtils.getClient().newCall(builder.build());
            call = newCall;
            response = newCall.execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + progress.url);
            }
            // Any success other than 206 Partial Content is taken as the whole file, so startAt
            // drops to 0 and the file is overwritten, not appended to.
            if (response.code() != 206) {
                startAt = 0;
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty body for " + progress.url);
            }
            long length = body.contentLength();
            // 1000 bytes saved plus a 4000-byte partial body gives 5000; an unknown length leaves
            // the total at -1 until the end.
            progress.totalSize = length < 0 ? -1 : startAt + length;
            progress.currentSize = startAt;
            if (!folder.exists() && !folder.mkdirs()) {
                throw new IOException("cannot create " + folder);
            }
            in = body.byteStream();
            // Appends only when resuming; otherwise the file is truncated.
            out = new FileOutputStream(file, startAt > 0);
            byte[] buffer = new byte[8192];
            // set back one interval, so that the first bytes are reported at once
            long lastNotify = System.currentTimeMillis() - NOTIFY_INTERVAL_MS;
            long lastSize = progress.currentSize;
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Checked before each write, so a superseded run writes nothing more.
                if (myGeneration != generation) {
                    return;
                }
                out.write(buffer, 0, read);
                progress.currentSize += read;
                long now = System.currentTimeMillis();
                if (now - lastNotify >= NOTIFY_INTERVAL_MS) {
                    // Bytes per second over the last interval: 150000 bytes in 300 ms gives
                    // 500000; the branch ensures at least 300 ms, so there is no division by zero.
                    progress.speed = (progress.currentSize - lastSize) * 1000 / (now - lastNotify);
                    lastNotify = now;
                    lastSize = progress.currentSize;
                    updateFraction();
                    save();
                    postProgress();
                }
            }
            out.flush();
            // A pause during the last read leaves the task paused instead of finished.
            if (myGeneration != generation) {
                return;
            }
            // The bytes actually received become the total, which also fills in a size the server
            // did not send.
            progress.totalSize = progress.currentSize;
            progress.fraction = 1f;
            progress.speed = 0;
            progress.status = Progress.FINISH;
            save();
            final File done = file;
            HttpUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A last onProgress with fraction 1 comes before onFinish, so progress views
                    // reach the end first.
                    for (DownloadListener listener : listeners()) {
                        listener.onProgress(progress);
                    }
                    for (DownloadListener listener : listeners()) {
                        listener.onFinish(done, progress);
                    }
                }
            });
            postTaskEnd();
        } catch (IOException e) {
            fail(myGeneration, e);
        } finally {
            // Runs on every exit, including the early returns of a superseded run, so streams and
            // response are closed each time.
            call = null;
            closeQuietly(in);
            closeQuietly(out);
            if (response != null) {
                response.close();
            }
        }
    }

    private void fail(int myGeneration, Throwable e) {
        if (myGeneration != generation) {
            // paused, restarted or removed meanwhile: the cancelled call is no error
            return;
        }
        // The bytes on disk are kept, so a later start resumes from them.
        progress.status = Progress.ERROR;
        progress.speed = 0;
        progress.exception = e;
        save();
        HttpUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners()) {
                    listener.onProgress(progress);
                }
                for (DownloadListener listener : listeners()) {
                    listener.onError(progress);
                }
            }
        });
        postTaskEnd();
    }

    private void updateFraction() {
        // An unknown total (-1) or zero leaves the fraction as it is; the cap holds it at 1 if
        // more bytes arrive than announced.
        if (progress.totalSize > 0) {
            progress.fraction = Math.min(1f, progress.currentSize * 1f / progress.totalSize);
        }
    }

    private void deleteFile() {
        if (progress.filePath != null) {
            File file = new File(progress.filePath);
            // A file that cannot be deleted now is marked for deletion when the JVM exits.
            if (file.exists() && !file.delete()) {
                file.deleteOnExit();
            }
        }
    }

    private void save() {
        // Only tasks still in the manager's map are written, so a removed task does not reappear
        // in the records.
        if (DownloadTaskManager.getInstance().getTaskMap().containsKey(progress.taskId)) {
            DownloadManager.getInstance().replace(progress);
        }
    }

    private void postProgress() {
        HttpUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners()) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    private void postTaskEnd() {
        HttpUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                DownloadTaskManager.getInstance().onTaskEnd();
            }
        });
    }

    private List<DownloadListener> listeners() {
        synchronized (listeners) {
            // Returns a copy, so callbacks run without the lock and may register or unregister
            // listeners.
            return new ArrayList<DownloadListener>(listeners.values());
        }
    }

    /**
     * Close errors are dropped so they cannot change the outcome already reached.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
