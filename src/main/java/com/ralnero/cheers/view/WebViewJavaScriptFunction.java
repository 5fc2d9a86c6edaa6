/*
 * Abstract base that declares one callback, onJsFunctionCalled, taking a tag string.
 */
package com.ralnero.cheers.view;

/**
 * 交给X5WebView.addJavascriptInterface的对象的基类，子类用@JavascriptInterface声明网页可调用的方法
 */
public abstract class WebViewJavaScriptFunction {

    public abstract void onJsFunctionCalled(String tag);
}
