/*
 * Butter Knife view binding for CacheActivity: it finds the FrameLayout with id content under a
 * source view and stores it in mContent. unbind nulls both that field and the target.
 */
package com.ralnero.cheers.ui.cache.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class CacheActivity_ViewBinding implements Unbinder {
  private CacheActivity target;

  @UiThread
  public CacheActivity_ViewBinding(CacheActivity target) {
    // With no source view given, the lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheActivity_ViewBinding(CacheActivity target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheActivity target = this.target;
    // Because the target is nulled below, a second unbind call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
