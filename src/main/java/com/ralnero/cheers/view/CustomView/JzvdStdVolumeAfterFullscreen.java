/*
 * Extends the JzvdStd player so sound follows the screen mode. When playback is prepared, the
 * media interface held by JZMediaManager.instance() is set to full volume if currentScreen is 2
 * and muted otherwise. playOnThisJzvd mutes it and startWindowFullscreen restores full volume,
 * each after the base method has run.
 */
package com.ralnero.cheers.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdStd;

public class JzvdStdVolumeAfterFullscreen extends JzvdStd {
    public JzvdStdVolumeAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdVolumeAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //准备完成后
    @Override
    public void onPrepared() {
        super.onPrepared();
        if (currentScreen == 2) {
            JZMediaManager.instance().jzMediaInterface.setVolume(1, 1);
        } else {
            JZMediaManager.instance().jzMediaInterface.setVolume(0, 0);
        }
    }


    //当在列表中播放当前视频，变成非全屏时
    @Override
    public void playOnThisJzvd() {
        super.playOnThisJzvd();
        JZMediaManager.instance().jzMediaInterface.setVolume(0, 0);

    }

    //当切换到全屏播放时
    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        JZMediaManager.instance().jzMediaInterface.setVolume(1, 1);
    }
}
