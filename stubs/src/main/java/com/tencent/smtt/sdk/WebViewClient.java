// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebViewClient: the callbacks the app overrides; WebView hands
// android.webkit's calls on to them.
package com.tencent.smtt.sdk;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
