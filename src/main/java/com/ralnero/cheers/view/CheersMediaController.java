/*
 * Runs a video control bar with play and pause buttons, a seek bar scaled 0 to 1000, and position
 * and duration labels. setMediaPlayer attaches a MediaPlayerControl2 and starts a refresh loop in
 * ProgressHandler, which reads position, duration and buffer percentage and re-posts itself while
 * the player is playing. Dragging the seek bar seeks the player and pauses the loop, and button
 * taps toggle playback through togglePlayback, which also shows or hides ads on the
 * VideoPlayerView. Both paths notify a ControlsVisibilityListener so auto-hide is held off or
 * restarted, and setVideoPlayerView must be called before any playback toggle.
 */
package com.ralnero.cheers.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralnero.cheers.R;

import java.util.Locale;

public class CheersMediaController extends RelativeLayout {

    /**
     * Built with the default Handler constructor, so it uses the looper of the thread that creates
     * the view, and the refresh loop runs there where it can update views.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new ProgressHandler(this);

    Runnable updateRunnable;
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarChangeListener(this);
    private ControlClickListener clickListener = new ControlClickListener(this);

    /**
     * Last duration in milliseconds read by updateProgress and passed on to the progress listener.
     */
    long duration;
    private ImageButton playPauseButton;
    private ProgressBar seekBar;
    private TextView durationText;
    TextView positionText;
    private ImageButton stopButton;
    private ImageButton pauseButton;
    private ImageButton playButton;

    /**
     * Starts true, so the constructor first shows the pause button; showPauseButton and
     * showPlayButton keep it in step with the visible buttons.
     */
    public boolean playing = true;
    MediaPlayerControl2 mediaPlayer;
    MediaControllerListener mediaControllerListener;
    ControlsVisibilityListener trackingTouchListener;
    PlayProgressListener progressListener;
    VideoPlayerView videoPlayerView;

    public CheersMediaController(Context context) {
        this(context, null);
    }

