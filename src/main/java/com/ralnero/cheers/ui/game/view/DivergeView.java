/*
 * Animates pictures by drawing them itself, with no child views. startDiverges records a
 * DivergeInfo holding the provider's bitmap, a random cubic curve and a start time, then
 * invalidates. onDraw derives each entry's progress from the clock, draws it with falling alpha,
 * drops finished entries and keeps requesting frames while any remain. The list has no locking, so
 * startDiverges belongs on the UI thread like onDraw.
 */
package com.ralnero.cheers.ui.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Draws pictures that diverge from the bottom centre of the view to an end point (setEndPoint),
 * each along its own curve, fading out. startDiverges(key) adds one; the picture comes from the
 * DivergeViewProvider with that key.
 */
public class DivergeView extends View {

    /**
     * Lifetime of each picture in ms; progress is elapsed time divided by this.
     */
    private static final long DURATION = 2000;
    private final List<DivergeInfo> mDiverges = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private DivergeViewProvider mDivergeViewProvider;
    /**
     * When null, pictures end at the top centre of the view.
     */
    private PointF mEndPoint;

    public DivergeView(Context context) {
        this(context, null);
    }

    public DivergeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DivergeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDivergeViewProvider(DivergeViewProvider divergeViewProvider) {
        this.mDivergeViewProvider = divergeViewProvider;
    }

    public void setEndPoint(PointF endPoint) {
        this.mEndPoint = endPoint;
    }

    public void startDiverges(Object key) {
        if (mDivergeViewProvider == null) {
            return;
        }
        Bitmap bitmap = mDivergeViewProvider.getBitmap(key);
        if (bitmap == null) {
            return;
        }
        // The size is read now, and each entry keeps its points even if the view is resized later.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        DivergeInfo info = new DivergeInfo();
        info.bitmap = bitmap;
        // onDraw puts the bitmap's bottom centre on the curve point, so this start sets it on the
        // middle of the bottom edge.
        info.start = new PointF(width / 2f, height);
        info.end = mEndPoint != null ? mEndPoint : new PointF(width / 2f, 0);
        // Controls sit at three quarters and one quarter of the height with random x, giving each
        // picture its own sway. Math.max(1, ...) keeps nextInt valid when the width is 0.
        info.control1 = new PointF(mRandom.nextInt(Math.max(1, width)), height * 3 / 4f);
        info.control2 = new PointF(mRandom.nextInt(Math.max(1, width)), height / 4f);
        // Progress follows wall-clock time, so a late frame jumps ahead rather than slowing the
        // motion.
        info.startTime = System.currentTimeMillis();
        mDiverges.add(info);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = System.currentTimeMillis();
        Iterator<DivergeInfo> iterator = mDiverges.iterator();
        while (iterator.hasNext()) {
            DivergeInfo info = iterator.next();
            // Example: 500 ms after start, t = 0.25 and the alpha is (int)(255 * 0.75) = 191.
            float t = (now - info.startTime) / (float) DURATION;
            if (t >= 1) {
                // Removing through the iterator is what allows deletion inside this loop without
                // ConcurrentModificationException.
                iterator.remove();
                continue;
            }
            float u = 1 - t;
            float x = u * u * u * info.start.x + 3 * u * u * t * info.control1.x + 3 * u * t * t * info.control2.x + t * t * t * info.end.x;
            float y = u * u * u * info.start.y + 3 * u * u * t * info.control1.y + 3 * u * t * t * info.control2.y + t * t * t * info.end.y;
            // The Paint is shared by all entries, so the alpha is set again before every bitmap.
            mPaint.setAlpha((int) (255 * u));
            canvas.drawBitmap(info.bitmap, x - info.bitmap.getWidth() / 2f, y - info.bitmap.getHeight(), mPaint);
        }
        if (!mDiverges.isEmpty()) {
            // Frames are requested only while entries remain; once the list is empty, drawing
            // stops until the next startDiverges.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending entries are dropped, so a reattached view starts with none.
        mDiverges.clear();
    }

    private static class DivergeInfo {
        Bitmap bitmap;
        PointF start;
        PointF end;
        PointF control1;
        PointF control2;
        long startTime;
    }

    public interface DivergeViewProvider {
        Bitmap getBitmap(Object obj);
    }
}
