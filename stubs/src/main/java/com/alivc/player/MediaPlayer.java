// Stand-in for the Aliyun live player's com.alivc.player.MediaPlayer: the listener interfaces and scaling modes of
// AliVcMediaPlayer.
package com.alivc.player;

public interface MediaPlayer {
    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerCompletedListener {
        void onCompleted();
    }

    interface MediaPlayerStoppedListener {
        void onStopped();
    }

    /** what is 101 when buffering starts and 102 when it ends. */
    interface MediaPlayerInfoListener {
        void onInfo(int what, int extra);
    }

    interface MediaPlayerErrorListener {
        void onError(int code, String msg);
    }

    /** Called when the first video frame is shown. */
    interface MediaPlayerFrameInfoListener {
        void onFrameInfoListener();
    }

    /** Called with the text of user data carried in the stream. */
    interface MediaPlayerSEIDataListener {
        void onSeiUserUnregisteredData(String data);
    }
}
