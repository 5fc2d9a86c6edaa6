package com.ralnero.cheers.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.AppJzvdStd;

/**
 * The player of the small-video page: one upright video per screen, whose full-screen button can
 * be hidden.
 */
public class JzVerticalVideoView extends AppJzvdStd {

    public JzVerticalVideoView(Context context) {
        super(context);
    }

    public JzVerticalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows or hides the full-screen button (View.VISIBLE, View.GONE ...).
     */
    public void setFullScreenVisible(int visibility) {
        fullscreenButton.setVisibility(visibility);
    }
}
