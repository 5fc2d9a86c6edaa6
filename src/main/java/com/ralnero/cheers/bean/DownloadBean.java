/*
 * Serializable record of one download: video id, progress as complete_size out of file_size, a
 * status code, URL, save path, a JSON string and a timestamp, with a public string constant that
 * repeats each field's name.
 */
package com.ralnero.cheers.bean;

import java.io.Serializable;

public class DownloadBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public static String ID = "_id";
    public static String VIDEO_ID = "video_id";
    public static String DATE = "date";
    public static String JSON = "json";
    public static String FILE_SIZE = "file_size";
    public static String COMPLETE_SIZE = "complete_size";
    public static String DOWNLOAD_URL = "download_url";
    public static String SAVE_PATH = "save_path";
    public static String STATUS = "status";
    /** 视频 id */
    public long video_id;
    /** 完成的下载 */
    public long complete_size;
    /** 文件总长度 */
    public long file_size;
    /** 文件下载过程中，保存线程状态信息 */
    public int status;
    /** 下载连接 */
    public String download_url;
    /** 保存文件地址 */
    public String save_path;
    /** 保存的字符串数据 */
    public String json;
    /**
     * Holds -1 until a date is assigned.
     */
    public long date = -1;

    public long _id;
}
