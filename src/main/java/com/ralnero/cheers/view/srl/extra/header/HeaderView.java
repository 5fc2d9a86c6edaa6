/*
 * Pull-down refresh header for SmoothRefreshLayout that shows a status text and a
 * CheersProgressBar. The layout drives it through callbacks. onRefreshPrepare sets the pull hint
 * and hides the bar. onRefreshPositionChanged swaps the hint when a touched drag crosses the
 * refresh offset. onRefreshBegin shows the refreshing text with the bar, and onRefreshComplete
 * writes the result text. The text view and bar are the only state, and each callback overwrites
 * what the previous one set.
 */
package com.ralnero.cheers.view.srl.extra.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.CheersProgressBar;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;
import com.ralnero.cheers.view.srl.extra.IRefreshView;
import com.ralnero.cheers.view.srl.indicator.IIndicator;
import com.ralnero.cheers.view.srl.utils.PixelUtl;

/**
 * 向下拉的HeaderView
 *
 * @param <T> an extends implementation of {@link IIndicator}
 */
public class HeaderView<T extends IIndicator> extends RelativeLayout implements IRefreshView<T> {
    private TextView id_tv_refresh;
    private CheersProgressBar cheersProgressBar;
    /**
     * Height in dp, converted to pixels on each getCustomHeight call; it is protected so
     * subclasses can change it.
     */
    protected int mDefaultHeightInDP = 64;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout to this view, so the lookups below
        // search its children.
        View view = View.inflate(context, R.layout.view_refresh, this);
        id_tv_refresh = (TextView) view.findViewById(R.id.id_tv_refresh);
        cheersProgressBar = (CheersProgressBar)view.findViewById(R.id.category_progress);
        // The bar stays hidden until onRefreshBegin shows it.
        cheersProgressBar.hide();
    }

    /**
     * 返回HeaderView的自定义高度
     */
    @Override
    public int getCustomHeight() {
        return PixelUtl.dp2px(getContext(), mDefaultHeightInDP);
    }

    /**
     * 返回Go Back类型
     */
    @Override
    public int getStyle() {
        return 0;
    }

    /**
     * 返回HeaderView的类型
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * 返回IRefreshView的实例View
     * <p/>
     * 注意，返回的View要与添加到HeaderView容器中的View为同一个View
     */
    @Override
    @NonNull
    public View getView() {
        // Returns itself because the content was inflated into this view, matching the rule that
        // it must be the view added to the header container.
        return this;
    }

    /**
     * 移动偏移量改变时回调，可以修改HeaderView作出相应的移动UI效果处理
     */
    @Override
    public void onPureScrollPositionChanged(SmoothRefreshLayout frame, byte status, T indicator) {

    }

    /**
     * 下拉偏移量改变时回调，可以修改HeaderView作出相应的下拉UI效果处理
     */
    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout frame, byte status, T indicator) {

        final int offsetToRefresh = indicator.getOffsetToRefresh();
        final int currentPos = indicator.getCurrentPos();
        final int lastPos = indicator.getLastPos();

        // Drag moved back from at or past the threshold to below it, e.g. offsetToRefresh 100,
        // lastPos 105, currentPos 95.
        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            // Text changes only while the finger is down and status is 2; other states leave it
            // untouched.
            if (indicator.hasTouched() && status == 2) {
                id_tv_refresh.setVisibility(VISIBLE);
                cheersProgressBar.hide();
                if (frame.isEnabledPullToRefresh()) {
                    id_tv_refresh.setText(R.string.sr_pull_down_to_refresh);
                } else {
                    id_tv_refresh.setText(R.string.sr_pull_down);
                }
            }
        } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            if (indicator.hasTouched() && status == 2) {
                id_tv_refresh.setVisibility(VISIBLE);
                cheersProgressBar.hide();
                if (frame.isEnabledPullToRefresh()) {
                    // With pull-to-refresh enabled the release hint is skipped and the previous
                    // text stays.
                    return;
                }
                id_tv_refresh.setText(R.string.sr_release_to_refresh);
            }
        }
    }

    /**
     * 释放时回调，当移动位置大于设置的刷新位置则会回调,在这里可以控制HeaderView的状态和做一些加载动画等处理
     *
     * @param indicator 获取当前指定时机的偏移量和目标偏移量等参数
     */
    @Override
    public void onRefreshBegin(SmoothRefreshLayout frame, T indicator) {

        // The bar is shown here and hidden again only by onRefreshPrepare or
        // onRefreshPositionChanged.
        id_tv_refresh.setText(R.string.sr_refreshing);
        cheersProgressBar.show();
    }

    /**
     * 刷新完成回调，刷新任务也完成时回调
     */
    @Override
    public void onRefreshComplete(SmoothRefreshLayout frame, boolean isSuccessful) {

        // The outcome is read from the layout's isRefreshSuccessful, not from the isSuccessful
        // argument.
        if (frame.isRefreshSuccessful()) {

            id_tv_refresh.setText(R.string.sr_refresh_complete);
        } else {
            id_tv_refresh.setText(R.string.sr_refresh_failed);
        }
    }

    /**
     * 刷新准备时或处于回到初始准备状态时回调
     */
    @Override
    public void onRefreshPrepare(SmoothRefreshLayout frame) {
        if (frame.isEnabledPullToRefresh()) {
            id_tv_refresh.setText(R.string.sr_pull_down_to_refresh);
        } else {
            id_tv_refresh.setText(R.string.sr_pull_down);
        }
        // Hides a bar that may still be showing from an earlier refresh.
        cheersProgressBar.hide();
    }

    /**
     * 视图恢复时回调，恢复到初始状态时回调（例如有HeaderView有过修改UI，则应该恢复初始状态）
     */

    @Override
    public void onReset(SmoothRefreshLayout frame) {

    }

    /**
     * 手指抬起回调
     */
    @Override
    public void onFingerUp(SmoothRefreshLayout frame, T indicator) {

    }


}
