/*
 * Draws one underline bar that follows a ViewPager's scroll. setViewPager registers this view as
 * the pager's page-change listener. The three callbacks store the page, offset and scroll state,
 * then invalidate. onDraw turns those values into a rectangle one page-slot wide. Every callback
 * also forwards its event to the listener set with setOnPageChangeListener.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line under the tabs that follows the bound ViewPager: it covers 1/count of the width and
 * slides with the pages. Page changes are passed on to the listener set here.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private boolean fades = true;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private int currentPage;
    private float positionOffset;

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rebinding the same pager does nothing. Otherwise the old pager stops driving this view
     * before the new one is attached. The new pager must not be null, because
     * addOnPageChangeListener is called on it.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    /**
     * With fades on, the line is drawn only while the pages move.
     */
    public void setFades(boolean fades) {
        this.fades = fades;
        invalidate();
    }

    public void setSelectedColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Share of the width the line takes inside its page slot (1 = the whole slot).
     */
    protected float lineWidthRatio() {
        return 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // A count of 0 would divide by zero below. With fades on, the bar is hidden whenever the
        // pager is idle.
        if (count == 0 || (fades && scrollState == ViewPager.SCROLL_STATE_IDLE)) {
            return;
        }
        // Example: width 300, no padding, 3 pages gives pageWidth 100. On page 1 scrolled halfway
        // (offset 0.5), left is 100 * 1.5 = 150, so with ratio 1 the bar spans 150 to 250. A ratio
        // below 1 centers a shorter bar in the same slot.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float lineWidth = pageWidth * lineWidthRatio();
        float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset) + (pageWidth - lineWidth) / 2f;
        canvas.drawRect(left, getPaddingTop(), left + lineWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        currentPage = position;
        positionOffset = offset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // During a drag or settle, onPageScrolled already keeps position and offset current. So a
        // selection moves the bar only when the pager is idle.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            positionOffset = 0;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Invalidating here makes the bar appear or vanish with fades on as the state leaves or
        // returns to idle.
        scrollState = state;
        invalidate();
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
