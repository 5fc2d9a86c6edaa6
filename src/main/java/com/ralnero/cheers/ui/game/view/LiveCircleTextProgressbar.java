/*
 * A circular countdown widget drawn over a TextView. onDraw paints a filled inner circle, an
 * outline ring, the current text centered, and a progress arc whose sweep follows progress (0 to
 * 100). start() posts progressChangeTask, which steps progress by one on each run, notifies the
 * listener, redraws and reposts itself every timeMillis / 100 ms. Once a step leaves 0..100, the
 * value is clamped and the chain ends. In COUNT mode each tick also replaces the text with the
 * remaining whole seconds; stop() removes the queued task, and clear() also sets isOver so the
 * task stops reposting.
 */
package com.ralnero.cheers.ui.game.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.ralnero.cheers.R;

public class LiveCircleTextProgressbar extends TextView {

    private int outLineColor = Color.BLACK; //外圆边线颜色
    private int outLineWidth = 2; //外圆边线大小
    /**
     * Inner circle fill color for each drawable state. It is replaced from the styleable attribute
     * in initialize and by setInCircleColor.
     */
    private ColorStateList inCircleColors = ColorStateList.valueOf(Color.TRANSPARENT); // 内圆背景色,两种状态
    /**
     * Last resolved state color, used by validateCircleColor to tell whether a state change needs
     * a redraw; onDraw resolves the color again itself.
     */
    private int circleColor;//内圆 渲染颜色
    private int progressLineColor = Color.BLUE;//进度圈 颜色
    private int progressLineWidth = 9; //进度圈 宽度
    private Paint mPaint = new Paint();
    private RectF mArcRect = new RectF();
    /**
     * Percentage that sets the arc sweep. setProgress clamps it to 0..100, and the tick task
     * clamps it when a step takes it out of range.
     */
    private int progress = 100;//进度  结束时进度为0，开始时为100
    private ProgressType mProgressType = ProgressType.COUNT_BACK; //进度变化 正向计数 和负向计数
    /**
     * Total run time in ms. Each tick waits timeMillis / 100, so the default 9000 gives 90 ms
     * steps and about 9 s from 100 to 0.
     */
    private long timeMillis = 9000;
    private OnCountdownProgressListener mCountdownProgressListener;
    final Rect bounds = new Rect();
    /**
     * Caller-chosen id passed back as the first argument of onProgress.
     */
    private int listenerWhat = 0;
    //控制倒计时进度变化
    private Runnable progressChangeTask = new Runnable() {
        @Override
        public void run() {
            // Drops any other queued copy of this task so only one chain of ticks runs.
            removeCallbacks(this);
            switch (mProgressType) {
                case COUNT:
                    progress++;
                    break;
                case COUNT_BACK:
                    progress--;
                    break;
            }
            // After clear() the step above still happens, but nothing is notified, redrawn or
            // reposted.
            if (!isOver) {
                // In COUNT_BACK the run that reaches 0 still notifies and reposts. The next run
                // makes it -1, which falls to the else branch, is clamped to 0 and ends the chain.
                if (progress >= 0 && progress <= 100) {
                    if (mCountdownProgressListener != null)
                        mCountdownProgressListener.onProgress(listenerWhat, progress);
                    invalidate();
                    updateTextByProgress(progress);
                    // The delay uses integer division, so a timeMillis under 100 gives a 0 ms
                    // delay.
                    LiveCircleTextProgressbar.this.postDelayed(this, timeMillis / 100);
                } else {
                    progress = validateProgress(progress);
                }
            }
        }
    };

    public LiveCircleTextProgressbar(Context context) {
        this(context, null);
    }

    public LiveCircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LiveCircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private boolean isOver = false;

    public void clear() {
        stop();
        isOver = true;
    }

