/*
 * Serializable record of one thread's share of a download: the thread id, its start and end
 * positions, how much of that range is done, status, URL and save path, plus string constants that
 * repeat each field name.
 */
package com.ralnero.cheers.bean;

import java.io.Serializable;

public class DownloadingBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public static String ID = "_id";
    public static String VIDEO_ID = "video_id";
    public static String DATE = "date";
    public static String THREAD_ID = "thread_id";
    public static String START_POS = "start_pos";
    public static String END_POS = "end_pos";
    public static String COMPLETE_SIZE = "complete_size";
    public static String DOWNLOAD_URL = "download_url";
    public static String SAVE_PATH = "save_path";
    public static String STATUS = "status";
    /** 视频 id */
    public long video_id;
    /** 线程id */
    public int thread_id;
    /** 开始位置 */
    public long start_pos;
    /** 结束位置 */
    public long end_pos;
    /** 完成的下载 */
    public long complete_size;
    /** 文件下载过程中，保存线程状态信息 */
    public int status;
    /** 下载连接 */
    public String download_url;
    /** 保存文件地址 */
    public String save_path;
    /**
     * Holds -1 until a date is assigned.
     */
    public long date = -1;

    public long _id;
}
