/*
 * Links CoinShopActivity's mContent field to the R.id.content view and clears that link again when
 * unbind is called.
 */
package com.ralnero.cheers.ui.coin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class CoinShopActivity_ViewBinding implements Unbinder {
  private CoinShopActivity target;

  @UiThread
  public CoinShopActivity_ViewBinding(CoinShopActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // or the required view lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinShopActivity_ViewBinding(CoinShopActivity target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinShopActivity target = this.target;
    // A second unbind finds target null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
