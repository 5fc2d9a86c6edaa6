/*
 * An empty class with no fields or methods; it holds no state and does nothing.
 */
package com.ralnero.cheers.ui.webview;

public class WebViewPlaceholder {
}