    // 初始化Paint相关信息
    private void initialize(Context context, AttributeSet attrs) {
        mPaint.setAntiAlias(true); // 去除锯齿
        // Reads index 0 of the CircleTextProgressbar styleable as the inner color list, defaulting
        // to transparent. recycle must follow the last read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleTextProgressbar);
        inCircleColors = ta.hasValue(0)
                ? ta.getColorStateList(0)
                : ColorStateList.valueOf(Color.TRANSPARENT);
        circleColor = inCircleColors.getColorForState(getDrawableState(), Color.TRANSPARENT);
        ta.recycle();
    }

    // 重置进度
    private void resetProgress() {
        // COUNT starts at 0 so the arc grows; COUNT_BACK starts at 100 so it shrinks.
        switch (mProgressType) {
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = 100;
                break;
            default:
                return;
        }
    }

    // 根据进度更新动态更新的文本
    private void updateTextByProgress(int progress) {
        switch (mProgressType) {
            case COUNT:
                // Remaining seconds are (timeMillis - progress/100 * timeMillis) / 1000. For
                // example, 9000 ms at progress 50 gives 4.5, truncated to 4, plus 1 shows 5;
                // progress 100 shows 1.
                float timeRate = (timeMillis - ((progress / 100f) * timeMillis)) / 1000f;
                int countTime = (int) timeRate + 1;
                Log.i("剩余秒数", "剩余秒数：" + countTime);
                if (mCountdownProgressListener != null)
                    mCountdownProgressListener.countDownLeave(countTime);
                setText(String.valueOf(countTime));
                break;
        }
    }

    // 当颜色状态收到更改时调用
    private void validateCircleColor() {
        // Redraws only when the new state actually picks a different color.
        int circleColor = inCircleColors.getColorForState(getDrawableState(), Color.TRANSPARENT);
        if (this.circleColor != circleColor) {
            this.circleColor = circleColor;
            invalidate();
        }
    }

    // 验证进度
    private int validateProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    /**
     * Re-resolves the inner circle color after the view's drawable state changes.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        validateCircleColor();
    }

    /**
     * 获取当前进度
     *
     * @return 进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 获取进度类型
     *
     * @return {ProgressType} type
     */
    public ProgressType getProgressType() {
        return mProgressType;
    }

    /**
     * 获取计时总时间
     *
     * @return long TimeMillis
     */
    public long getTimeMillis() {
        return timeMillis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 内圆半径
        // 获取到drawing bounds, 也就是去除padding后的视图区域
        getDrawingRect(bounds);
        // Half the smaller side of the drawing rect. The int division runs before widening, so
        // 101x80 gives 40.
        float innerRadius = (bounds.height() > bounds.width() ? bounds.width() : bounds.height()) / 2;
        // The state color is resolved on every draw and used as the fill.
        int radius = inCircleColors.getColorForState(getDrawableState(), Color.TRANSPARENT);
        // 绘制内圆
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(radius);
        // The fill radius is shrunk by the outline width so the fill sits inside the ring.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(),
                          innerRadius - outLineWidth, mPaint);
        // 绘制圆环
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(outLineWidth);
        // A stroke is centered on its path, so radius innerRadius - outLineWidth / 2 keeps the
        // ring inside the bounds. Radius 40 with width 2 gives a path at 39 covering 38..40.
        mPaint.setColor(outLineColor);
        // 绘制外圆环
        canvas.drawCircle(bounds.centerX(), bounds.centerY(),
                          innerRadius - outLineWidth / 2, mPaint);


        // super.onDraw is never called, so the text is drawn here with the TextView's own paint.
        Paint mPaint2 = getPaint();
        mPaint2.setColor(this.getCurrentTextColor());
        mPaint2.setAntiAlias(true);
        mPaint2.setTextAlign(Paint.Align.CENTER);
        // 使居中
        float baseline = bounds.centerY() - (mPaint2.descent() + mPaint2.ascent()) / 2;


        // Ascent is negative, so subtracting half of descent + ascent from centerY centers the
        // glyph box vertically.
        canvas.drawText(getText().toString(), bounds.centerX(), baseline, mPaint2);


