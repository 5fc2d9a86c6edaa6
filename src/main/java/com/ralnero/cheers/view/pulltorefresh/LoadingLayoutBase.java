/*
 * Abstract header or footer view for PullToRefreshBase. The container resizes it through layout
 * params as the user pulls and drives its state through onPull, pullToRefresh, releaseToRefresh
 * and reset. Subclasses draw the content and report getContentSize, which the container uses to
 * decide when a pull is far enough.
 */
package com.ralnero.cheers.view.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.FrameLayout;

/**
 * PullToRefreshBase的头部/底部加载视图。拉出时PullToRefreshBase把它的高度从0放大到拉出的距离。
 */
public abstract class LoadingLayoutBase extends FrameLayout {

    public LoadingLayoutBase(Context context) {
        super(context);
    }

    /**
     * 子View按自然高度测量、按gravity对齐，本身的高度是PullToRefreshBase给的拉出距离
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with an unspecified height, so they keep their natural size even
        // while this view is only a few pixels tall. An exact height from the parent becomes this
        // view's height; otherwise the children's height is used.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * 完全露出所需的高度
     */
    public abstract int getContentSize();

    /**
     * 拉动中，scaleOfLayout = 拉出距离 / getContentSize()
     */
    public abstract void onPull(float scaleOfLayout);

    /**
     * 拉出不足，松手不会刷新
     */
    public abstract void pullToRefresh();

    /**
     * 拉出已足够，松手即刷新
     */
    public abstract void releaseToRefresh();

    public abstract void refreshing();

    /**
     * 回到初始状态
     */
    public abstract void reset();

    public abstract void setLastUpdatedLabel(CharSequence label);

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);

    public abstract void setTextTypeface(Typeface tf);
}
