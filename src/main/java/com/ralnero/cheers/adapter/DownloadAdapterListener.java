/*
 * Given the video id of a download row deleted in edit mode.
 */
package com.ralnero.cheers.adapter;

/**
 * 下载列表在编辑模式下删掉了一项（视频 id）
 */
public interface DownloadAdapterListener {

    void onItemRemoved(int videoId);
}
