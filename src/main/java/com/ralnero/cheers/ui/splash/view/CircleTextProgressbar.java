/*
 * Animates a ring around the centred TextView text with a Runnable that posts itself again after
 * each step. reStart cancels any pending step, sets progress to the chosen direction's start and
 * posts the first step. Each step moves progress by one, tells the listener, redraws and posts the
 * next step until progress reaches 0 or 100. onDraw paints the fill, the outline, the text and
 * then the arc.
 */
package com.ralnero.cheers.ui.splash.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Round "skip" button of the splash ad: a filled circle with an outline, its text in the middle and
 * a progress ring that runs once over the given time. The listener hears the progress (0..100)
 * under the id it was set with.
 */
public class CircleTextProgressbar extends TextView {

    /**
     * COUNT fills the ring from 0 to 100, COUNT_BACK empties it from 100 to 0.
     */
    public enum ProgressType {
        COUNT,
        COUNT_BACK
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    private int outLineColor = Color.BLACK;
    private int outLineWidth = 2;
    private int inCircleColor = Color.TRANSPARENT;
    private int progressColor = Color.BLUE;
    private int progressLineWidth = 8;
    private ProgressType mProgressType = ProgressType.COUNT;
    /**
     * A run is 100 steps of timeMillis / 100 ms each, so the default 3000 gives a step every 30
     * ms.
     */
    private long timeMillis = 3000;
    private int progress = 0;
    private int listenerWhat = 0;
    private OnCountdownProgressListener mCountdownProgressListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(android.view.Gravity.CENTER);
        resetProgress();
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setInCircleColor(int inCircleColor) {
        this.inCircleColor = inCircleColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgressType(ProgressType progressType) {
        this.mProgressType = progressType;
        resetProgress();
        invalidate();
    }

    /**
     * How long one run of the ring takes.
     */
    public void setTimeMillis(int timeMillis) {
        // Each step reads it when posting the next, so a change also alters a running ring; under
        // 100 the delay rounds down to 0 ms.
        this.timeMillis = timeMillis;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.mCountdownProgressListener = listener;
    }

    /**
     * Starts the ring from its beginning.
     */
    public void reStart() {
        stop();
        resetProgress();
        postDelayed(progressChangeTask, timeMillis / 100);
    }

    public void stop() {
        removeCallbacks(progressChangeTask);
    }

    private void resetProgress() {
        progress = mProgressType == ProgressType.COUNT ? 0 : 100;
    }

    private final Runnable progressChangeTask = new Runnable() {
        @Override
        public void run() {
            // Drops any other queued copy of this task so that only one chain of steps runs.
            removeCallbacks(this);
            if (mProgressType == ProgressType.COUNT) {
                progress += 1;
            } else {
                progress -= 1;
            }
            // The end values 0 and 100 are still reported and drawn, but the inner check posts no
            // further step at them, which ends the run.
            if (progress >= 0 && progress <= 100) {
                if (mCountdownProgressListener != null) {
                    mCountdownProgressListener.onProgress(listenerWhat, progress);
                }
                invalidate();
                if (progress > 0 && progress < 100) {
                    postDelayed(progressChangeTask, timeMillis / 100);
                }
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Ends the chain of steps so nothing posts or redraws after the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(inCircleColor);
        canvas.drawCircle(cx, cy, radius - outLineWidth, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(outLineWidth);
        mPaint.setColor(outLineColor);
        // A stroke is centred on its path, so this puts the outline's outer edge on the view's
        // shorter side.
        canvas.drawCircle(cx, cy, radius - outLineWidth / 2f, mPaint);

        // The text is drawn after the circles so the fill cannot hide it, and before the arc so
        // the ring stays on top.
        super.onDraw(canvas);

        // Keeps the ring inside the outline. In a 100 px view with outline 2 and ring 8, inset is
        // 6, so the arc's radius is 44 and its stroke spans 40 to 48.
        float inset = progressLineWidth / 2f + outLineWidth;
        mArcRect.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        mPaint.setStrokeWidth(progressLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(progressColor);
        // Starts at -90 degrees, the top, and sweeps clockwise, so progress 25 gives 90 degrees.
        // The paint is still STROKE from the outline.
        canvas.drawArc(mArcRect, -90, 360 * progress / 100f, false, mPaint);
    }
}
