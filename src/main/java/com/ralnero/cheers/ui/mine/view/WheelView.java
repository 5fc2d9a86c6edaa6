/*
 * Keeps the wheel's position as one pixel offset, scrollY, and currentItem follows it as the
 * nearest whole row; drags, flings, snaps and programmatic jumps all move that offset. Touch moves
 * call scrollBy directly, while flings and snaps run on a Scroller that computeScroll drains frame
 * by frame back through scrollBy, so clamping and change events are the same on every path. When
 * motion ends, justify aligns the offset to a row, and the end of the turn is reported only once
 * it is aligned. Row views come from the adapter once per index and stay cached until the data
 * changes, and all rows take the height of item 0.
 */
package com.ralnero.cheers.ui.mine.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.ralnero.cheers.ui.mine.adapters.WheelViewAdapter;

/**
 * A wheel picker: the items of its adapter stand one above the other, the current one in the
 * middle between two lines. Dragging or flinging turns the wheel; when it stops, the item nearest
 * the middle becomes the current item. Changes of the current item are told to the changing
 * listeners, the start and end of a turn to the scrolling listeners, a tap on an item to the
 * clicking listeners.
 */
public class WheelView extends View {

    /**
     * With 5 rows and 80 px items the view asks for 400 px plus padding.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Milliseconds for a snap and for an animated setCurrentItem.
     */
    private static final int SNAP_DURATION = 200;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int currentItem = 0;
    /**
     * 0 means not measured yet; getItemHeight then measures again, and onDataChanged sets it back
     * to 0.
     */
    private int itemHeight;
    /**
     * How far the wheel is turned, in pixels: item i stands in the middle at i * itemHeight.
     */
    private int scrollY;
    /**
     * Set from startScrolling until finishScrolling, so each turn sends one started and one
     * finished event.
     */
    private boolean isScrollingPerformed;

    private final Scroller scroller;
    /**
     * Obtained on the first touch event and recycled at up or cancel.
     */
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minimumFlingVelocity;
    private float lastTouchY;
    /**
     * Press point used for the slop test; lastTouchY instead follows each handled move.
     */
    private float downY;
    private boolean isDragging;

