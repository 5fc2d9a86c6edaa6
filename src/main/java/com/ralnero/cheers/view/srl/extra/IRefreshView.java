/*
 * Contract for the header and footer views SmoothRefreshLayout drives: onRefreshPrepare when a
 * pull or auto refresh starts, onRefreshPositionChanged on every offset change, onFingerUp on
 * release, then onRefreshBegin, onRefreshComplete and onReset as the layout returns to rest.
 */
package com.ralnero.cheers.view.srl.extra;

import android.support.annotation.NonNull;
import android.view.View;

import com.ralnero.cheers.view.srl.SmoothRefreshLayout;
import com.ralnero.cheers.view.srl.indicator.IIndicator;

/**
 * SmoothRefreshLayout的Header或Footer
 *
 * @param <T> an extends implementation of {@link IIndicator}
 */
public interface IRefreshView<T extends IIndicator> {

    /**
     * The layout treats any type other than TYPE_FOOTER as a header.
     */
    int TYPE_HEADER = 0;
    int TYPE_FOOTER = 1;

    int STYLE_DEFAULT = 0;

    /**
     * TYPE_HEADER 或 TYPE_FOOTER
     */
    int getType();

    int getStyle();

    /**
     * 高度(像素)，小于等于0时用测量的高度
     */
    int getCustomHeight();

    @NonNull
    View getView();

    void onFingerUp(SmoothRefreshLayout layout, T indicator);

    void onReset(SmoothRefreshLayout layout);

    void onRefreshPrepare(SmoothRefreshLayout layout);

    void onRefreshBegin(SmoothRefreshLayout layout, T indicator);

    void onRefreshComplete(SmoothRefreshLayout layout, boolean isSuccessful);

    void onRefreshPositionChanged(SmoothRefreshLayout layout, byte status, T indicator);

    void onPureScrollPositionChanged(SmoothRefreshLayout layout, byte status, T indicator);
}
