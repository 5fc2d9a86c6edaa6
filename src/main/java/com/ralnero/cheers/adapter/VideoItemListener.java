/*
 * Receives taps on related-video and recommended-product rows from RecommendAdapter.
 */
package com.ralnero.cheers.adapter;

import com.ralnero.cheers.entity.ResponseVideo1;

/**
 * 播放页推荐列表的点击：相关视频、推荐商品
 */
public interface VideoItemListener {

    void onVideoItemClick(ResponseVideo1.ContentRecommend video);

    void onProductItemClick(ResponseVideo1.ProductRecommend product);
}
