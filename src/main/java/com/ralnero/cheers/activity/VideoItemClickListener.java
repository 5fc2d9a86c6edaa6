package com.ralnero.cheers.activity;

import android.content.Intent;

import com.ralnero.cheers.adapter.VideoItemListener;
import com.ralnero.cheers.entity.ResponseVideo1;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;

/**
 * Taps in the recommendation grid: a related video is loaded by id and played here; a recommended
 * product opens its page.
 */
class VideoItemClickListener implements VideoItemListener {

    private final VideoPlayerActivity activity;

    VideoItemClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoItemClick(ResponseVideo1.ContentRecommend video) {
        activity.loadVideoDetailById(video.id);
    }

    @Override
    public void onProductItemClick(ResponseVideo1.ProductRecommend product) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("web_title", product.title);
        intent.putExtra("web_url", product.url);
        activity.startActivity(intent);
    }
}
