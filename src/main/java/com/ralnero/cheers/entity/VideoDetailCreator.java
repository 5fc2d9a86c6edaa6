/*
 * Rebuilds VideoDetail objects from a Parcel through its Parcel constructor, and allocates typed
 * arrays for Parcelable.Creator.
 */
package com.ralnero.cheers.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 视频详情生成类：生成对象实体
 * 
 */
final class VideoDetailCreator implements Parcelable.Creator<VideoDetail> {
	@Override
	public VideoDetail createFromParcel(Parcel in) {
		return new VideoDetail(in);
	}

	@Override
	public VideoDetail[] newArray(int size) {
		return new VideoDetail[size];
	}
}
