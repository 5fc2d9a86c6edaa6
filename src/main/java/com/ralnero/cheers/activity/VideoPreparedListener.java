package com.ralnero.cheers.activity;

import android.media.MediaPlayer;

/**
 * Starts the about video once it is ready.
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    private final AboutActivity activity;

    VideoPreparedListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.start();
    }
}
