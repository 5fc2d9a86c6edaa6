/*
 * Drives a play/pause button and a seek bar for a MediaPlayerControl. Once a player is set, a
 * Handler message with what 1 reads the position, duration and buffer level, draws them on a 0 to
 * 1000 scale and tells the ProgressListener. That message repeats about once a second while the
 * player is playing. Clicking the button toggles playback and restarts the update. Dragging the
 * bar seeks, holds the updates until the finger lifts, and tells the TrackingTouchListener at both
 * ends. The static helper classes each hold this controller and use its package-level members, so
 * they share one player, handler, set of listeners and last duration.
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

import com.ralnero.cheers.R;

public class SimpleMediaController extends RelativeLayout {

    public boolean autoHide = true;

    MediaPlayerControl mediaPlayer;
    ProgressListener progressListener;
    TrackingTouchListener trackingListener;

    /**
     * Total length read by the last updateProgress call, handed to the ProgressListener along with
     * the position.
     */
    long duration;

    /**
     * Every path that starts an update goes through postProgressUpdate, so pending copies are
     * dropped before a new one is sent.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new ProgressUpdateHandler(this);
    Runnable progressRunnable;

    // UI elements
    private ImageButton playButton;
    private ProgressBar progressBar;

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);
    private PlayPauseClickListener playClickListener = new PlayPauseClickListener(this);


    public SimpleMediaController(Context context) {
        this(context, null);
    }

    public SimpleMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflation must come first, because the lookups below read child views from this layout.
        inflate(context, R.layout.simple_media_controller, this);

        // play button
        playButton = (ImageButton) findViewById(R.id.play);
        playButton.setOnClickListener(playClickListener);

        // progress
        progressBar = (SeekBar) findViewById(R.id.bar_progress);
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setOnSeekBarChangeListener(seekListener);
                seeker.setThumbOffset(1);
            }
            // Progress is kept in thousandths of the duration, and both updateProgress and the
            // seek listener rely on that scale.
            progressBar.setMax(1000);
        }
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mediaPlayer = player;
        // Starts the progress loop at once so the new player's state shows without waiting for a
        // tap.
        updatePlayButton();
        postProgressUpdate();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updatePlayButton();
    }

    /**
     * Returns the position in the player's units, or 0 with nothing drawn when no player is set.
     * For position 30000 and duration 120000 the bar gets 1000 * 30000 / 120000 = 250, and a 40
     * percent buffer gives secondary progress 400.
     */
    final long updateProgress() {
        if (mediaPlayer == null) {
            return 0;
        }

        int curPos = mediaPlayer.getCurrentPosition();
        int total = mediaPlayer.getDuration();

        if (progressBar != null) {
            // A zero or negative duration skips the primary bar, which avoids dividing by zero,
            // but the buffer level is still drawn.
            if (total > 0) {
                // Multiplying as long keeps 1000 * curPos from overflowing int for long media.
                long ratio = 1000L * curPos / total;
                progressBar.setProgress((int) ratio);
            }
            int bufferRatio = mediaPlayer.getBufferPercentage();
            progressBar.setSecondaryProgress(bufferRatio * 10);
        }

        duration = total;
        return curPos;
    }

    final void updatePlayButton() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                playButton.setImageResource(R.drawable.player_pause);
            } else {
                playButton.setImageResource(R.drawable.player_play);
            }
        }
    }

    /**
     * Removing any queued what-1 message before sending one keeps a single update chain alive, so
     * repeated calls don't stack parallel once-a-second loops.
     */
    private void postProgressUpdate() {
        if (handler != null) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    final void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        updatePlayButton();
    }

    /**
     * Enable or disable all controller ui items
     */
    @Override
    public void setEnabled(boolean enable) {
        if (playButton != null) {
            playButton.setEnabled(enable);
        }

        if (progressBar != null) {
            progressBar.setEnabled(enable);
        }

        super.setEnabled(enable);
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void setOnTrackingTouchListener(TrackingTouchListener listener) {
        trackingListener = listener;
    }

    /**
     * Message 1 refreshes the bar and, while playing, comes again at the next whole second.
     */
    static class ProgressUpdateHandler extends Handler {
        private final SimpleMediaController controller;

        ProgressUpdateHandler(SimpleMediaController controller) {
            this.controller = controller;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                return;
            }
            long pos = controller.updateProgress();
            if (controller.progressListener != null) {
                controller.progressListener.onProgress(pos, controller.duration);
            }
            if (controller.mediaPlayer != null && controller.mediaPlayer.isPlaying()) {
                // The delay lines the next update up with the next whole second of playback. At
                // position 12345 it waits 1000 - 345 = 655 ms. Once playback stops the chain ends
                // until postProgressUpdate runs again.
                sendMessageDelayed(obtainMessage(1), 1000 - (pos % 1000));
            }
        }
    }

    static class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        private final SimpleMediaController controller;

        SeekBarListener(SimpleMediaController controller) {
            this.controller = controller;
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Stops the update loop so timed refreshes don't move the thumb while the user drags
            // it.
            controller.handler.removeMessages(1);
            if (controller.trackingListener != null) {
                controller.trackingListener.onTrackingStarted();
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser && controller.mediaPlayer != null) {
                // Maps the 0 to 1000 bar value back to a position, so progress 500 of duration
                // 120000 seeks to 60000. Only user drags seek, which keeps setProgress calls from
                // updateProgress from feeding back into seekTo.
                long newPosition = (controller.mediaPlayer.getDuration() * (long) progress) / 1000L;
                controller.mediaPlayer.seekTo((int) newPosition);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            controller.updatePlayButton();
            // Restarts the loop that onStartTrackingTouch stopped.
            controller.postProgressUpdate();
            if (controller.trackingListener != null) {
                controller.trackingListener.onTrackingStopped();
            }
        }
    }

    static class PlayPauseClickListener implements OnClickListener {
        private final SimpleMediaController controller;

        PlayPauseClickListener(SimpleMediaController controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(View v) {
            controller.togglePlayPause();
            // Needed because the handler only reschedules while playing, so after a start the loop
            // would otherwise stay stopped.
            controller.postProgressUpdate();
        }
    }
}