    /**
     * Built by the adapter once per index, with no convertView, and cleared whenever the data
     * changes.
     */
    private final SparseArray<View> itemViews = new SparseArray<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final java.util.List<OnWheelChangedListener> changingListeners = new java.util.ArrayList<>();
    private final java.util.List<OnWheelScrollListener> scrollingListeners = new java.util.ArrayList<>();
    private final java.util.List<OnWheelClickedListener> clickingListeners = new java.util.ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        linePaint.setColor(Color.parseColor("#dddddd"));
        // At least 1 px, otherwise one dp: density 3 gives a 3 px line.
        linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // Unregister first so the old adapter no longer calls into this view; a null adapter still
        // resets the wheel through onDataChanged.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        onDataChanged();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // Takes effect at the next measure, where the height is count item heights plus padding.
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes index the current item, turning the wheel to it (animated or at once).
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        // With no items the call does nothing and currentItem keeps its value.
        if (count == 0) {
            return;
        }
        // Clamped: index 9 with 5 items becomes 4.
        index = Math.max(0, Math.min(count - 1, index));
        // Stops a running fling or snap so it cannot carry the wheel past the new target.
        scroller.forceFinished(true);
        int height = getItemHeight();
        if (animated && height > 0) {
            // currentItem then changes step by step through computeScroll, so going from 1 to 3
            // tells listeners 1→2 and then 2→3.
            scroller.startScroll(0, scrollY, 0, index * height - scrollY, SNAP_DURATION);
            postInvalidateOnAnimation();
        } else {
            scrollY = index * height;
            updateCurrentItem(index);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void onDataChanged() {
        // Drops the cached views and height so the new data's rows are built and measured afresh.
        itemViews.clear();
        itemHeight = 0;
        int count = getItemsCount();
        if (count == 0) {
            // Reset without telling the changing listeners.
            currentItem = 0;
            scrollY = 0;
        } else if (currentItem >= count) {
            scroller.forceFinished(true);
            // A current item past the new end moves to the last one and is reported: current 7
            // with 5 items gives scrollY 4*h and an event (7, 4).
            scrollY = (count - 1) * getItemHeight();
            updateCurrentItem(count - 1);
        } else {
            scrollY = currentItem * getItemHeight();
        }
        requestLayout();
        invalidate();
    }

    private void updateCurrentItem(int index) {
        // Listeners hear only real changes, with the old index captured before it is overwritten.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private View getItemView(int index) {
        View view = itemViews.get(index);
        if (view == null) {
            view = viewAdapter.getItem(index, null, null);
            itemViews.put(index, view);
        }
        // Before the first layout getWidth is 0, so the width is clamped to 0 rather than going
        // negative.
        int width = Math.max(getWidth() - getPaddingLeft() - getPaddingRight(), 0);
        // Re-measured when the width changed or onSizeChanged asked for a layout; otherwise the
        // cached layout is reused.
        if (view.getWidth() != width || view.isLayoutRequested()) {
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        if (getItemsCount() > 0) {
            // Measures a separate view of item 0 with no limits; it is not kept in itemViews.
            View view = viewAdapter.getItem(0, null, null);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
        }
        if (itemHeight <= 0) {
            // Falls back to 40 dp, for example 80 px at density 2, when no item gives a height.
            itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        // resolveSize may shrink the wanted height under an AT_MOST or EXACTLY spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < itemViews.size(); i++) {
            // Marks each cached view so getItemView measures it again at the new width.
            itemViews.valueAt(i).requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int height = getItemHeight();
        // Item i sits at centerTop + i*h - scrollY, so it fills the band when scrollY is i*h: a
        // height of 400 and h of 80 give centerTop 160, and scrollY 160 puts item 2 at 160.
        float centerTop = (getHeight() - height) / 2f;
        if (count > 0) {
            // Rows from one above to one below the screen, clamped to the list: scrollY 160,
            // centerTop 160, h 80 and height 400 give first 0 and last min(count-1, 8).
            int first = Math.max(0, (scrollY - (int) centerTop) / height - 1);
            int last = Math.min(count - 1, (scrollY + getHeight()) / height + 1);
            for (int i = first; i <= last; i++) {
                float top = centerTop + i * height - scrollY;
                // Skips rows wholly off screen; the range above is deliberately loose.
                if (top + height < 0 || top > getHeight()) {
                    continue;
                }
                View view = getItemView(i);
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // The lines are drawn after the items so they stay on top, across the full width.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // Returning true consumes the event even when the wheel is disabled or empty, so it
            // does not reach views behind.
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps the parent from taking the gesture once the finger is on the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A press stops a running fling where it is; the release then justifies it.
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                downY = lastTouchY;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                // Slop is measured from the press point; lastTouchY stays at that point until
                // dragging begins, so the first scroll includes the slop distance and nothing is
                // lost.
                if (!isDragging && Math.abs(event.getY() - downY) > touchSlop) {
                    isDragging = true;
                    startScrolling();
                }
                if (isDragging) {
                    // A finger moving down lowers scrollY, bringing earlier items into the middle.
                    scrollBy((int) -dy);
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minimumFlingVelocity) {
                        // Velocity is in pixels per second and negated like a drag, bounded to
                        // 0..(count-1)*h: an upward flick of -2000 flings +2000, toward later
                        // items.
                        scroller.fling(0, scrollY, 0, -velocity, 0, 0, 0, (getItemsCount() - 1) * getItemHeight());
                        postInvalidateOnAnimation();
                    } else {
                        justify();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap on an item above or below the middle turns the wheel to it.
                    int offset = Math.round((event.getY() - getHeight() / 2f) / getItemHeight());
                    int index = currentItem + offset;
                    if (index >= 0 && index < getItemsCount()) {
                        // Clicking listeners also get taps on the middle item, which does not turn
                        // the wheel.
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                        if (offset != 0) {
                            // Sent before the animation starts so that justify's finishing event
                            // at the end has a matching start.
                            startScrolling();
                            setCurrentItem(index, true);
                        }
                    }
                }
                if (scroller.isFinished()) {
                    // With no animation running this aligns the wheel, or ends the turn if it is
                    // already aligned; after a slow release the scroller is already running, so
                    // this is skipped.
                    justify();
                }
                // Recycled after every gesture; the next press obtains a fresh tracker.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    private void scrollBy(int delta) {
        int max = (getItemsCount() - 1) * getItemHeight();
        // Clamped to 0..(count-1)*h, and the current item becomes the nearest row: scrollY 130
        // with h 80 rounds 1.625 to item 2.
        scrollY = Math.max(0, Math.min(max, scrollY + delta));
        updateCurrentItem(Math.round(scrollY / (float) getItemHeight()));
        invalidate();
    }

    /**
     * Turns the wheel so that the item nearest the middle stands exactly in it.
     */
    private void justify() {
        // Nearest row boundary: scrollY 130 and h 80 give 160, so the snap runs +30.
        int target = Math.round(scrollY / (float) getItemHeight()) * getItemHeight();
        if (target != scrollY) {
            scroller.startScroll(0, scrollY, 0, target - scrollY, SNAP_DURATION);
            postInvalidateOnAnimation();
        } else {
            // Already aligned, so the turn is over; finishScrolling reports it only if
            // startScrolling ran.
            finishScrolling();
        }
    }

    private void startScrolling() {
        // Repeated calls within one turn send one started event.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Moves by the scroller's step through scrollBy, so a fling is clamped and updates
            // currentItem exactly like a drag.
            scrollBy(scroller.getCurrY() - scrollY);
            if (scroller.isFinished()) {
                // A fling can stop between rows, so justify snaps it and ends the turn once
                // aligned.
                justify();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
