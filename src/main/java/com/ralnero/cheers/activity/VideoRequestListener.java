package com.ralnero.cheers.activity;

import com.google.gson.Gson;
import com.ralnero.cheers.entity.ResponseVideo1;
import com.ralnero.cheers.entity.VideoDetail;
import com.ralnero.cheers.net.RequestManager;
import com.cheers.okhttplibrary.util.LogUtils;

/**
 * Reply of a video asked for by id (a recommended video): it becomes the current video and is
 * played with its details.
 */
class VideoRequestListener implements RequestManager.RequestListener {

    private final VideoPlayerActivity activity;

    VideoRequestListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        ResponseVideo1 video = new Gson().fromJson(response, ResponseVideo1.class);
        if (video == null) {
            return;
        }
        activity.detailResponse = video;
        activity.currentVideo = new VideoDetail(video);
        activity.updateInfos();
    }

    @Override
    public void onFailure(int requestCode, String error) {
        LogUtils.d(VideoRequestListener.class.getSimpleName(), "video " + requestCode + " failed: " + error);
    }
}
