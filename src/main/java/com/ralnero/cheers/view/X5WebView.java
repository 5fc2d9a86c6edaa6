/*
 * Web view subclass that applies a fixed set of settings in its constructor. Instances inflated
 * from XML and instances made in code get the same setup.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.tencent.smtt.sdk.WebView;

/**
 * 应用里的网页视图: 打开JavaScript、DOM存储和缩放，网页按宽度自适应
 */
public class X5WebView extends WebView {

    /**
     * Passes null attrs so the settings are applied once, in the two-argument constructor.
     */
    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    private void initWebViewSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Wide viewport plus overview mode scale the page to the view width. Built-in zoom is on,
        // but its on-screen buttons are hidden, so only gestures zoom.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
