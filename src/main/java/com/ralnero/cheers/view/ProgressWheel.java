/*
 * Indeterminate spinner: a faint full ring with a 90-degree blue arc drawn over it. While
 * spinning, each onDraw moves the arc 8 degrees and requests the next animation frame, so the
 * speed follows the frame rate. onSizeChanged fits a square, inset by the stroke, inside the
 * padding; spin and stopSpinning switch the loop on and off.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 转圈的加载指示: 一段圆弧在灰色圆环上旋转，spin开始、stopSpinning停止
 */
public class ProgressWheel extends View {

    private static final int BAR_LENGTH = 90;
    private static final int DEGREES_PER_FRAME = 8;

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private boolean mSpinning = false;
    private float mProgress = 0;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 3dp wide.
        float width = 3 * getResources().getDisplayMetrics().density;
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(width);
        mRimPaint.setColor(0x33000000);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(width);
        mBarPaint.setColor(Color.parseColor("#638FF8"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on the oval's edge, so insetting by the full width keeps it inside
        // the view.
        float inset = mBarPaint.getStrokeWidth();
        // With no padding and a 100x60 size at density 1, size is 60, left is 20 and top is 0, so
        // the bounds become 23,3,77,57.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        mBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 360-degree sweep draws the whole ring, so the start angle has no effect.
        canvas.drawArc(mBounds, 360, 360, false, mRimPaint);
        if (mSpinning) {
            // Angle 0 points to 3 o'clock, so subtracting 90 puts the arc's start at 12 o'clock
            // when mProgress is 0.
            canvas.drawArc(mBounds, mProgress - 90, BAR_LENGTH, false, mBarPaint);
            // Wraps around; for example, 352 plus 8 becomes 0.
            mProgress = (mProgress + DEGREES_PER_FRAME) % 360;
            // Keeps redrawing only while mSpinning is true; after stopSpinning, the next draw
            // shows just the ring and schedules nothing.
            postInvalidateOnAnimation();
        }
    }

    public void spin() {
        mSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        mSpinning = false;
        // Reset so the next spin starts again at the top.
        mProgress = 0;
        invalidate();
    }

    public boolean isSpinning() {
        return mSpinning;
    }
}
