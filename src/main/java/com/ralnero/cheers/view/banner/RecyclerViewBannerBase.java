/*
 * Banner that stacks a horizontal RecyclerView, snapped one page at a time, under a centered row
 * of dots. initBannerImageView builds the layout manager and adapter from the subclass hooks,
 * jumps to a large middle index and starts auto play. playTask then advances currentIndex on a
 * main-thread Handler. Touches, attach and detach all pass through setPlaying, which cancels any
 * pending tick before it may schedule a new one. Only playTask and initBannerImageView change
 * currentIndex here, so after manual swipes the scroll hooks are where it must be brought back in
 * step.
 */
package com.ralnero.cheers.view.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 用RecyclerView做的轮播图: 一页一张，首尾相接无限循环，每隔几秒自动翻到下一张(手指按住时暂停)，
 * 底部的圆点指示当前页。子类提供LayoutManager和Adapter，并在滚动回调里更新currentIndex后refreshIndicator。
 */
public abstract class RecyclerViewBannerBase<L extends RecyclerView.LayoutManager, A extends RecyclerView.Adapter>
        extends FrameLayout {

    /**
     * Milliseconds between automatic page turns. It is also the wait before the first turn each
     * time play restarts.
     */
    private static final int AUTO_PLAY_DURATION = 4000;

    protected RecyclerView mRecyclerView;
    protected LinearLayout mLinearLayout;
    protected L mLayoutManager;
    protected A adapter;
    /**
     * 图片张数
     */
    protected int bannerSize = 1;
    /**
     * 当前页在Adapter里的位置(不取模)
     */
    protected int currentIndex;

    private boolean isPlaying;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // Pre-increment moves to the next adapter position. The index keeps growing, and the
            // dots wrap because they use currentIndex % bannerSize. The task reposts itself, so it
            // repeats until setPlaying removes it.
            mRecyclerView.smoothScrollToPosition(++currentIndex);
            refreshIndicator();
            mHandler.postDelayed(this, AUTO_PLAY_DURATION);
        }
    };

    public RecyclerViewBannerBase(Context context) {
        this(context, null);
    }

    public RecyclerViewBannerBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewBannerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        // The snap helper makes each drag or fling settle on exactly one page.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onBannerScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                onBannerScrollStateChanged(recyclerView, newState);
            }
        });
        // The RecyclerView is added first, so the dot row added after it draws on top.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.BOTTOM;
        indicatorParams.bottomMargin = dp(8);
        addView(mLinearLayout, indicatorParams);
    }

    /**
     * 设置图片地址，并开始轮播
     */
    public void initBannerImageView(List<String> urlList, OnBannerItemClickListener onBannerItemClickListener) {
        // The pending tick is removed first, so the old task cannot scroll the new adapter.
        setPlaying(false);
        // A null list counts as zero images, which turns off both the dots and auto play.
        bannerSize = urlList == null ? 0 : urlList.size();
        mLayoutManager = getLayoutManager(getContext(), LinearLayout.HORIZONTAL);
        adapter = getAdapter(getContext(), urlList, onBannerItemClickListener);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // 从中间开始，两个方向都能一直翻
        currentIndex = bannerSize > 1 ? bannerSize * 10000 : 0;
        mRecyclerView.scrollToPosition(currentIndex);
        createIndicators();
        setPlaying(true);
    }

    private void createIndicators() {
        mLinearLayout.removeAllViews();
        // A single image gets no dots.
        if (bannerSize < 2) {
            return;
        }
        for (int i = 0; i < bannerSize; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            mLinearLayout.addView(dot, params);
        }
        refreshIndicator();
    }

    /**
     * 按currentIndex点亮对应的圆点
     */
    protected void refreshIndicator() {
        // Nothing happens until createIndicators has built exactly bannerSize dots. This covers
        // calls from scroll hooks made before data is set.
        if (bannerSize < 2 || mLinearLayout.getChildCount() != bannerSize) {
            return;
        }
        int selected = currentIndex % bannerSize;
        for (int i = 0; i < bannerSize; i++) {
            // Each refresh creates a fresh oval drawable per dot. The selected dot gets the opaque
            // color and the rest get the translucent one.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
            ((ImageView) mLinearLayout.getChildAt(i)).setImageDrawable(drawable);
        }
    }

    private void setPlaying(boolean playing) {
        mHandler.removeCallbacks(playTask);
        // Play needs three things: a request, at least two images and an adapter. So
        // onAttachedToWindow before initBannerImageView schedules nothing.
        isPlaying = playing && bannerSize > 1 && adapter != null;
        if (isPlaying) {
            mHandler.postDelayed(playTask, AUTO_PLAY_DURATION);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pressing pauses auto play. Lifting or cancelling restarts it with a full delay, so no
        // page turns under a finger. The event is still passed to super, so the RecyclerView
        // scrolls normally.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPlaying(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPlaying(true);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPlaying(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the self-reposting task would keep running on the main looper while the
        // view is off screen. The posted anonymous Runnable also keeps a reference to this view.
        setPlaying(false);
        super.onDetachedFromWindow();
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel. Example: 6 dp at density 2.75 is 16.5, plus 0.5 truncates
        // to 17.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    protected abstract A getAdapter(Context context, List<String> urlList, OnBannerItemClickListener onBannerItemClickListener);

    protected abstract L getLayoutManager(Context context, int orientation);

    protected abstract void onBannerScrolled(RecyclerView recyclerView, int dx, int dy);

    protected abstract void onBannerScrollStateChanged(RecyclerView recyclerView, int newState);

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
