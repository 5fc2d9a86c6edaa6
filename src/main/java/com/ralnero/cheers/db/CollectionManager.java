/*
 * Single shared SQLite helper with three tables, each keyed by a unique video id: collected
 * videos, download rows and download thread records. Every data method is synchronized on the one
 * instance and reaches the database through db(), which opens it on first use, so callers need not
 * call open first. Inserts use replace on conflict, so writing a video id again swaps its old row
 * for a new one instead of failing.
 */
package com.ralnero.cheers.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.ralnero.cheers.bean.DownloadBean;
import com.ralnero.cheers.entity.DownloadDetail;
import com.ralnero.cheers.entity.VideoDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The local database of the older version (SQLite): the collected videos, the downloads (one row
 * per video with its state, sizes, URL and folder, see {@link DownloadBean}) and the download
 * thread records. Download states: 0 waiting, 1 downloading, 2 paused, 3 complete. A video is kept
 * as the JSON of its {@link VideoDetail}.
 */
public class CollectionManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "cheers_old.db";
    /**
     * Raising this number makes the platform call onUpgrade, which does nothing here, so the
     * existing tables would stay as they are.
     */
    private static final int DB_VERSION = 1;

    static final String TABLE_COLLECTION = "collection";
    static final String TABLE_DOWNLOAD = "download";
    static final String TABLE_DOWNLOADING = "downloading";

    public static final int STATE_WAITING = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_COMPLETE = 3;

    /**
     * Created lazily in getInstance. The class-level lock keeps two threads from building two
     * helpers.
     */
    private static CollectionManager instance;

    private final Gson gson = new Gson();
    /**
     * The cached writable handle. open() gets a new one when it is null or closed.
     */
    private SQLiteDatabase db;

    private CollectionManager(Context context) {
        // Uses the application context, so the single instance does not hold on to a caller's
        // Activity.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    public static synchronized CollectionManager getInstance(Context context) {
        if (instance == null) {
            instance = new CollectionManager(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The unique video_id is what turns the replace inserts below into one row per video.
        db.execSQL("CREATE TABLE " + TABLE_COLLECTION + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "video_id INTEGER UNIQUE, json TEXT, date INTEGER)");
        // file_size and complete_size default to 0, so a new download row starts with no progress.
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOAD + " (" + DownloadBean.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DownloadBean.VIDEO_ID + " INTEGER UNIQUE, " + DownloadBean.DATE + " INTEGER, "
                + DownloadBean.JSON + " TEXT, " + DownloadBean.FILE_SIZE + " INTEGER DEFAULT 0, "
                + DownloadBean.COMPLETE_SIZE + " INTEGER DEFAULT 0, " + DownloadBean.DOWNLOAD_URL + " TEXT, "
                + DownloadBean.SAVE_PATH + " TEXT, " + DownloadBean.STATUS + " INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOADING + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "video_id INTEGER UNIQUE, status INTEGER, date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database (also done on first use).
     */
    public synchronized void open() {
        if (db == null || !db.isOpen()) {
            // The first time the file is missing, getWritableDatabase creates the tables through
            // onCreate.
            db = getWritableDatabase();
        }
    }

    private SQLiteDatabase db() {
        open();
        return db;
    }

    private static String[] args(int videoId) {
        return new String[]{String.valueOf(videoId)};
    }

    /* ---------- collections ---------- */

    public synchronized void addCollection(VideoDetail video) {
        ContentValues values = new ContentValues();
        values.put("video_id", video.id);
        values.put("json", gson.toJson(video));
        values.put("date", System.currentTimeMillis());
        // Collecting the same id again replaces the row and refreshes its JSON and date, so the
        // video moves to the top of the newest-first list.
        db().insertWithOnConflict(TABLE_COLLECTION, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Collects a video known only by its id; its details are taken from its download if there is
     * one.
     */
    public synchronized void addCollectionById(int videoId) {
        VideoDetail video = null;
        // Reads only the JSON column of the download row. video_id is unique there, so at most one
        // row comes back.
        Cursor c = db().query(TABLE_DOWNLOAD, new String[]{DownloadBean.JSON}, DownloadBean.VIDEO_ID + "=?",
                args(videoId), null, null, null);
        try {
            if (c.moveToFirst()) {
                video = gson.fromJson(c.getString(0), VideoDetail.class);
            }
        } finally {
            c.close();
        }
        if (video == null) {
            // When there is no download, an empty JSON object gives a VideoDetail with default
            // fields, and only its id is set.
            video = gson.fromJson("{}", VideoDetail.class);
            video.id = videoId;
        }
        addCollection(video);
    }

    public synchronized void removeCollection(int videoId) {
        db().delete(TABLE_COLLECTION, "video_id=?", args(videoId));
    }

    public synchronized boolean isCollected(int videoId) {
        return count(TABLE_COLLECTION, "video_id=?", args(videoId)) > 0;
    }

    /**
     * True when nothing is collected.
     */
    public synchronized boolean isEmpty() {
        return count(TABLE_COLLECTION, null, null) == 0;
    }

    /**
     * The collected videos, newest first.
     */
    public synchronized List<VideoDetail> getCollections() {
        List<VideoDetail> list = new ArrayList<VideoDetail>();
        // Sorted by the date written at each insert, so a video collected again counts as the
        // newest.
        Cursor c = db().query(TABLE_COLLECTION, new String[]{"json"}, null, null, null, null, "date DESC");
        try {
            while (c.moveToNext()) {
                VideoDetail video = gson.fromJson(c.getString(0), VideoDetail.class);
                // fromJson returns null for a null column, and such rows are skipped rather than
                // added.
                if (video != null) {
                    list.add(video);
                }
            }
        } finally {
            c.close();
        }
        return list;
    }

    /* ---------- downloads ---------- */

    public synchronized boolean hasDownload(int videoId) {
        return count(TABLE_DOWNLOAD, DownloadBean.VIDEO_ID + "=?", args(videoId)) > 0;
    }

    /**
     * True when the video's download is complete.
     */
    public synchronized boolean isDownloaded(int videoId) {
        // Both values are passed as strings. The column's INTEGER affinity makes SQLite compare
        // them as numbers, so the status must be exactly 3.
        return count(TABLE_DOWNLOAD, DownloadBean.VIDEO_ID + "=? AND " + DownloadBean.STATUS + "=?",
                new String[]{String.valueOf(videoId), String.valueOf(STATE_COMPLETE)}) > 0;
    }

    public synchronized void addDownload(VideoDetail video, String downloadUrl, String savePath, int state) {
        ContentValues values = new ContentValues();
        values.put(DownloadBean.VIDEO_ID, video.id);
        values.put(DownloadBean.DATE, System.currentTimeMillis());
        values.put(DownloadBean.JSON, gson.toJson(video));
        values.put(DownloadBean.DOWNLOAD_URL, downloadUrl);
        values.put(DownloadBean.SAVE_PATH, savePath);
        values.put(DownloadBean.STATUS, state);
        // Replace deletes an existing row for the video and inserts a fresh one. file_size and
        // complete_size fall back to 0, and the date is renewed, which moves the video to the end
        // of getDownloads.
        db().insertWithOnConflict(TABLE_DOWNLOAD, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Sets the state of the video's download (0 waiting, 1 downloading, 2 paused, 3 complete).
     */
    public synchronized void updateState(int videoId, int state) {
        ContentValues values = new ContentValues();
        values.put(DownloadBean.STATUS, state);
        // Only changes an existing row; for a video with no download row nothing happens.
        db().update(TABLE_DOWNLOAD, values, DownloadBean.VIDEO_ID + "=?", args(videoId));
    }

    /**
     * Sets the state of the video's download thread record (same values as the states).
     */
    public synchronized void updateFlag(int videoId, int flag) {
        ContentValues values = new ContentValues();
        values.put("video_id", videoId);
        values.put("status", flag);
        values.put("date", System.currentTimeMillis());
        // Upsert on the unique video_id: it creates the record if it is missing and otherwise
        // replaces its status and date.
        db().insertWithOnConflict(TABLE_DOWNLOADING, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Saves how far the video's download has got.
     */
    public synchronized void updateProgress(int videoId, long completeSize, long fileSize) {
        ContentValues values = new ContentValues();
        values.put(DownloadBean.COMPLETE_SIZE, completeSize);
        values.put(DownloadBean.FILE_SIZE, fileSize);
        // Like updateState, this only updates an existing row and never creates one.
        db().update(TABLE_DOWNLOAD, values, DownloadBean.VIDEO_ID + "=?", args(videoId));
    }

    /**
     * After a start of the service nothing is downloading: waiting and downloading rows become
     * paused.
     */
    public synchronized void initDownloads() {
        // Both moves end in paused, and rows that are complete or already paused stay as they are.
        setState(STATE_WAITING, STATE_PAUSED);
        setState(STATE_DOWNLOADING, STATE_PAUSED);
    }

    /**
     * The running download becomes paused.
     */
    public synchronized void stopDownloading() {
        setState(STATE_DOWNLOADING, STATE_PAUSED);
    }

    /**
     * The waiting downloads become paused.
     */
    public synchronized void clearWaiting() {
        setState(STATE_WAITING, STATE_PAUSED);
    }

    /**
     * Not synchronized itself, but each of its callers in this class is. It moves every row in
     * state from to state to, so setState(1, 2) pauses every running download.
     */
    private void setState(int from, int to) {
        ContentValues values = new ContentValues();
        values.put(DownloadBean.STATUS, to);
        db().update(TABLE_DOWNLOAD, values, DownloadBean.STATUS + "=?", new String[]{String.valueOf(from)});
    }

    /**
     * The video's download row (a list of at most one {@link DownloadBean}).
     */
    public synchronized List<DownloadBean> queryDownload(int videoId) {
        List<DownloadBean> list = new ArrayList<DownloadBean>();
        // Null columns select every column, and each one is read by name below.
        Cursor c = db().query(TABLE_DOWNLOAD, null, DownloadBean.VIDEO_ID + "=?", args(videoId), null, null, null);
        try {
            while (c.moveToNext()) {
                DownloadBean bean = new DownloadBean();
                bean._id = c.getLong(c.getColumnIndexOrThrow(DownloadBean.ID));
                bean.video_id = c.getLong(c.getColumnIndexOrThrow(DownloadBean.VIDEO_ID));
                bean.date = c.getLong(c.getColumnIndexOrThrow(DownloadBean.DATE));
                bean.json = c.getString(c.getColumnIndexOrThrow(DownloadBean.JSON));
                bean.file_size = c.getLong(c.getColumnIndexOrThrow(DownloadBean.FILE_SIZE));
                bean.complete_size = c.getLong(c.getColumnIndexOrThrow(DownloadBean.COMPLETE_SIZE));
                bean.download_url = c.getString(c.getColumnIndexOrThrow(DownloadBean.DOWNLOAD_URL));
                bean.save_path = c.getString(c.getColumnIndexOrThrow(DownloadBean.SAVE_PATH));
                bean.status = c.getInt(c.getColumnIndexOrThrow(DownloadBean.STATUS));
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * All downloads, oldest first, with their state and progress.
     */
    public synchronized List<DownloadDetail> getDownloads() {
        List<DownloadDetail> list = new ArrayList<DownloadDetail>();
        // Sorted by the date set in addDownload, so the oldest download comes first.
        Cursor c = db().query(TABLE_DOWNLOAD, null, null, null, null, null, DownloadBean.DATE + " ASC");
        try {
            while (c.moveToNext()) {
                DownloadDetail d = new DownloadDetail();
                d.mDownloadUrl = c.getString(c.getColumnIndexOrThrow(DownloadBean.DOWNLOAD_URL));
                d.mFileSize = c.getLong(c.getColumnIndexOrThrow(DownloadBean.FILE_SIZE));
                d.mCompleteSize = c.getLong(c.getColumnIndexOrThrow(DownloadBean.COMPLETE_SIZE));
                d.mSavePath = c.getString(c.getColumnIndexOrThrow(DownloadBean.SAVE_PATH));
                d.mStatus = c.getInt(c.getColumnIndexOrThrow(DownloadBean.STATUS));
                // The video detail is rebuilt from the stored JSON; the state, sizes, URL and
                // folder come from their own columns.
                d.mDetail = gson.fromJson(c.getString(c.getColumnIndexOrThrow(DownloadBean.JSON)), VideoDetail.class);
                list.add(d);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Removes the video's download row.
     */
    public synchronized void deleteDownload(int videoId) {
        // Leaves the video's record in the downloading table; deleteRecord removes that one.
        db().delete(TABLE_DOWNLOAD, DownloadBean.VIDEO_ID + "=?", args(videoId));
    }

    /**
     * Removes the video's download thread record.
     */
    public synchronized void deleteRecord(int videoId) {
        db().delete(TABLE_DOWNLOADING, "video_id=?", args(videoId));
    }

    private long count(String table, String where, String[] whereArgs) {
        // A COUNT(*) query returns one row even when nothing matches, so the 0 fallback only
        // covers a cursor with no rows.
        Cursor c = db().query(table, new String[]{"COUNT(*)"}, where, whereArgs, null, null, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }
}
