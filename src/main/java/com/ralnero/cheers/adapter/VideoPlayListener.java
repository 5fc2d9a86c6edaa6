/*
 * Gets the row position whose play button was tapped in ProductListAdapter.
 */
package com.ralnero.cheers.adapter;

/**
 * 商品列表里点了某行的视频播放
 */
public interface VideoPlayListener {

    void onItemPlay(int position);
}
