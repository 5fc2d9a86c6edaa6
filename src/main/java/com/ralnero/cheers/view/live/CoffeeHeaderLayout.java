/*
 * Loading layout for the pull-to-refresh widget, where one inflated layout serves both ends. The
 * Mode given at construction sets which inner section is visible, which label strings load, and
 * whether the inner frame is pinned to the top or the bottom. The LoadingLayoutBase hooks (onPull,
 * pullToRefresh, releaseToRefresh, refreshing, reset) update the coffee image and header text.
 * Only PULL_FROM_END mode animates the image and shows the release and refreshing labels. setEnd
 * swaps the visible section for the end text.
 */
package com.ralnero.cheers.view.live;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.pulltorefresh.LoadingLayoutBase;
import com.ralnero.cheers.view.pulltorefresh.PullToRefreshBase;

/**
 * 自定义的上拉刷新的头部
 * <p>
 * 上拉加载和下拉加载共用一个布局，根据构造时传入的mode的值来选择显示的部分
 */
public class CoffeeHeaderLayout extends LoadingLayoutBase {

    static final String TAG = "CoffeeHeaderLayout";
    /**
     * 加载底部的布局
     */
    private LinearLayout mPullToRefreshLl;
    /**
     * 加载完的布局
     */
    private TextView mEndTv;
    /**
     * 正在加载的布局
     */
    private LinearLayout mHeaderLl;

    /**
     * Its height is what getContentSize reports.
     */
    private FrameLayout mInnerLayout;

    private final TextView mHeaderText;
    private final TextView mSubHeaderText;

    /**
     * A single AnimationDrawable shared by onPull, refreshing and reset; each of them starts or
     * stops this same instance.
     */
    private final AnimationDrawable mFrameAnimation;

    private ImageView mCoffeeIv;

    /**
     * 布局的mode 顶部刷新 or 底部刷新
     */
    private PullToRefreshBase.Mode mMode;
    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;

    public CoffeeHeaderLayout(Context context) {
        this(context, PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public CoffeeHeaderLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        // 赋值设置好的Mode值
        this.mMode = mode;
        // 填充布局
        LayoutInflater.from(context).inflate(R.layout.coffee_header_loadinglayout, this);
        mInnerLayout = (FrameLayout) findViewById(R.id.fl_inner);

        mPullToRefreshLl = (LinearLayout) mInnerLayout.findViewById(R.id.pull_to_refresh_ll);
        mHeaderLl = (LinearLayout) mInnerLayout.findViewById(R.id.pull_to_refresh_head_ll);

        mEndTv = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_end_tv);

        mHeaderText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_text);
        mSubHeaderText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_sub_text);
        mCoffeeIv = (ImageView) mInnerLayout.findViewById(R.id.pull_to_refresh_image);
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInnerLayout.getLayoutParams();
        // PULL_FROM_END pins the frame to the top and every other mode pins it to the bottom, so
        // in each case it sits on the edge facing the list.
        lp.gravity = mMode == PullToRefreshBase.Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM;
        switch (mMode) {

            case PULL_FROM_START:
                // Load in labels
                mPullLabel = getResources().getText(R.string.pull_to_refresh_pull_label);
                mRefreshingLabel = getResources().getText(R.string.pull_to_refresh_refreshing_label);
                mReleaseLabel = getResources().getText(R.string.pull_to_refresh_release_label);
                mPullToRefreshLl.setVisibility(View.GONE);
                mHeaderLl.setVisibility(View.VISIBLE);
                break;
            // Every mode other than PULL_FROM_START takes this branch: bottom labels, footer
            // section shown, header section hidden.
            default:
                mPullLabel = getResources().getText(R.string.pull_to_refresh_from_bottom_pull_label);
                mRefreshingLabel = getResources().getText(R.string.pull_to_refresh_from_bottom_refreshing_label);
                mReleaseLabel = getResources().getText(R.string.pull_to_refresh_from_bottom_release_label);
                mPullToRefreshLl.setVisibility(View.VISIBLE);
                mHeaderLl.setVisibility(View.GONE);
                break;
        }
        mEndTv.setVisibility(View.GONE);
        //初始化帧动画
        mFrameAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.frame_animation);
        // Starts on the first still frame with the animation stopped.
        reset();
    }

    @Override
    public final int getContentSize() {
        return mInnerLayout.getHeight();
    }

    @Override
    public final void onPull(float scaleOfLayout) {
        // 此方法主要用来控制在下拉的过程中图片的变化
        if (mMode == PullToRefreshBase.Mode.PULL_FROM_END) {
            // Above 1 the frame animation plays. At 1 or below it stops, and one of three still
            // frames is chosen by pull depth: 0.9 picks frame 00014, 0.6 picks 0008 and 0.3 picks
            // 0001.
            if (1 < scaleOfLayout) {
                mCoffeeIv.setImageDrawable(mFrameAnimation);
                if (mFrameAnimation != null)
                    mFrameAnimation.start();
            }
            if (1 >= scaleOfLayout) {
                if (mFrameAnimation != null)
                    mFrameAnimation.stop();
            }
            if (0.75 < scaleOfLayout && scaleOfLayout <= 1)
                mCoffeeIv.setImageResource(R.drawable.dropdown_anim__00014);
            if (0.5 < scaleOfLayout && scaleOfLayout <= 0.75)
                mCoffeeIv.setImageResource(R.drawable.dropdown_anim__0008);
            if (scaleOfLayout <= 0.5)
                mCoffeeIv.setImageResource(R.drawable.dropdown_anim__0001);
        }
    }

    @Override
    public final void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
    }

    @Override
    public final void refreshing() {
        // In PULL_FROM_START mode refreshing changes neither the text nor the image.
        if (mMode == PullToRefreshBase.Mode.PULL_FROM_END) {
            mHeaderText.setText(mRefreshingLabel);
            mCoffeeIv.setImageDrawable(mFrameAnimation);
            if (mFrameAnimation != null)
                mFrameAnimation.start();
        }
    }

    @Override
    public final void releaseToRefresh() {
        if (mMode == PullToRefreshBase.Mode.PULL_FROM_END)
            mHeaderText.setText(mReleaseLabel);
    }

    @Override
    public final void reset() {
        // Applies in both modes, putting the image back to the first still frame.
        mCoffeeIv.setImageResource(R.drawable.dropdown_anim__0001);
        if (mFrameAnimation != null)
            mFrameAnimation.stop();
    }

    /**
     * Ignores mMode: passing false always shows the footer section and hides the header section,
     * even for a PULL_FROM_START layout.
     */
    public void setEnd(boolean isEnd) {
        if (isEnd) {
            mPullToRefreshLl.setVisibility(View.GONE);
            mHeaderLl.setVisibility(View.GONE);
            mEndTv.setVisibility(View.VISIBLE);
        } else {
            mPullToRefreshLl.setVisibility(View.VISIBLE);
            mHeaderLl.setVisibility(View.GONE);
            mEndTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // Uses the same text view as the pull labels, so the next state change overwrites it.
        mHeaderText.setText(label);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // The label setters only store values; they show up at the next pullToRefresh,
        // releaseToRefresh or refreshing call.
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        // Only the header text gets the typeface; the sub-header keeps its own.
        mHeaderText.setTypeface(tf);
    }

}