    public CheersMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_cheers_media_controller, this);
        playPauseButton = (ImageButton) findViewById(R.id.play_pause);
        playPauseButton.setOnClickListener(clickListener);
        seekBar = (SeekBar) findViewById(R.id.progress);
        if (seekBar != null) {
            if (seekBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) seekBar;
                seeker.setOnSeekBarChangeListener(seekBarListener);
                seeker.setThumbOffset(1);
            }
            // A max of 1000 gives per-mille steps; updateProgress and the drag listener both scale
            // by 1000.
            seekBar.setMax(1000);
        }

        durationText = (TextView) findViewById(R.id.duration);
        positionText = (TextView) findViewById(R.id.position);

        stopButton = (ImageButton) findViewById(R.id.replay);
        stopButton.setOnClickListener(clickListener);
        pauseButton = (ImageButton) findViewById(R.id.pause);
        pauseButton.setOnClickListener(clickListener);
        playButton = (ImageButton) findViewById(R.id.start);
        playButton.setOnClickListener(clickListener);
        // The play_pause button is separate from the pause, start and replay buttons; this branch
        // sets only those three from the initial playing flag.
        if (playing) {
            pauseButton.setVisibility(VISIBLE);
            playButton.setVisibility(GONE);
            stopButton.setVisibility(GONE);
        } else {
            pauseButton.setVisibility(GONE);
            playButton.setVisibility(VISIBLE);
            stopButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Refreshes the icon and starts the progress loop right away, so the labels show the new
     * player's state without waiting for a tick.
     */
    public void setMediaPlayer(MediaPlayerControl2 mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        updatePlayPauseIcon();
        sendProgressMessage();
    }

    public void setVideoPlayerView(VideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updatePlayPauseIcon();
    }

    public void showPauseButton() {
        playing = true;
        if (pauseButton != null & playButton != null & stopButton != null) {
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.GONE);
        }
    }

    /**
     * Play mode shows both start and replay, the reverse of showPauseButton.
     */
    public void showPlayButton() {
        playing = false;
        if (pauseButton != null & playButton != null & stopButton != null) {
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the current position in ms, or 0 with no player, and updates the bar and labels as
     * it goes. Example: position 30000 with duration 120000 gives progress 250, and a buffer of
     * 40% gives secondary progress 400 out of 1000.
     */
    final long updateProgress() {
        if (mediaPlayer == null)
            return 0;

        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        if (seekBar != null) {
            // A zero or negative duration leaves the primary progress unchanged and avoids a
            // division by zero.
            if (duration > 0) {
                // The long factor keeps 1000 * position from overflowing int once the position
                // passes about 2,147,483 ms, roughly 35.8 minutes.
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = mediaPlayer.getBufferPercentage();
            seekBar.setSecondaryProgress(percent * 10);
        }

        this.duration = duration;

        if (durationText != null) {
            durationText.setText(formatTime(this.duration));
        }

        if (positionText != null) {
            positionText.setText(formatTime(position));
        }
        return position;
    }

    /**
     * Rounds to the nearest second and drops the hour field under one hour: 59500 ms becomes 60 s
     * and shows 01:00, and 3725000 ms shows 01:02:05. Locale.US keeps the digits ASCII.
     */
    static String formatTime(long timeMs) {
        int totalSeconds = (int) ((timeMs / 1000.0) + 0.5);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString()
                : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    final void updatePlayPauseIcon() {
        if (mediaPlayer == null)
            return;

        if (mediaPlayer.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.ic_media_pause);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_media_play);
        }

    }

    /**
     * Removing any pending message 1 first keeps a single refresh loop running, even when this is
     * called many times.
     */
    private void sendProgressMessage() {
        if (handler == null)
            return;
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    /**
     * Needs both a player and a video view set; starting playback also hides the next-video hint
     * along with the pause ad.
     */
    final void togglePlayback() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            videoPlayerView.showPauseAd();
        } else {
            mediaPlayer.start();
            videoPlayerView.hidePauseAd();
            videoPlayerView.hideNextVideoHint();
        }
        updatePlayPauseIcon();
    }
    
    /**
     * Passes the flag to the play/pause button and the seek bar as well, because disabling a
     * ViewGroup does not disable its children.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (playPauseButton != null) {
            playPauseButton.setEnabled(enabled);
        }

        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    public void setMediaControllerListener(MediaControllerListener listener) {
        this.mediaControllerListener = listener;
    }

    public void setProgressListener(PlayProgressListener listener) {
        this.progressListener = listener;
    }

    public void setOnTrackingTouchListener(ControlsVisibilityListener listener) {
        this.trackingTouchListener = listener;
    }

    /**
     * Full screen: position and duration are both shown.
     */
    public void expand() {
        positionText.setVisibility(VISIBLE);
        durationText.setVisibility(VISIBLE);
    }

    /**
     * Window mode: only the position is shown next to the seek bar.
     */
    public void collapse() {
        positionText.setVisibility(VISIBLE);
        durationText.setVisibility(GONE);
    }

    /**
     * Message 1 refreshes the progress and, while playing, comes again at the next whole second.
     */
    static class ProgressHandler extends Handler {
        private final CheersMediaController controller;

        ProgressHandler(CheersMediaController controller) {
            this.controller = controller;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                return;
            }
            long pos = controller.updateProgress();
            if (controller.progressListener != null) {
                controller.progressListener.onPlayProgress(pos, controller.duration);
            }
            if (controller.mediaPlayer != null && controller.mediaPlayer.isPlaying()) {
                // The delay lines the next refresh up with the next whole second of playback: at
                // pos 12345 the wait is 1000 - 345 = 655 ms. Once playback stops, the loop ends
                // until sendProgressMessage starts it again.
                sendMessageDelayed(obtainMessage(1), 1000 - (pos % 1000));
            }
        }
    }

    /**
     * Dragging seeks the player; the controls stay up while the finger is down.
     */
    static class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private final CheersMediaController controller;

        SeekBarChangeListener(CheersMediaController controller) {
            this.controller = controller;
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Stops the refresh loop so it does not move the thumb under the user's finger during
            // a drag.
            controller.handler.removeMessages(1);
            if (controller.trackingTouchListener != null) {
                controller.trackingTouchListener.cancelAutoHide();
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // setProgress calls from updateProgress also fire this callback; the fromUser check
            // keeps them from seeking.
            if (!fromUser || controller.mediaPlayer == null) {
                return;
            }
            // Maps the 0 to 1000 progress back to ms: progress 250 on a 120000 ms video seeks to
            // 30000. The long cast avoids int overflow in the product.
            long newPosition = (controller.mediaPlayer.getDuration() * (long) progress) / 1000L;
            controller.mediaPlayer.seekTo((int) newPosition);
            if (controller.positionText != null) {
                controller.positionText.setText(formatTime(newPosition));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Restarts the loop stopped in onStartTrackingTouch and lets the controls start their
            // hide timer again.
            controller.updatePlayPauseIcon();
            controller.sendProgressMessage();
            if (controller.trackingTouchListener != null) {
                controller.trackingTouchListener.resetAutoHideTimer();
            }
        }
    }

    /**
     * play_pause, pause and start toggle playback; replay is handed to the screen.
     */
    static class ControlClickListener implements OnClickListener {
        private final CheersMediaController controller;

        ControlClickListener(CheersMediaController controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.play_pause:
                    controller.togglePlayback();
                    break;
                case R.id.pause:
                    controller.togglePlayback();
                    controller.showPlayButton();
                    break;
                case R.id.start:
                    controller.togglePlayback();
                    controller.showPauseButton();
                    break;
                case R.id.replay:
                    if (controller.mediaControllerListener != null) {
                        controller.mediaControllerListener.onReplayClick();
                    }
                    break;
            }
            // Every tap, including replay and ids not listed, restarts the refresh loop and the
            // auto-hide timer.
            controller.sendProgressMessage();
            if (controller.trackingTouchListener != null) {
                controller.trackingTouchListener.resetAutoHideTimer();
            }
        }
    }
}
