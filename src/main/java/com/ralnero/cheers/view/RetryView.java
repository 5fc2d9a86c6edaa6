/*
 * A vertical LinearLayout holding one centred grey hint text. The whole view is clickable, and its
 * own click listener does the retry.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;

/**
 * 加载失败的提示，点击整块重试(由setOnClickListener的监听处理)
 */
public class RetryView extends LinearLayout {

    public RetryView(Context context) {
        this(context, null);
    }

    public RetryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable even before a listener is set, so taps on it do not reach views beneath.
        setClickable(true);
        TextView textView = new TextView(context);
        textView.setText(R.string.infra_retry_text);
        textView.setTextColor(0xFF999999);
        // setTextSize with a single argument uses sp.
        textView.setTextSize(14);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
