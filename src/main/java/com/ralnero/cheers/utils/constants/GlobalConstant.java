/*
 * Shared constants for the app: network timeouts, download state codes and the string keys that
 * carry them, list item type tags, storage paths, network type codes, broadcast actions, update
 * flow codes, document addresses and database settings. All are static and read directly by other
 * classes.
 */
package com.ralnero.cheers.utils.constants;

import android.os.Environment;

import java.io.File;

public final class GlobalConstant {

	//关于网络请求的参数
	public static final int HTTP_CONN_TIME_OUT = 15000;
	/**
	 * Twice HTTP_CONN_TIME_OUT: 30000 against 15000.
	 */
	public static final int UPDATE_CONN_TIME_OUT = 30000;

	//下载状态

	public static final int WAITING = 0;//等待中
	/**
	 * With WAITING at 0, the download states run 0 to 3 with no gaps, so each stored status maps
	 * to exactly one state.
	 */
	public static final int DOWNLOADING = 1;//开始下载
	public static final int PAUSE = 2;//暂停
	public static final int COMPLETE = 3;//完成下载
	/**
	 * These string keys name values put into and read from the same container, so sender and
	 * receiver must use the same constant.
	 */
	public static final String COMPLETE_SIZE = "complete_size";//下载完成之后更新的完成大小的对象
	public static final String DOWNLOAD_STATUS = "download_status";//下载的状态
	public static final String IS_FROM_DOWNLOADED = "is_from_downloaded";//区分是从下载界面还是下载完成界面来的
	public static final String VIDEO_ID = "video_id";
	public static final String IMEDIAPLAYER_ONERROR_TYPE = "imediaplayer_type";
	public static final String VIDEO_LIST = "video_list";

	//Item中类型通信
 	public static final String ITEM_TYPE_VIDEO = "video";
	public static final String ITEM_TYPE_AD="ad";
	public static final String ITEM_TYPE_TUIGUANGADVERT = "AD-INDEX";
	public static final String ITEM_TYPE_PRODUCT_LIST="productList";

	//文件目录
	public static final String APP_FILE_DIRECTORY = Environment.getExternalStorageDirectory() +File.separator + "com.ralnero.cheers" + File.separator; //app缓存目录
	/**
	 * Paths are built once at class load from the external storage root. DOWNLOAD_FILE_DIRECTORY
	 * ends with a separator but CACHE_FILE_DIRECTORY does not, so a file name appended to the
	 * cache path needs its own separator.
	 */
	public static final String DOWNLOAD_FILE_DIRECTORY = Environment.getExternalStorageDirectory() +File.separator + "com.ralnero.cheers" + File.separator + "download" + File.separator;
	public static final String CACHE_FILE_DIRECTORY = Environment.getExternalStorageDirectory() + File.separator + "com.ralnero.cheers" + File.separator + "cache";

	/**
	 * Key for the network state, whose codes follow: 0 no network, 1 wifi, 2 mobile, -1 unknown.
	 */
	public static final String NETWORK_TYPE = "network_type";

	/**
	 * 网络状态-wifi
	 */
	public static final int NETWORK_TYPE_WIFI = 1;

	/**
	 * 网络状态-移动网络
	 */
	public static final int NETWORK_TYPE_MOBILE = 2;

	/**
	 * 网络状态-没有网络
	 */
	public static final int NETWORK_TYPE_NONET = 0;

	/**
	 * 网络状态-未知网络
	 */
	public static final int NETWORK_TYPE_UNKNOWN = -1;

	//网络发生变化的广播
	public static final String ACTION_NETWORK_CHANGE = "com.ralnero.cheers.ACTION_NETWORK_CHANGE";



	//更新发送退出程序广播的标志
	public static final String ACTION_EXIT_APP = "com.ralnero.cheers.EXIT_ACTION";

	/**
	 * A string, not an int, so a flag read as text must equal "1" to force the update;
	 * HAS_NEW_VERSION uses the same text.
	 */
	public static final String MUST_UPDATE = "1";//强制更新

	//下载进度条通信
	public static final int PROGRESS_SET_MAX = 0;//设置进度条最大值
	public static final int PROGRESS_SET_PROGRESS = 1;//设置进度条进度
	/**
	 * Progress codes 0, 1 and 4 and the update codes 2, 3, 5, 6 and 7 are all distinct values.
	 */
	public static final int PROGRESS_FINISH = 4;//下载完成,覆盖安装



	//检查更新状态常量-返回状态
	public static final int UPDATE_NOT = 5;//不更新
	public static final int UPDATE_OPTIONAL = 6;//可选择更新
	public static final int UPDATE_FORCE = 7;//强制更新

	public static final int UPDATE_FAIL_SERVER = 2;//更新失败-可选择更新
	public static final int UPDATE_FAIL_CLIENT = 3;//更新失败-强制更新

	public static final String UPDATE_APP_NAME = "Cheers.apk";//下载apk的名字

	public static final String HAS_NEW_VERSION = "1";

	public static final String SHOW_PICTURES_PER_DAY = "1";
	public static final String URL_INTEGRAL_RULE="http://www.videoapp.example/integralRule.html";//积分规则
	//文档地址
	public static final String URL_PROTOCOL="http://www.videoapp.example/protocol.html";//用户协议文档
	public static final String URL_SECRET="http://www.videoapp.example/protocol_privacy.html";//隐私声明文档
	public static final String URL_COPYRIGHT="http://www.videoapp.example/copyright.html";//版权声明

	public static final boolean IS_360_THE_FIRST = false;//是否是360版


	public static final String DATABASE_NAME ="video.db";

	/**
	 * Unlike every other field here it is not final, so it can be reassigned at runtime.
	 */
	public static int DATABASE_VERSION =1;
}
