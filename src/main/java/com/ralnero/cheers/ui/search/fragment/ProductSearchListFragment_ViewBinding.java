/*
 * Sets the fragment's mSmoothRefreshLayout to the required view smooth_refresh_layout found under
 * the given root, and fails if that view is missing or of the wrong type. unbind nulls that field
 * and drops the target, so calling unbind twice throws.
 */
package com.ralnero.cheers.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

public class ProductSearchListFragment_ViewBinding implements Unbinder {
  private ProductSearchListFragment target;

  @UiThread
  public ProductSearchListFragment_ViewBinding(ProductSearchListFragment target, View source) {
    this.target = target;

    target.mSmoothRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smooth_refresh_layout, "field 'mSmoothRefreshLayout'", SmoothRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSearchListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target here is what makes a repeated unbind fail the check above.
    this.target = null;

    target.mSmoothRefreshLayout = null;
  }
}
