/*
 * Hosts an X5WebView that shows an activity page and lets that page open more pages in the app.
 * onFinishInflate finds the web view, so setData can only run after inflation. setData loads the
 * URL and registers a JavaScript object named "native", whose open call starts WebViewActivity
 * with a title and URL read from JSON. It also shows page alerts as a native dialog and turns
 * image loading on once a page finishes.
 */
package com.ralnero.cheers.ui.home.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.view.WebViewJavaScriptFunction;
import com.ralnero.cheers.view.X5WebView;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

/**
 * 活动展示frame
 */
public class BannerActiveRelativeLayout extends RelativeLayout {

    private Context context;
    private X5WebView mBanner_webview;

    public BannerActiveRelativeLayout(Context context) {
        this(context, null);
    }

    public BannerActiveRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerActiveRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBanner_webview = findViewById(R.id.banner_webview);
        // Over-scroll effects are set on the inner view returned by getView, and zoom is turned
        // off in the settings.
        mBanner_webview.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        mBanner_webview.getSettings().setSupportZoom(false);
    }

    public void setData(String url) {
        mBanner_webview.loadUrl(url);

        // Page scripts reach this object as native, for example native.open(jsonString); open
        // carries @JavascriptInterface so the web view exposes it to script.
        mBanner_webview.addJavascriptInterface(new WebViewJavaScriptFunction() {

            @Override
            public void onJsFunctionCalled(String tag) {
            }

            @JavascriptInterface
            public void open(String jsonobjectStr) {
                // Null or empty input returns at once and starts nothing.
                if (TextUtils.isEmpty(jsonobjectStr)) {
                    return;
                }
                // Expects a JSON object with "title" and "url" keys; optString turns a missing key
                // into an empty string, and malformed JSON is caught and only its stack trace
                // printed.
                try {
                    JSONObject jsonObject = new JSONObject(jsonobjectStr);
                    String title = jsonObject.optString("title");
                    String url = jsonObject.optString("url");
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("web_title", title);
                    intent.putExtra("web_url", url);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, "native");

        mBanner_webview.setWebChromeClient(new WebChromeClient() {
            /**
             * 网页中的Alert弹窗执行的方法
             */
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows the page's alert text in a native dialog whose confirm (确定) and cancel
                // (取消) buttons both only dismiss it.
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(getContext());
                localBuilder.setMessage(message);
                localBuilder.setPositiveButton("确定", (dialog, i) -> {
                            dialog.dismiss();
                        }
                );
                localBuilder.setNegativeButton("取消",
                        (di, i) -> {
                            di.dismiss();
                        }
                );
                localBuilder.setOnCancelListener((di) -> {
                    di.dismiss();
                });

                AlertDialog dialog = localBuilder.create();
                dialog.show();
                // The JS result is cancelled straight away, so page script goes on while the
                // dialog is still open; returning true tells the web view the alert is handled, so
                // it shows no dialog of its own.
                result.cancel();
                return true;
            }

        });

        mBanner_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                // webview加载图片
                mBanner_webview.getSettings().setBlockNetworkImage(false);
                // The check only writes the setting when it is off, so a setting that is already
                // on is left alone.
                if (!mBanner_webview.getSettings().getLoadsImagesAutomatically()) {
                    mBanner_webview.getSettings().setLoadsImagesAutomatically(true);
                }
                super.onPageFinished(webView, s);
            }
        });
    }

}
