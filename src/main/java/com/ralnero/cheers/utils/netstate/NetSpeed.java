/*
 * Estimates receive speed from the kilobyte counter difference between two successive calls. The
 * last reading and time persist on the instance, so the first call measures from zero.
 */
package com.ralnero.cheers.utils.netstate;

import android.net.TrafficStats;

public class NetSpeed {

	private static final String TAG = "NetSpeed";
	private long lastTotalRxBytes = 0;
	private long lastTimeStamp = 0;

	public String getNetSpeed(int uId) {
		long totalRxBytes = getTotalRxBytes(uId);//total rxbyes
		long nowTimeStamp = System.currentTimeMillis();

		// 毫秒转换
		long speed = ((totalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));
		// The readings taken now become the baseline for the next call.
		lastTimeStamp = nowTimeStamp;
		lastTotalRxBytes = totalRxBytes;

		return String.valueOf(speed) + " kb/s";
	}

	/**
	 * The uid only detects the unsupported result of -1, which gives 0; otherwise the device-wide
	 * received total in kilobytes is returned.
	 */
	public long getTotalRxBytes(int uId) {
		// 转为KB
		return TrafficStats.getUidRxBytes(uId) == -1 ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
	}
}
