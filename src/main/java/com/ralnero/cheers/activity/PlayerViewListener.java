package com.ralnero.cheers.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.ralnero.cheers.view.PlayerActionListener;

/**
 * Clicks in the player: back leaves full screen (or the screen), replay plays the video again,
 * the next-video hint can be closed.
 */
class PlayerViewListener implements PlayerActionListener {

    private final VideoPlayerActivity activity;

    PlayerViewListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onReplayClick() {
        replay(activity);
    }

    @Override
    public void onNextHintClose() {
        activity.playerView.hideNextVideoHint();
    }

    /**
     * Plays the current video again (with its loaded details if there are any).
     */
    static void replay(VideoPlayerActivity activity) {
        if (activity.detailResponse != null) {
            activity.updateInfos();
        } else {
            activity.showInfos();
        }
    }
}
