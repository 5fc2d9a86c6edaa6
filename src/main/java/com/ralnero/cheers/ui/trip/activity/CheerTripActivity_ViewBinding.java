/*
 * Binds the content FrameLayout of a CheerTripActivity to its mContent field and clears that field
 * again on unbind.
 */
package com.ralnero.cheers.ui.trip.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class CheerTripActivity_ViewBinding implements Unbinder {
  private CheerTripActivity target;

  @UiThread
  public CheerTripActivity_ViewBinding(CheerTripActivity target) {
    // Looks the view up under the window's decor view, so the layout must already be set when
    // binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheerTripActivity_ViewBinding(CheerTripActivity target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheerTripActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
