/*
 * Draws the platform's horizontal progress bar and, while the visibility is Visible, writes the
 * whole-number percentage over it, right-aligned at the inner right edge and centred vertically.
 */
package com.cheers.okhttplibrary.utils.okhttp.download.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that can write its percentage at the right end.
 */
public class NumberProgressBar extends ProgressBar {

    public enum ProgressTextVisibility {
        Visible, Invisible
    }

    private ProgressTextVisibility textVisibility = ProgressTextVisibility.Visible;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        // The platform horizontal style is the default style attribute, so the bar is drawn as a
        // horizontal bar.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.parseColor("#638ff8"));
        // 10sp is converted to pixels for the display's density and font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setProgressTextVisibility(ProgressTextVisibility visibility) {
        textVisibility = visibility;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getMax() > 0 keeps the division below from dividing by zero.
        if (textVisibility == ProgressTextVisibility.Visible && getMax() > 0) {
            // Integer division truncates: progress 37 of max 120 gives 3700 / 120 = 30, drawn as
            // "30%".
            String text = (getProgress() * 100 / getMax()) + "%";
            // ascent is negative and descent positive, so subtracting their mean from half the
            // height centres the text vertically.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            // With right alignment, x is where the text ends: the right edge minus the right
            // padding.
            canvas.drawText(text, getWidth() - getPaddingRight(), y, textPaint);
        }
    }
}
