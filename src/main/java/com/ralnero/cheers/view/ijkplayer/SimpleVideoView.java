/*
 * Video view that registers itself as the platform player's prepared, completion and info listener
 * and builds behavior on those events. On preparation, a pending start position is applied and
 * playback starts. A buffering view shows from playVideo until preparation, and again during
 * buffering stalls. Completion sets a flag and notifies one IMediaPlayer completion listener. The
 * attached SimpleMediaController is pointed at this view again on every preparation.
 */
package com.ralnero.cheers.view.ijkplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

import com.ralnero.cheers.view.MediaPlayerControl;
import com.ralnero.cheers.view.SimpleMediaController;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * SimpleVideoPlayerView 里的视频视图：android.widget.VideoView 加上起播位置、缓冲指示和完成标识。
 */
public class SimpleVideoView extends android.widget.VideoView implements MediaPlayerControl, IMediaPlayer,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {

    private SimpleMediaController mediaController;
    private View bufferingIndicator;
    private IMediaPlayer.OnCompletionListener completionListener;

    private boolean completed = false;
    private int startPosition = 0;

    public SimpleVideoView(Context context) {
        this(context, null);
    }

    public SimpleVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This view takes the platform prepared, completion and info slots for itself. Completion
        // observers register through the IMediaPlayer overload below instead.
        super.setOnPreparedListener(this);
        super.setOnCompletionListener(this);
        super.setOnInfoListener(this);
    }

    public void setMediaController(SimpleMediaController controller) {
        this.mediaController = controller;
        controller.setMediaPlayer(this);
    }

    public void setMediaBufferingIndicator(View indicator) {
        this.bufferingIndicator = indicator;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    /**
     * 播放视频。fromStart 为 true 时忽略之前记下的起播位置。
     */
    public void playVideo(String url, boolean fromStart) {
        // A stored start position survives unless fromStart is true. So setStartPosition followed
        // by playVideo(url, false) resumes at that position.
        if (fromStart) {
            startPosition = 0;
        }
        completed = false;
        // The buffering view stays visible until onPrepared or stopPlayback hides it.
        showBuffering(true);
        setVideoPath(url);
    }

    public void setStartPosition(int position) {
        this.startPosition = position;
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        showBuffering(false);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        showBuffering(false);
        // The start position is used once and reset to 0, so the next prepared source starts from
        // its beginning.
        if (startPosition > 0) {
            seekTo(startPosition);
            startPosition = 0;
        }
        start();
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        completed = true;
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showBuffering(true);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            showBuffering(false);
        }
        // Returning false reports the info event as not handled.
        return false;
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
