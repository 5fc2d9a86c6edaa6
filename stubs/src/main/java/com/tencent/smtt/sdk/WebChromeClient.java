// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebChromeClient: the callbacks the app overrides; WebView hands
// android.webkit's calls on to them.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
