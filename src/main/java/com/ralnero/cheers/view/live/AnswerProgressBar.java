/*
 * Draws a pill-shaped progress bar. The background is a rounded rectangle filled with either a
 * plain colour or a fixed cyan-to-violet gradient, with a dark-gray outline on top. The progress
 * fill is mProgress / mMax of the width, in a colour picked by Type. onDraw paints the background
 * first so the fill lands on top of it. setMax, setProgress and setType invalidate the view.
 * setColor only stores its values, so they appear at the next redraw.
 */
package com.ralnero.cheers.view.live;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ralnero.cheers.R;
import com.ralnero.cheers.utils.Constant;

public class AnswerProgressBar extends View {
    private float strokeWidth;
    private Paint bkgPaint;
    private Paint progressPaint;
    /**
     * Selects the fill colour in drawProgress; Gray, and any value not listed there, falls back to
     * Constant.COLOR_GRAY.
     */
    private Type mType = Type.Gray;

    private int mMax = 100;
    private int mProgress = 0;

    //是否使用渐变背景
    boolean isjinabian = false;

    public enum Type {
        Gray, Red, Yellow,Pecent_correct,Pecent_nomal,Pecent_error,
    }

    public AnswerProgressBar(Context context) {
        super(context);
        init();
    }

    public AnswerProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnswerProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Every rectangle is inset by strokeWidth on each side, so the outline drawn at that width
        // stays inside the view bounds.
        strokeWidth = getResources().getDimension(R.dimen.answer_progressbar_stroke_width);

        bkgPaint = new Paint();
        bkgPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBkg(canvas);
        drawProgress(canvas);
    }

    /**
     * Fill colour used when the gradient is off.
     */
    int color = Color.parseColor("#ecebf2");

    /**
     * Does not invalidate, so the new colour or gradient choice shows only when something else
     * triggers a draw.
     */
    public void setColor(int color, boolean isjinabian) {
        this.color = color;
        this.isjinabian = isjinabian;

    }

    private void drawBkg(Canvas canvas) {
        bkgPaint.setStyle(Paint.Style.FILL);


            if (isjinabian) {
                // The gradient endpoints are fixed pixel coordinates, not the view size; MIRROR
                // reflects the colours beyond them.
                LinearGradient mGradient = new LinearGradient(0, 100, 1000, 500, Color.parseColor("#5ceefe"), Color.parseColor("#7f29f9"), Shader.TileMode.MIRROR);
                bkgPaint.setShader(mGradient);
            } else {
                bkgPaint.setColor(color);
            }



        RectF bkgRectF = new RectF(getPaddingLeft() + strokeWidth, getPaddingTop() + strokeWidth, getWidth() - getPaddingRight() - strokeWidth, getHeight() - getPaddingBottom() - strokeWidth);
        // A corner radius of half the height makes both ends semicircular.
        canvas.drawRoundRect(bkgRectF, getHeight() / 2, getHeight() / 2, bkgPaint);

        bkgPaint.setStyle(Paint.Style.STROKE);
        // The shader is cleared before the outline; otherwise the gradient would paint the outline
        // and would also override the plain colour on later frames.
        bkgPaint.setShader(null);
        bkgPaint.setColor(Constant.COLOR_DARK_GRAY);
        bkgPaint.setStrokeWidth(getResources().getDimension(R.dimen.answer_progressbar_stroke_width));
        canvas.drawRoundRect(bkgRectF, getHeight() / 2, getHeight() / 2, bkgPaint);

    }

    private void drawProgress(Canvas canvas) {

        // Nothing is drawn when progress is zero or negative or max is not positive, which also
        // keeps the division at the width calculation away from zero.
        if (mProgress > 0 && mMax > 0) {

            progressPaint.setStyle(Paint.Style.FILL);
            progressPaint.setColor(mType == Type.Yellow ? Constant.COLOR_YELLOW :
                    mType == Type.Red ? Constant.COLOR_RED :
                            mType == Type.Pecent_correct ? Constant.COLOR_INFLAT_PECENT_CORRECT :
                                    mType == Type.Pecent_error ? Constant.COLOR_INFLAT_PECENT_ERROR :
                                            mType == Type.Pecent_nomal ? Constant.COLOR_INFLAT_PECENT_NOMAL :
                                                    Constant.COLOR_GRAY);

            // Full progress fills the whole background rectangle, ends included.
            if (mProgress == mMax) {

                RectF progressRectF = new RectF(getPaddingLeft() + strokeWidth, getPaddingTop() + strokeWidth, getWidth() - getPaddingRight() - strokeWidth, getHeight() - getPaddingBottom() - strokeWidth);
                canvas.drawRoundRect(progressRectF, getHeight() / 2, getHeight() / 2, progressPaint);

            } else {

                // Left cap: drawArc starts at 90 degrees (bottom) and sweeps 180 degrees clockwise
                // through the left to the top, giving the left half-disc.
                RectF progressHeadRectF = new RectF(getPaddingLeft() + strokeWidth, getPaddingTop() + strokeWidth, getHeight(), getHeight() - getPaddingBottom() - strokeWidth);
                canvas.drawArc(progressHeadRectF, 90, 180, true, progressPaint);

                // The body spans the width minus one height, scaled by progress, plus one height
                // for the caps; with width 500, height 50 and progress 40 of 100, this gives 40 *
                // 450 / 100 + 50 = 230.
                int rectPartWidth = (int) (mProgress * (getWidth() - getHeight()) * 1.0f / mMax) + getHeight();
                RectF progressRectF = new RectF(getPaddingLeft() + getHeight() / 2, getPaddingTop() + strokeWidth, getPaddingLeft() + rectPartWidth - strokeWidth - getHeight() / 2, getHeight() - getPaddingBottom() - strokeWidth);
                canvas.drawRect(progressRectF, progressPaint);

                // The outline is drawn again because the partial fill, painted after drawBkg,
                // would otherwise cover it.
                RectF frameRectF = new RectF(getPaddingLeft() + strokeWidth, getPaddingTop() + strokeWidth, getWidth() - getPaddingRight() - strokeWidth, getHeight() - getPaddingBottom() - strokeWidth);
                bkgPaint.setStyle(Paint.Style.STROKE);
                bkgPaint.setColor(Constant.COLOR_DARK_GRAY);
                bkgPaint.setStrokeWidth(getResources().getDimension(R.dimen.answer_progressbar_stroke_width));
                canvas.drawRoundRect(frameRectF, getHeight() / 2, getHeight() / 2, bkgPaint);

            }

        }
    }

    /**
     * Stored as given, with no clamping against the current progress.
     */
    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setType(Type type) {
        mType = type;
        invalidate();
    }
}
