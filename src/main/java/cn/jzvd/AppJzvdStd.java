package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

/**
 * The app's JzvdStd. The app's modified copy of JiaoZiVideoPlayer declared these listeners and their
 * setters in Jzvd itself; a class of that name here would clash with the library's, so they live in this
 * subclass, which the app's players extend. Each listener is called where its name says.
 */
public class AppJzvdStd extends JzvdStd {

    /** The playback position in milliseconds while the video plays (once per second of video). */
    public interface OnPlayPositoinListener {
        void onPosition(long position);
    }

    /** A click on the start/pause button. */
    public interface OnViewStartButtonClickListener {
        void onClick();
    }

    /** A drag of the progress bar that seeks back (left) or forward (right), with the position sought to. */
    public interface OnVideoTouchProgressForAndBackListener {
        void onVideoTouchLiftPosition(long position);

        void onVideoTouchRigthPosition(long position);
    }

    /** A slide on the full-screen video that seeks back (left) or forward (right), with the position sought to. */
    public interface OnVideoFullScreenTouchForAndBackListener {
        void onVideoTouchLiftPosition(long position);

        void onVideoTouchRigthPosition(long position);
    }

    protected OnPlayPositoinListener onPlayPositoinListener;
    protected OnViewStartButtonClickListener onViewStartButtonClickListener;
    protected OnVideoTouchProgressForAndBackListener onVideoTouchProgressForAndBackListener;
    protected OnVideoFullScreenTouchForAndBackListener onVideoFullScreenTouchForAndBackListener;

    private long lastPositionSecond = -1;
    private long trackingStartPosition;

    public AppJzvdStd(Context context) {
        super(context);
    }

    public AppJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayPositoinListener(OnPlayPositoinListener listener) {
        onPlayPositoinListener = listener;
    }

    public void setOnViewStartButtonClickListener(OnViewStartButtonClickListener listener) {
        onViewStartButtonClickListener = listener;
    }

    public void setVideoTouchProgressForAndBackListener(OnVideoTouchProgressForAndBackListener listener) {
        onVideoTouchProgressForAndBackListener = listener;
    }

    public void setOnVideoFullScreenTouchForAndBackListener(OnVideoFullScreenTouchForAndBackListener listener) {
        onVideoFullScreenTouchForAndBackListener = listener;
    }

    /** Called by the player's progress timer while it plays or is paused. */
    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        long second = position / 1000;
        if (currentState == CURRENT_STATE_PLAYING && second != lastPositionSecond) {
            lastPositionSecond = second;
            if (onPlayPositoinListener != null) {
                onPlayPositoinListener.onPosition(position);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start && onViewStartButtonClickListener != null) {
            onViewStartButtonClickListener.onClick();
        }
        super.onClick(v);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        trackingStartPosition = getCurrentPositionWhenPlaying();
        super.onStartTrackingTouch(seekBar);
    }

    /** The player seeks only while playing or paused; the listener hears of the same seeks. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        if (onVideoTouchProgressForAndBackListener != null
                && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
            long target = seekBar.getProgress() * getDuration() / 100;
            if (target > trackingStartPosition) {
                onVideoTouchProgressForAndBackListener.onVideoTouchRigthPosition(target);
            } else if (target < trackingStartPosition) {
                onVideoTouchProgressForAndBackListener.onVideoTouchLiftPosition(target);
            }
        }
    }

    /** The player seeks by a horizontal slide only in full screen (mChangePosition), when the finger lifts. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = super.onTouch(v, event);
        if (v.getId() == R.id.surface_container && event.getAction() == MotionEvent.ACTION_UP
                && mChangePosition && onVideoFullScreenTouchForAndBackListener != null) {
            if (mSeekTimePosition > mGestureDownPosition) {
                onVideoFullScreenTouchForAndBackListener.onVideoTouchRigthPosition(mSeekTimePosition);
            } else if (mSeekTimePosition < mGestureDownPosition) {
                onVideoFullScreenTouchForAndBackListener.onVideoTouchLiftPosition(mSeekTimePosition);
            }
        }
        return handled;
    }

    /** The full-screen player is a new instance of this class: it gets the same listeners. */
    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        Jzvd fullscreen = JzvdMgr.getSecondFloor();
        if (fullscreen instanceof AppJzvdStd && fullscreen != this) {
            AppJzvdStd copy = (AppJzvdStd) fullscreen;
            copy.onPlayPositoinListener = onPlayPositoinListener;
            copy.onViewStartButtonClickListener = onViewStartButtonClickListener;
            copy.onVideoTouchProgressForAndBackListener = onVideoTouchProgressForAndBackListener;
            copy.onVideoFullScreenTouchForAndBackListener = onVideoFullScreenTouchForAndBackListener;
        }
    }
}
