/*
 * Persists one row per download task in a single SQLite table keyed by taskId, so that download
 * tasks can be rebuilt after a restart. replace writes a whole Progress, overwriting any row with
 * the same taskId, and query turns rows back into Progress objects ordered by date. Of the two
 * object fields, only a DownloadTag's name and a CacheVideoInfo's JSON are stored; speed and
 * exception are not stored. init creates the singleton once, and getInstance fails until it has
 * run.
 */
package com.cheers.okhttplibrary.core.net.download.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cheers.okhttplibrary.core.net.download.data.model.Progress;
import com.cheers.okhttplibrary.core.net.download.model.CacheVideoInfo;
import com.cheers.okhttplibrary.core.net.download.model.DownloadTag;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The download records (one row per task) in a SQLite database, so the cache screen lists them
 * across restarts. Opened by CacheInitializer.
 */
public class DownloadManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "cheers_download.db";
    private static final String TABLE = "download";
    private static final Gson GSON = new Gson();

    private static DownloadManager instance;
    /**
     * Kept so the download folder can be placed under this context's files directory; init passes
     * the application context.
     */
    private final Context context;

    private DownloadManager(Context context) {
        // Schema version 1; onCreate runs only when the database file does not yet exist.
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context.getApplicationContext());
        }
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DownloadManager used before CacheInitializer.init(context)");
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // taskId as primary key makes the table's replace an insert-or-overwrite per task; date
        // holds the creation time used for ordering.
        db.execSQL("CREATE TABLE " + TABLE + " (taskId TEXT PRIMARY KEY, url TEXT, folder TEXT, filePath TEXT,"
                + " fileName TEXT, title TEXT, videoId TEXT, fraction REAL, totalSize INTEGER, currentSize INTEGER,"
                + " status INTEGER, tagName TEXT, extra TEXT, date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Progress> getAll() {
        return query(null, null);
    }

    public List<Progress> getFinished() {
        // getFinished and getDownloading split on FINISH alone, so paused, failed, waiting and
        // never-started rows all count as downloading.
        return query("status = ?", new String[]{String.valueOf(Progress.FINISH)});
    }

    public List<Progress> getDownloading() {
        return query("status != ?", new String[]{String.valueOf(Progress.FINISH)});
    }

    public synchronized void replace(Progress progress) {
        ContentValues values = new ContentValues();
        values.put("taskId", progress.taskId);
        values.put("url", progress.url);
        values.put("folder", progress.folder);
        values.put("filePath", progress.filePath);
        values.put("fileName", progress.fileName);
        values.put("title", progress.title);
        values.put("videoId", progress.videoId);
        values.put("fraction", progress.fraction);
        values.put("totalSize", progress.totalSize);
        values.put("currentSize", progress.currentSize);
        values.put("status", progress.status);
        // Only a DownloadTag's name is kept; any other tag object, or null, is stored as NULL.
        values.put("tagName", progress.tag instanceof DownloadTag ? ((DownloadTag) progress.tag).name : null);
        // The CacheVideoInfo is stored as JSON so query can rebuild it; an extra of any other type
        // is dropped.
        values.put("extra", progress.extra instanceof CacheVideoInfo ? GSON.toJson(progress.extra) : null);
        values.put("date", progress.date);
        getWritableDatabase().replace(TABLE, null, values);
    }

    public synchronized void delete(String taskId) {
        getWritableDatabase().delete(TABLE, "taskId = ?", new String[]{taskId});
    }

    private synchronized List<Progress> query(String selection, String[] args) {
        List<Progress> list = new ArrayList<Progress>();
        // Oldest first by date, so lists keep the order in which tasks were requested.
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, "date ASC");
        try {
            while (cursor.moveToNext()) {
                Progress progress = new Progress();
                progress.taskId = cursor.getString(cursor.getColumnIndex("taskId"));
                progress.url = cursor.getString(cursor.getColumnIndex("url"));
                progress.folder = cursor.getString(cursor.getColumnIndex("folder"));
                progress.filePath = cursor.getString(cursor.getColumnIndex("filePath"));
                progress.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
                progress.title = cursor.getString(cursor.getColumnIndex("title"));
                progress.videoId = cursor.getString(cursor.getColumnIndex("videoId"));
                progress.fraction = cursor.getFloat(cursor.getColumnIndex("fraction"));
                progress.totalSize = cursor.getLong(cursor.getColumnIndex("totalSize"));
                progress.currentSize = cursor.getLong(cursor.getColumnIndex("currentSize"));
                progress.status = cursor.getInt(cursor.getColumnIndex("status"));
                // A DownloadTag is built even for a NULL column; its name is then null and its
                // toString gives "null".
                progress.tag = new DownloadTag(cursor.getString(cursor.getColumnIndex("tagName")));
                String extra = cursor.getString(cursor.getColumnIndex("extra"));
                progress.extra = extra == null ? null : GSON.fromJson(extra, CacheVideoInfo.class);
                progress.date = cursor.getLong(cursor.getColumnIndex("date"));
                list.add(progress);
            }
        } finally {
            // Closed in finally so a failed read still releases the cursor.
            cursor.close();
        }
        return list;
    }
}
