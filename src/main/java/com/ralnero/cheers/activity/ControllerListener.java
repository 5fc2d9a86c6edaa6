package com.ralnero.cheers.activity;

import com.ralnero.cheers.view.MediaControllerListener;

/**
 * The media controller's replay button plays the current video again.
 */
class ControllerListener implements MediaControllerListener {

    private final VideoPlayerActivity activity;

    ControllerListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReplayClick() {
        PlayerViewListener.replay(activity);
    }
}
