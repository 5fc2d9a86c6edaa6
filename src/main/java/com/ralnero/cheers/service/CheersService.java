/*
 * Background service that queues video downloads requested through start intents and records them
 * in a download database. It starts a worker thread with DownloadRunnable only when no download is
 * current. Pause and remove intents and connectivity broadcasts change downloadQueue, currentTask
 * and the database through synchronized methods, which share the service's lock. onCreate must
 * prepare the database, queue and folder before any command arrives. onDestroy pauses the running
 * download and unregisters the receiver.
 */
package com.ralnero.cheers.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.ralnero.cheers.R;
import com.ralnero.cheers.bean.DownloadBean;
import com.ralnero.cheers.db.CollectionManager;
import com.ralnero.cheers.download.DownloadTask;
import com.ralnero.cheers.entity.VideoDetail;
import com.ralnero.cheers.util.AccountUtils;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.util.NetworkUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.util.config.CachePaths;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class CheersService extends Service {

	static final String TAG = CheersService.class.getSimpleName();

	/**
	 * 后台下载任务等待下载队列
	 */
	LinkedList<VideoDetail> downloadQueue;

	/**
	 * 当前下载任务
	 */
	DownloadTask currentTask;

	/** 视频缓存信息数据库. */
	private CollectionManager downloadDatabase;

	/**
	 * 下载目标文件夹
	 */
	File downloadDir;

	/**
	 * 网络变化接收
	 */
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

	/**
	 * 是否是第一次运行
	 */
	private boolean firstRun = true;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// The database and queue are set up before the receiver is registered, because a
		// connectivity broadcast can reach resetDownloads, which uses both.
		super.onCreate();

		// 打开数据库
		downloadDatabase = CollectionManager.getInstance(this);
		downloadDatabase.open();
		downloadDatabase.initDownloads();

		// 定义一个下载队列
		downloadQueue = new LinkedList<VideoDetail>();

		// 下载目标文件夹准备
		downloadDir = new File(CachePaths.DOWNLOAD_DIR);
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}

		// 注册网络变化接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Checks the boolean extras in order: download, then pause, then remove; only the first
		// true one is handled. A new download is always queued and recorded, but a thread starts
		// only while currentTask is null.
		LogUtils.d(TAG, "onStartCommand ---> intent:" + intent);
		if (intent != null) {
			if (intent.getBooleanExtra("video_download", false)) {
				VideoDetail bundle = intent.getParcelableExtra("video_detail");
				enqueueDownload(bundle.id, bundle);
				if (bundle != null && currentTask == null) {
					// 启动后台下载任务线程
					downloadInBackground(bundle, bundle.id, bundle.videoUrl,
							downloadDir);
				}
			} else if (intent.getBooleanExtra("video_download_pause", false)) {
				// -1 is the default when video_id is absent, so such intents are ignored.
				int id = intent.getIntExtra("video_id", -1);
				if (id != -1) {
					pauseDownload(id);
				}
			} else if (intent.getBooleanExtra("video_download_remove", false)) {
				int id = intent.getIntExtra("video_id", -1);
				if (id != -1) {
					removeDownload(id);
				}
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.d(TAG, "onDestroy --> in.");

		// Clears the queue and the database's waiting entries and pauses the running video before
		// the receiver is removed.
		if (currentTask != null) {
			resetDownloads(currentTask.videoId);
		}

		// 取消网络变化接收器
		unregisterReceiver(networkReceiver);
	}

	void notifyNetworkChange(Context context) {
		int networkState = NetworkUtils.getNetworkType(getApplicationContext());
		// 注册时收到的首次广播不提示
		if (firstRun) {
			// Saving the network type and sending the ACTION_NETWORK_CHANGE broadcast below still
			// happen on the first run.
			firstRun = false;
		} else {
			// Both disconnect branches, -1 and 0, stop all downloads through resetDownloads. The
			// connected cases only show a toast, so downloads are not resumed here.
			switch (networkState) {
			case -1:
				ToastUtils.showToast(R.string.network_disconnected_network_unknown);
				if (currentTask != null) {
					resetDownloads(currentTask.videoId);
				}
				break;
			case 0:
				ToastUtils.showToast(R.string.network_disconnected);
				if (currentTask != null) {
					resetDownloads(currentTask.videoId);
				}
				break;
			case 1:
				ToastUtils.showToast(R.string.wifi_connected);
				break;
			case 2:
				ToastUtils.showToast(R.string.mobile_network_connected);
				break;
			}
		}
		// 保存网络类型
		AccountUtils.saveNetworkType(context, networkState);

		// 发送通知，网络状态发生变化
		Intent intent = new Intent("com.ralnero.cheers.ACTION_NETWORK_CHANGE");
		intent.putExtra("network_type", networkState);
		context.sendBroadcast(intent);
	}

	/**
	 * Removes only the first entry with that id. The break matters because removal shifts later
	 * indexes while s stays fixed: with 3 entries, removing index 1 would make a later get(2) go
	 * out of range.
	 */
	private synchronized void removeFromQueue(int videoId) {
		for (int i = 0, s = downloadQueue.size(); i < s; i++) {
			if (downloadQueue.get(i).id == videoId) {
				downloadQueue.remove(i);
				break;
			}
		}
	}

	/**
	 * The same video can be queued more than once. The database row is reset to state 0 when the
	 * id already exists, and added with state 0 otherwise.
	 */
	private synchronized void enqueueDownload(int videoId, VideoDetail in) {
		// 放入队列及数据库
		downloadQueue.add(in);
		if (downloadDatabase.hasDownload(videoId)) {
			// 已存在，更新状态
			downloadDatabase.updateState(videoId, 0);
		} else {
			downloadDatabase.addDownload(in, in.videoUrl, CachePaths.DOWNLOAD_DIR, 0);
		}
	}

	/**
	 * Removes the id from the queue and writes flag and state 2. If this video is the current
	 * task, the task is paused and cleared, which lets the next download intent start a new
	 * thread.
	 */
	private synchronized void pauseDownload(int videoId) {
		removeFromQueue(videoId);

		// 更新下载状态标志及数据
		downloadDatabase.updateFlag(videoId, 2);
		downloadDatabase.updateState(videoId, 2);
		if (currentTask != null && currentTask.videoId == videoId) {
			currentTask.pause();
			currentTask = null;
		}
	}

	/**
	 * Empties the in-memory queue and the database's downloading and waiting records, then pauses
	 * currId through pauseDownload.
	 */
	private synchronized void resetDownloads(int currId) {
		downloadQueue.clear();
		downloadDatabase.stopDownloading();
		downloadDatabase.clearWaiting();
		pauseDownload(currId);
	}

	/**
	 * Cancels a running task for this id. It takes the first row the database returns for the id
	 * and deletes the file in the download folder whose name NetworkUtils derives from that row's
	 * download URL. Finally it deletes both database records.
	 */
	private synchronized void removeDownload(int currId) {
		removeFromQueue(currId);

		if (currentTask != null && currId == currentTask.videoId) {
			currentTask.cancel();
		}

		List list = downloadDatabase.queryDownload(currId);

		DownloadBean bean = (DownloadBean) list.get(0);
		String filename = NetworkUtils.getFileName(bean.download_url);
		File file = new File(CachePaths.DOWNLOAD_DIR, filename);
		if (file.exists()) {
			file.delete();
		}

		downloadDatabase.deleteDownload(currId);
		downloadDatabase.deleteRecord(currId);
	}

	/**
	 * Each call starts a new plain thread; DownloadRunnable receives this service along with the
	 * video, id, url and target folder.
	 */
	final void downloadInBackground(final VideoDetail detail, final int id,
			final String videoUrl, final File saveFile) {
		// 启动后台下载任务线程
		Runnable runnable = new DownloadRunnable(this, detail, id, videoUrl,
				saveFile);
		new Thread(runnable).start();
	}
}
