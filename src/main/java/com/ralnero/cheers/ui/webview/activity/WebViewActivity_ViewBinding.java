/*
 * A Butter Knife binder for WebViewActivity. The constructor looks up the web view, action bar and
 * progress bar by ID under a root view and writes them into the activity's fields. unbind nulls
 * those fields so the activity no longer holds them.
 */
package com.ralnero.cheers.ui.webview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.CheersActionBar;
import com.ralnero.cheers.view.X5WebView;
import com.ralnero.cheers.view.CheersProgressBar;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // This uses the window's decor view as the search root. The activity's layout must already be
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has a different type. The
    // quoted name goes into that error message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", X5WebView.class);
    target.cheersActionBar = Utils.findRequiredViewAsType(source, R.id.web_view_actionBar, "field 'cheersActionBar'", CheersActionBar.class);
    target.cheersProgressBar = Utils.findRequiredViewAsType(source, R.id.web_view_progress, "field 'cheersProgressBar'", CheersProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws. The target is cleared before the fields, so any later call fails
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.cheersActionBar = null;
    target.cheersProgressBar = null;
  }
}
