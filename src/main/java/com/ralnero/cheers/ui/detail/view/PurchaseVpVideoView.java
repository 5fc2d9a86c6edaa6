package com.ralnero.cheers.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.AppJzvdStd;
import cn.jzvd.JZMediaManager;

/**
 * The preview player of the limited-time-buy tab. The tab starts the preview of the entry in view
 * by itself (startVideo(true)): such a preview plays without sound; a tap opens the entry's own
 * player instead.
 */
public class PurchaseVpVideoView extends AppJzvdStd {

    private boolean isMute;

    public PurchaseVpVideoView(Context context) {
        super(context);
    }

    public PurchaseVpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the preview unless it already plays; isMute plays it without sound.
     */
    public void startVideo(boolean isMute) {
        this.isMute = isMute;
        if ((currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PREPARING) && isCurrentPlay()) {
            return;
        }
        startVideo();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (JZMediaManager.instance().jzMediaInterface != null) {
            float volume = isMute ? 0f : 1f;
            JZMediaManager.instance().jzMediaInterface.setVolume(volume, volume);
        }
    }
}
