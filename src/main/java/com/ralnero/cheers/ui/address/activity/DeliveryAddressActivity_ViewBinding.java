/*
 * Binds DeliveryAddressActivity's mContent to the view with id content, failing at bind time if
 * the layout lacks it, and nulls the field on unbind.
 */
package com.ralnero.cheers.ui.address.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class DeliveryAddressActivity_ViewBinding implements Unbinder {

  private DeliveryAddressActivity target;

  @UiThread
  public DeliveryAddressActivity_ViewBinding(DeliveryAddressActivity target) {
    // Uses the decor view as the search root, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryAddressActivity_ViewBinding(DeliveryAddressActivity target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAddressActivity target = this.target;
    // target is cleared before the field, so a repeat unbind throws here instead of touching a
    // released activity.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mContent = null;
  }
}
