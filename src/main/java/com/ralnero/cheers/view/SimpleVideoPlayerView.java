/*
 * Combines a SimpleVideoView with a SimpleMediaController into a player that hides itself when its
 * close button is tapped or playback completes. Starting playback through setVideoPath or resume
 * goes ahead directly on Wi-Fi. On a mobile connection it asks through a confirmation dialog
 * first, and with neither connection it plays nothing. pause saves the position and completion
 * state so that resume can continue from there. A single tap fades the close button and slides the
 * controller in or out. A 5 second timer on one Handler hides them again, and it is held off while
 * the seek bar is dragged.
 */
package com.ralnero.cheers.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnero.cheers.R;
import com.ralnero.cheers.dialog.ConfirmDialog;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.util.NetworkUtils;
import com.ralnero.cheers.view.ijkplayer.SimpleVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SimpleVideoPlayerView extends RelativeLayout implements View.OnClickListener, TrackingTouchListener, IMediaPlayer.OnCompletionListener {
    final static String TAG = SimpleVideoPlayerView.class.getSimpleName();

    // UI elements
    private RelativeLayout bufferingIndicator;
    SimpleVideoView videoView;
    SimpleMediaController mediaController;
    ImageView closeButton;

    /**
     * Kept so resume and the confirmation dialog can replay the same source.
     */
    String videoUrl;
    /**
     * Position saved by pause; resume treats 0 as nothing to restore.
     */
    private int currentPos;
    boolean controlsVisible = true;
    /**
     * Whether playback had finished at the last pause; resume starts nothing while it is set.
     */
    private boolean completed = false;

    // Controller hiding
    private Handler handler = new Handler();
    /**
     * The Handler is created on the constructing thread, so this task runs on that thread's
     * looper.
     */
    private Runnable hideControlsTask = new HideControlsTask(this);

    private Context context;

    private GestureDetector gestureDetector;

    public SimpleVideoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleVideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        // Native libraries are loaded before initViews inflates the layout that holds the video
        // view.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        initViews();

        gestureDetector = new GestureDetector(this.context, new GestureListener(this));
    }

    private void initViews() {

        inflate(context, R.layout.simple_video_player, this);

        bufferingIndicator = (RelativeLayout) findViewById(R.id.buffering_indicator);

        mediaController = (SimpleMediaController) findViewById(R.id.media_controller);
        // Lets a seek-bar drag hold off the auto-hide timer.
        mediaController.setOnTrackingTouchListener(this);

        videoView = (SimpleVideoView) findViewById(R.id.direct_video_div);
        videoView.setMediaController(mediaController);
        videoView.setMediaBufferingIndicator(bufferingIndicator);
        videoView.setOnCompletionListener(this);

        closeButton = (ImageView) findViewById(R.id.btn_close_player);
        closeButton.setOnClickListener(this);
    }

    /**
     * Cancelling the dialog leaves playback stopped. Confirming replays videoUrl and passes the
     * given flag as playVideo's second argument.
     */
    private void showRetryDialog(boolean isShowTaoquanMaterial) {
        ConfirmDialog retryDialog = new ConfirmDialog(context);
        retryDialog.setCancelable(true);
        retryDialog.setCanceledOnTouchOutside(false);

        retryDialog.setTitle(R.string.tip);
        retryDialog.setMessage(R.string.retry_video_by_cellular);
        retryDialog.setNegativeButton(R.string.cancel, null);
        retryDialog.setPositiveButton(R.string.goahead, new RetryClickListener(this, isShowTaoquanMaterial));
        retryDialog.show();
    }

    public void setVideoPath(String videoUrl) {
        this.videoUrl = videoUrl;

        // Only Wi-Fi plays at once; on mobile the dialog decides. The hide timer is scheduled in
        // every case, including when nothing plays.
        if (NetworkUtils.isWifiConnected(context)) {
            videoView.playVideo(this.videoUrl, true);
        } else {
            if (NetworkUtils.isMobileConnected(context)) {
                showRetryDialog(true);
            }
        }

        scheduleHide();
    }

    public void resume() {
        LogUtils.d(TAG, "onResume --> in. isCurVideoCompleted:" + completed + " mCurrentPos:" + currentPos);
        // There are three cases. With nothing saved and not finished, playback restarts without a
        // start position. With a saved position, that position is set first and then played. A
        // finished video is left alone. Each play goes through the same Wi-Fi or mobile check as
        // setVideoPath.
        if (currentPos == 0) {
            if (!completed) {
                if (NetworkUtils.isWifiConnected(context)) {
                    videoView.playVideo(videoUrl, false);
                } else {
                    if (NetworkUtils.isMobileConnected(context)) {
                        showRetryDialog(false);
                    }
                }
            }
        } else if (!completed) {
            videoView.setStartPosition(currentPos);
            if (NetworkUtils.isWifiConnected(context)) {
                videoView.playVideo(videoUrl, false);
            } else {
                if (NetworkUtils.isMobileConnected(context)) {
                    showRetryDialog(false);
                }
            }
        }
    }


    public void pause() {
        // Position and completion are captured before stopPlayback so resume has them.
        currentPos = videoView.getCurrentPosition();
        if (videoView.isCompleted()) {
            completed = true;
        } else {
            completed = false;
        }
        videoView.stopPlayback();
        LogUtils.d(TAG, "onPause --> in. isCurVideoCompleted:" + completed);
    }

    /**
     * Both animations run 300 ms, and their listeners make the views visible at the start so they
     * are seen while fading or sliding in. The controller slides up from one controller height
     * below its resting place to 0. Each time the controls appear a fresh hide is scheduled.
     */
    final void showControls() {
        controlsVisible = true;
        ObjectAnimator fade = ObjectAnimator.ofFloat(closeButton, "alpha", 0f, 1f).setDuration(300);
        fade.addListener(new ShowControlsAnimatorListener(this));
        fade.start();
        ObjectAnimator slide = ObjectAnimator.ofFloat(mediaController, "translationY", mediaController.getHeight(), 0f).setDuration(300);
        slide.addListener(new ShowControlsEndListener(this));
        slide.start();

        scheduleHide();
    }

    final void hideControls() {
        // Cancels a pending timed hide because the controls are being hidden now.
        handler.removeCallbacks(hideControlsTask);
        controlsVisible = false;
        ObjectAnimator fade = ObjectAnimator.ofFloat(closeButton, "alpha", 1f, 0f).setDuration(300);
        fade.addListener(new HideControlsAnimatorListener(this));
        fade.start();
        ObjectAnimator slide = ObjectAnimator.ofFloat(mediaController, "translationY", 0f, mediaController.getHeight()).setDuration(300);
        slide.addListener(new HideControlsEndListener(this));
        slide.start();
    }

    private void scheduleHide() {
        handler.removeCallbacks(hideControlsTask);
        // Cancelling first leaves at most one pending hide, so each call restarts the full 5000 ms
        // wait.
        handler.postDelayed(hideControlsTask, 5000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close_player:
                // Closing stops playback and removes the whole player from layout with GONE, not
                // just the controls.
                videoView.stopPlayback();
                this.setVisibility(GONE);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is reported as handled, so the detector receives the complete gesture it
        // needs to confirm single taps.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onTrackingStarted() {
        // Keeps the controls up during a seek-bar drag; onTrackingStopped restarts the full wait.
        handler.removeCallbacks(hideControlsTask);
    }

    @Override
    public void onTrackingStopped() {
        scheduleHide();
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Finishing playback hides the whole player.
        this.setVisibility(GONE);
    }

    static class HideControlsTask implements Runnable {
        private final SimpleVideoPlayerView view;

        HideControlsTask(SimpleVideoPlayerView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Skips the hide when the controls are already hidden.
            if (view.controlsVisible) {
                view.hideControls();
            }
        }
    }

    /**
     * A single tap shows or hides the close button and the controller.
     */
    static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private final SimpleVideoPlayerView view;

        GestureListener(SimpleVideoPlayerView view) {
            this.view = view;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (view.controlsVisible) {
                view.hideControls();
            } else {
                view.showControls();
            }
            return true;
        }
    }

    /**
     * The user agreed to play over the mobile network.
     */
    static class RetryClickListener implements DialogInterface.OnClickListener {
        private final SimpleVideoPlayerView view;
        private final boolean fromStart;

        RetryClickListener(SimpleVideoPlayerView view, boolean fromStart) {
            this.view = view;
            this.fromStart = fromStart;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Uses the flag captured when the dialog was built: true when it came from
            // setVideoPath and false when it came from resume.
            view.videoView.playVideo(view.videoUrl, fromStart);
            dialog.dismiss();
        }
    }

    static class ShowControlsAnimatorListener extends AnimatorListenerAdapter {
        private final SimpleVideoPlayerView view;

        ShowControlsAnimatorListener(SimpleVideoPlayerView view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Made visible as the fade begins so the alpha change can be seen.
            view.closeButton.setVisibility(VISIBLE);
        }
    }

    static class ShowControlsEndListener extends AnimatorListenerAdapter {
        private final SimpleVideoPlayerView view;

        ShowControlsEndListener(SimpleVideoPlayerView view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            view.mediaController.setVisibility(VISIBLE);
        }
    }

    static class HideControlsAnimatorListener extends AnimatorListenerAdapter {
        private final SimpleVideoPlayerView view;

        HideControlsAnimatorListener(SimpleVideoPlayerView view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // If showControls ran during this 300 ms fade, controlsVisible is true again and the
            // button stays visible.
            if (!view.controlsVisible) {
                view.closeButton.setVisibility(INVISIBLE);
            }
        }
    }

    static class HideControlsEndListener extends AnimatorListenerAdapter {
        private final SimpleVideoPlayerView view;

        HideControlsEndListener(SimpleVideoPlayerView view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Same check as the close button: a show that started mid-slide keeps the controller
            // visible.
            if (!view.controlsVisible) {
                view.mediaController.setVisibility(INVISIBLE);
            }
        }
    }
}
