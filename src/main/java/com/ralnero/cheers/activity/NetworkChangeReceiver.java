package com.ralnero.cheers.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The download service reports a network change (com.ralnero.cheers.ACTION_NETWORK_CHANGE,
 * network_type 2 = mobile): when the player screen is now on mobile data, playback stops and the
 * player asks again whether to play over the mobile network.
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    private final VideoPlayerActivity activity;

    NetworkChangeReceiver(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("network_type", -1) == 2) {
            activity.playerView.onPause();
            activity.playerView.onResume();
        }
    }
}
