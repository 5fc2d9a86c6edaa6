/*
 * Plays one raw audio resource, rebuilding the player on each play. Call release when done.
 */
package com.ralnero.cheers.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 用MediaPlayer播放raw资源音频的工具
 */
public class LongSoundPlayer {
    private MediaPlayer soundPool;
    private int mRawId = -1;
    private Context mContext;


    public LongSoundPlayer(Context context, int rowId) {
        // Only stores the context and resource id; no player is built until play.
        mContext = context;
        mRawId = rowId;

    }

    /**
     * 播放语音
     */
    public void play() {
        // Any earlier player is reset and released before a new one is made, so repeated plays
        // restart the sound from the start.
        if (soundPool != null) {
            soundPool.reset();
            soundPool.release();
        }
        soundPool = MediaPlayer.create(mContext, mRawId);
        // Both channels are set to a quarter of full volume.
        soundPool.setVolume(0.25f,0.25f);
        soundPool.start();
    }


    /**
     * 释放资源
     */
    public void release() {
        if (soundPool == null) {
            return;
        }
        if (soundPool.isPlaying()) {
            soundPool.stop();
        }
        soundPool.release();
        // Clearing the field makes later release calls return early and lets play build a fresh
        // player.
        soundPool = null;
    }
}
