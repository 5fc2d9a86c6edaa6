/*
 * Builds a horizontal row with a hidden indeterminate spinner beside a column holding a title and
 * a last-update line, and implements the callbacks SmoothRefreshLayout calls on a refresh view.
 * The spinner shows from onRefreshBegin until onRefreshComplete or onReset. A successful
 * completion stores the current time in shared preferences under the configured key, and each
 * reset reads it back to show or hide the last-update line. Subclasses supply the type and the
 * prepare and position callbacks, and can call onPositionCrossed to swap the pull and release
 * hints.
 */
package com.ralnero.cheers.view.srl.extra;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;
import com.ralnero.cheers.view.srl.indicator.IIndicator;
import com.ralnero.cheers.view.srl.utils.PixelUtl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 经典样式的Header/Footer: 左边转圈，右边一行提示和一行"最后更新"时间。
 * 子类按拉动的状态设置提示文字。
 */
public abstract class AbsClassicRefreshView<T extends IIndicator> extends LinearLayout implements IRefreshView<T> {

    /**
     * One preferences file holds the times for every key.
     */
    private static final String PREFS_NAME = "infra_srl_last_update";
    /**
     * Returned by getCustomHeight, so the layout measures this view exactly at this height
     * whatever its content.
     */
    private static final int DEFAULT_HEIGHT_DP = 64;

    protected final TextView mTitleTextView;
    protected final TextView mLastUpdateTextView;
    protected final ProgressBar mProgressBar;
    /**
     * While unset or empty, nothing is saved and the last-update line stays hidden.
     */
    private String mLastUpdateTimeKey;

    public AbsClassicRefreshView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        int progressSize = PixelUtl.dp2px(context, 20);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(progressSize, progressSize);
        progressParams.rightMargin = PixelUtl.dp2px(context, 12);
        addView(mProgressBar, progressParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextSize(14);
        mTitleTextView.setTextColor(0xFF666666);
        texts.addView(mTitleTextView);
        mLastUpdateTextView = new TextView(context);
        mLastUpdateTextView.setTextSize(11);
        mLastUpdateTextView.setTextColor(0xFF999999);
        mLastUpdateTextView.setVisibility(GONE);
        texts.addView(mLastUpdateTextView);
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 用这个key保存和显示上次刷新完成的时间；几个不同样式的Header/Footer用不同的key
     */
    public void setLastUpdateTimeKey(String key) {
        // Takes effect at once, showing any time already stored under the key.
        mLastUpdateTimeKey = key;
        updateLastUpdateTime();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    protected void saveLastUpdateTime() {
        if (!TextUtils.isEmpty(mLastUpdateTimeKey)) {
            prefs().edit().putLong(mLastUpdateTimeKey, System.currentTimeMillis()).apply();
        }
    }

    protected void updateLastUpdateTime() {
        // No key, or no stored value, reads as 0 and hides the line.
        long time = TextUtils.isEmpty(mLastUpdateTimeKey) ? 0 : prefs().getLong(mLastUpdateTimeKey, 0);
        if (time <= 0) {
            mLastUpdateTextView.setVisibility(GONE);
            return;
        }
        // The stored time is formatted as month-day and hour-minute, then placed into the string
        // resource.
        String text = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
        mLastUpdateTextView.setText(getResources().getString(R.string.infra_sr_last_update, text));
        mLastUpdateTextView.setVisibility(VISIBLE);
    }

    @Override
    public int getCustomHeight() {
        return PixelUtl.dp2px(getContext(), DEFAULT_HEIGHT_DP);
    }

    @Override
    public int getStyle() {
        return STYLE_DEFAULT;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFingerUp(SmoothRefreshLayout layout, T indicator) {
    }

    @Override
    public void onReset(SmoothRefreshLayout layout) {
        mProgressBar.setVisibility(GONE);
        updateLastUpdateTime();
    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout layout, T indicator) {
        mProgressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout layout, boolean isSuccessful) {
        mProgressBar.setVisibility(GONE);
        // Only a successful completion updates the stored time; the visible text changes at the
        // next onReset.
        if (isSuccessful) {
            saveLastUpdateTime();
        }
    }

    @Override
    public void onPureScrollPositionChanged(SmoothRefreshLayout layout, byte status, T indicator) {
    }

    /**
     * 拉动中越过刷新位置时切换提示: 越过为releaseText，退回为pullText
     */
    protected void onPositionCrossed(byte status, T indicator, int pullText, int releaseText) {
        // Hints change only during a finger-driven pull, not during auto refresh or a spring-back
        // after release.
        if (status != SmoothRefreshLayout.SR_STATUS_PREPARE || !indicator.hasTouched()) {
            return;
        }
        int offset = indicator.getOffsetToRefresh();
        // Text changes only on the move that crosses the threshold: with offsetToRefresh 160,
        // lastPos 150 and currentPos 165 it shows releaseText, while later moves at 170 and 180
        // leave it alone.
        if (indicator.getCurrentPos() >= offset && indicator.getLastPos() < offset) {
            mTitleTextView.setText(releaseText);
        } else if (indicator.getCurrentPos() < offset && indicator.getLastPos() >= offset) {
            mTitleTextView.setText(pullText);
        }
    }
}