        // 绘制进度圈
        mPaint.setColor(progressLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(progressLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Insets the arc by half of progress width plus outline width so its stroke stays in
        // bounds; the defaults give (9 + 2) / 2 = 5 px.
        int halfProgressLine = progressLineWidth + outLineWidth;
        mArcRect.set(
                bounds.left + halfProgressLine / 2,
                bounds.top + halfProgressLine / 2,
                bounds.right - halfProgressLine / 2, bounds.bottom
                        - halfProgressLine / 2);
        // 画圆弧 第三个参数是圆弧起始角度，第四个参数是圆弧扫过的角度
        int sweepDegree = progress * 360 / 100;
        // Starts at 12 o'clock and sweeps clockwise progress * 360 / 100 degrees, so progress 25
        // gives 90.
        canvas.drawArc(mArcRect, -90, sweepDegree, false, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Adds room for the rings: with defaults, (2 + 9) * 4 = 44 px on the larger measured side,
        // so text measured 60x40 yields 104x104.
        int preferred = (outLineWidth + progressLineWidth) * 4;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int max = width > height ? width : height;
        max += preferred;
        setMeasuredDimension(max, max);
    }

    public void reStart() {
        // Resets first so a finished bar runs again from its start value.
        resetProgress();
        start();
    }

    /**
     * 设置倒计时进度监听
     *
     * @param mCountdownProgressListener OnCountdownProgressListener
     */
    public void setCountdownProgressListener(int what, OnCountdownProgressListener mCountdownProgressListener) {
        listenerWhat = what;
        this.mCountdownProgressListener = mCountdownProgressListener;
    }

    /**
     * 设置内圆颜色
     *
     * @param color 颜色
     */
    public void setInCircleColor(@ColorInt int color) {
        inCircleColors = ColorStateList.valueOf(color);
        invalidate();
    }

    /**
     * 设置外圆环轮廓线颜色
     *
     * @param color 颜色
     */
    public void setOutLineColor(@ColorInt int color) {
        this.outLineColor = color;
        invalidate();
    }

    /**
     * 设置外圆环轮廓线宽度
     *
     * @param color 宽度
     */
    public void setOutLineWidth(@ColorInt int color) {
        // The value is the outline stroke width in pixels, which also shifts the fill radius, arc
        // inset and measured size.
        this.outLineWidth = color;
        invalidate();
    }

    // 更改进度
    public void setProgress(int progress) {
        this.progress = validateProgress(progress);
        invalidate();
    }

    /**
     * 设置进度线颜色
     *
     * @param color 颜色
     */
    public void setProgressColor(@ColorInt int color) {
        this.progressLineColor = color;
        invalidate();
    }

    /**
     * 设置进度线宽度
     *
     * @param lineWidth 宽度
     */
    public void setProgressLineWidth(int lineWidth) {
        this.progressLineWidth = lineWidth;
        invalidate();
    }

    /**
     * 设置进度类型
     *
     * @param type 进度类型：正数,倒数
     */
    public void setProgressType(ProgressType type) {
        mProgressType = type;
        resetProgress();
        invalidate();
    }

    /**
     * 设置进度总时间
     *
     * @param timeMillis 总时间
     */
    public void setTimeMillis(long timeMillis) {
        // Applies from the next tick's delay; a tick already queued keeps its old delay.
        this.timeMillis = timeMillis;
        invalidate();
    }

    // 开始倒计时
    public void start() {
        // Stopping first keeps a second start() from queuing a parallel chain.
        stop();
        post(progressChangeTask);
    }

    // 停止倒计时
    public void stop() {
        removeCallbacks(progressChangeTask);
    }

    /**
     * onProgress fires on each in-range tick; countDownLeave fires only in COUNT mode with the
     * seconds shown.
     */
    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);

        void countDownLeave(int second);
    }

    public enum ProgressType {
        COUNT, // 正计时
        COUNT_BACK // 倒计时
    }
}
