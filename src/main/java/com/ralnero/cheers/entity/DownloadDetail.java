/*
 * Mutable holder pairing a VideoDetail with its download URL, sizes, save path and status.
 */
package com.ralnero.cheers.entity;

public class DownloadDetail {
	public String mDownloadUrl;
	public long mFileSize;
	public long mCompleteSize;
	public String mSavePath;
	public VideoDetail mDetail;
	public int mStatus;
	public DownloadDetail() {
	}
}
