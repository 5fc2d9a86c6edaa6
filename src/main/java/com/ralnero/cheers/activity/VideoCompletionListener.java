package com.ralnero.cheers.activity;

import android.media.MediaPlayer;

/**
 * Plays the about video again from the start when it ends.
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    private final AboutActivity activity;

    VideoCompletionListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.videoView.seekTo(0);
        activity.videoView.start();
    }
}
