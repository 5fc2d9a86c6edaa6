/*
 * Keeps every DownloadTask of the process in an insertion-ordered map keyed by task id and owns
 * the pool that runs them. request creates and records a new task or returns the one already held,
 * and restore rebuilds tasks from stored records. Tasks post onTaskEnd when they stop, and the
 * manager tells its listeners once no task is waiting or loading. request, restore and onTaskEnd
 * lock the map while they check and change it, so a lookup followed by a put cannot interleave
 * with another.
 */
package com.cheers.okhttplibrary.core.net.download.server;

import com.cheers.okhttplibrary.core.net.download.data.db.DownloadManager;
import com.cheers.okhttplibrary.core.net.download.data.model.Progress;
import com.cheers.okhttplibrary.core.net.download.model.CacheVideoInfo;
import com.cheers.okhttplibrary.core.net.download.model.DownloadTag;
import com.cheers.okhttplibrary.core.net.download.server.task.DownloadListener;
import com.cheers.okhttplibrary.core.net.download.server.task.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Holds the download tasks of this process, by task id, and runs them (three at a time).
 */
public class DownloadTaskManager {

    private static final DownloadTaskManager instance = new DownloadTaskManager();

    private final Map<String, DownloadTask> taskMap = Collections.synchronizedMap(new LinkedHashMap<String, DownloadTask>());
    private final List<DownloadListener.AllTaskEndListener> allTaskEndListeners = new CopyOnWriteArrayList<DownloadListener.AllTaskEndListener>();
    /**
     * Three daemon threads named "download": at most three tasks transfer at once, later starts
     * queue in the pool, and the threads do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "download");
            thread.setDaemon(true);
            return thread;
        }
    });

    private DownloadTaskManager() {
    }

    public static DownloadTaskManager getInstance() {
        return instance;
    }

    public Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * The folder downloads are saved in (the app's files folder).
     */
    public File getFolder() {
        // Needs DownloadManager.init to have run; the folder is only named here and is created by
        // the task before it first writes.
        return new File(DownloadManager.getInstance().getContext().getFilesDir(), "download");
    }

    /**
     * A new task (not started yet, already recorded) for the url, or the task that already has this
     * id. info is shown by the cache screen.
     */
    public static DownloadTask request(String taskId, String url, CacheVideoInfo info) {
        DownloadTaskManager manager = getInstance();
        // Locking the map makes lookup and insert one step, so two calls with the same id get the
        // same task.
        synchronized (manager.taskMap) {
            DownloadTask task = manager.taskMap.get(taskId);
            if (task != null) {
                return task;
            }
            Progress progress = new Progress();
            progress.taskId = taskId;
            progress.url = url;
            progress.folder = manager.getFolder().getAbsolutePath();
            // Without info the task id serves as title, and that title also becomes the tag name
            // the task is listed under.
            progress.title = info != null ? info.title : taskId;
            progress.videoId = info != null ? info.videoId : null;
            progress.tag = new DownloadTag(progress.title);
            progress.extra = info;
            progress.date = System.currentTimeMillis();
            // The record is written before the task is put in the map, so it appears in the stored
            // lists at once, with status NONE.
            DownloadManager.getInstance().replace(progress);
            task = new DownloadTask(progress);
            manager.taskMap.put(taskId, task);
            return task;
        }
    }

    /**
     * The tasks of the given records: the running task where one exists, a paused one otherwise.
     */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        DownloadTaskManager manager = getInstance();
        List<DownloadTask> tasks = new ArrayList<DownloadTask>();
        synchronized (manager.taskMap) {
            for (Progress progress : progressList) {
                DownloadTask task = manager.taskMap.get(progress.taskId);
                if (task == null) {
                    // A stored WAITING or LOADING task has no thread running it in this new
                    // object, so it is shown as paused and can be started again.
                    if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                        progress.status = Progress.PAUSE;
                    }
                    task = new DownloadTask(progress);
                    manager.taskMap.put(progress.taskId, task);
                }
                // Tasks already in the map are returned as they are, so a screen reopened during a
                // download gets the live task rather than a copy.
                tasks.add(task);
            }
        }
        return tasks;
    }

    public void addListener(DownloadListener.AllTaskEndListener listener) {
        allTaskEndListeners.add(listener);
    }

    public void removeListener(DownloadListener.AllTaskEndListener listener) {
        allTaskEndListeners.remove(listener);
    }

    /**
     * Called on the main thread when a task stops; tells the listeners once nothing runs.
     */
    public void onTaskEnd() {
        synchronized (taskMap) {
            // Any task still waiting or loading means work remains and no listener is told; e.g.
            // pausing one of two running tasks tells nobody.
            for (DownloadTask task : taskMap.values()) {
                int status = task.progress.status;
                if (status == Progress.WAITING || status == Progress.LOADING) {
                    return;
                }
            }
        }
        // Listeners are called outside the map lock, and the copy-on-write list lets a listener
        // remove itself during the call.
        for (DownloadListener.AllTaskEndListener listener : allTaskEndListeners) {
            listener.onAllTaskEnd();
        }
    }
}
