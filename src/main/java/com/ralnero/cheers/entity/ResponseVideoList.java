/*
 * Parcelable page of VideoDetail entries with paging counters. writeToParcel copies list into the
 * lists array and writes it first, then eight ints with the two booleans encoded as 1 or 0; the
 * Parcel constructor reads in the same order and rebuilds list from the array.
 */
package com.ralnero.cheers.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public class ResponseVideoList implements Parcelable {
	/**
	 * Scratch array for parceling; rebuilt from list on every write and filled from the Parcel on
	 * read.
	 */
	public VideoDetail[] lists;
	public int totalCount;
	public int pageSize;
	public int pageIndex;
	public ArrayList<VideoDetail> list;

	public int firstResult;
	public int totalPage;
	public int lastResult;
	public boolean firstPage;
	public boolean lastPage;
	public int nextPage;
	public int prePage;

	public ResponseVideoList(int totalCount, int pageSize, int pageIndex,
			ArrayList<VideoDetail> list, int firstResult, int totalPage,
			int lastResult, boolean firstPage, boolean lastPage, int nextPage,
			int prePage) {
		this.totalCount = totalCount;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.list = list;
		this.firstResult = firstResult;
		this.totalPage = totalPage;
		this.lastResult = lastResult;
		this.firstPage = firstPage;
		this.lastPage = lastPage;
		this.nextPage = nextPage;
		this.prePage = prePage;
	}

	public ResponseVideoList(Parcel parcel) {
		// VideoDetail's class loader is passed so the elements can be recreated; Arrays.copyOf
		// then retypes the Parcelable[] as VideoDetail[].
		Parcelable[] mp = parcel.readParcelableArray(VideoDetail.class
				.getClassLoader());
		if (mp != null) {
			this.lists = Arrays.copyOf(mp, mp.length, VideoDetail[].class);
		}
		// list is always created here, so a null array read back gives an empty list rather than
		// null.
		list = new ArrayList<VideoDetail>();
		if (lists != null) {
			int len = lists.length;
			for (int i = 0; i < len; i++) {
				list.add(lists[i]);
			}
		}
		totalCount = parcel.readInt();
		pageSize = parcel.readInt();
		pageIndex = parcel.readInt();
		firstResult = parcel.readInt();
		totalPage = parcel.readInt();
		lastResult = parcel.readInt();
		// Only 1 reads as true; any other int reads as false.
		if (parcel.readInt() == 1) {
			firstPage = true;
		} else {
			firstPage = false;
		}
		if (parcel.readInt() == 1) {
			lastPage = true;
		} else {
			lastPage = false;
		}
		nextPage = parcel.readInt();
		prePage = parcel.readInt();
	}

	public static final Creator<ResponseVideoList> CREATOR = new Creator<ResponseVideoList>() {

		@Override
		public ResponseVideoList[] newArray(int size) {
			return new ResponseVideoList[size];
		}

		@Override
		public ResponseVideoList createFromParcel(Parcel p) {
			return new ResponseVideoList(p);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Refreshes lists from list so the array written matches the current contents; three
		// videos give a three-slot array.
		lists = new VideoDetail[list.size()];
		list.toArray(lists);
		out.writeParcelableArray(lists, 0);
		out.writeInt(totalCount);
		out.writeInt(pageSize);
		out.writeInt(pageIndex);
		out.writeInt(firstResult);
		out.writeInt(totalPage);
		out.writeInt(lastResult);
		if (firstPage) {
			out.writeInt(1);
		} else {
			out.writeInt(0);
		}
		if (lastPage) {
			out.writeInt(1);
		} else {
			out.writeInt(0);
		}
		out.writeInt(nextPage);
		out.writeInt(prePage);
	}
}
