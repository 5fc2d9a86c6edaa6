/*
 * Video view that takes the platform player's prepared, completion, info and error callbacks. It
 * turns them into state flags, buffering-view visibility and CheersMediaController button changes.
 * setVideoPath always plays from the start. prepareVideo, after a setResumePosition, reopens at
 * the stored position and either starts on preparation or waits for startPlayback. Each start or
 * pause through this view switches the controller between its pause and play buttons. Completion
 * also notifies an IMediaPlayer listener and an OnVideoPlayListener.
 */
package com.ralnero.cheers.view.ijkplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

import com.ralnero.cheers.view.CheersMediaController;
import com.ralnero.cheers.view.MediaPlayerControl2;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * [播放器视图] VideoPlayerView 里的视频视图：在 android.widget.VideoView 上加上
 * 准备/续播位置/缓冲指示/完成标识，并把状态交给 CheersMediaController。
 */
public class VideoView extends android.widget.VideoView implements MediaPlayerControl2, IMediaPlayer,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener {

    private CheersMediaController mediaController;
    private View bufferingIndicator;
    private IMediaPlayer.OnCompletionListener completionListener;
    private OnVideoPlayListener playListener;

    private boolean prepared = false;
    private boolean completed = false;
    // 准备好后是否自动开始
    private boolean startOnPrepared = true;
    // 准备好后跳到的位置
    private int resumePosition = 0;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnPreparedListener(this);
        super.setOnCompletionListener(this);
        super.setOnInfoListener(this);
        super.setOnErrorListener(this);
    }

    public void setMediaController(CheersMediaController controller) {
        this.mediaController = controller;
        controller.setMediaPlayer(this);
    }

    public void setMediaBufferingIndicator(View indicator) {
        this.bufferingIndicator = indicator;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnVideoViewPlayListener(OnVideoPlayListener listener) {
        this.playListener = listener;
    }

    /**
     * 播放新视频：从头准备并自动开始。
     */
    @Override
    public void setVideoPath(String path) {
        // Clearing resumePosition makes a plain setVideoPath play from 0. prepareVideo keeps any
        // position set earlier.
        resumePosition = 0;
        prepareVideo(path, false);
    }

    /**
     * 准备视频（从续播位置开始）。waitForStart 为 true 时准备好后停着等 startPlayback，否则自动播放。
     */
    public void prepareVideo(String path, boolean waitForStart) {
        // Flags are reset before the source changes, so isPrepared and isPlaybackCompleted
        // describe the new source until its callbacks fire.
        prepared = false;
        completed = false;
        startOnPrepared = !waitForStart;
        showBuffering(true);
        super.setVideoPath(path);
    }

    public void setResumePosition(int position) {
        this.resumePosition = position;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaybackCompleted() {
        return completed;
    }

    public void startPlayback() {
        start();
    }

    @Override
    public void start() {
        super.start();
        // Cleared on every start, so a replay after completion no longer reports completed.
        completed = false;
        if (mediaController != null) {
            mediaController.showPauseButton();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mediaController != null) {
            mediaController.showPlayButton();
        }
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        prepared = false;
        showBuffering(false);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        showBuffering(false);
        // The seek happens before any start, and the position is cleared so it applies only once.
        // Example: setResumePosition(30000) then prepareVideo(url, true) seeks to 30 s and stays
        // paused until startPlayback.
        if (resumePosition > 0) {
            seekTo(resumePosition);
            resumePosition = 0;
        }
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
        }
        // onVideoStart fires only for this automatic start. A later startPlayback does not trigger
        // it.
        if (startOnPrepared) {
            start();
            if (playListener != null) {
                playListener.onVideoStart();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        completed = true;
        if (mediaController != null) {
            mediaController.showPlayButton();
        }
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
        if (playListener != null) {
            playListener.onPlayCompleted();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showBuffering(true);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            showBuffering(false);
        }
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // 出错时不弹系统对话框，只收起缓冲指示
        prepared = false;
        showBuffering(false);
        return true;
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
