/*
 * Sets the fragment's mSmoothRefreshLayout to the view with id smooth_refresh_layout under the
 * given root. findRequiredViewAsType fails if that view is missing or of another type. unbind
 * clears both that field and this object's target, so a second call throws.
 */
package com.ralnero.cheers.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

public class AccountSearchListFragment_ViewBinding implements Unbinder {
  private AccountSearchListFragment target;

  @UiThread
  public AccountSearchListFragment_ViewBinding(AccountSearchListFragment target, View source) {
    this.target = target;

    target.mSmoothRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smooth_refresh_layout, "field 'mSmoothRefreshLayout'", SmoothRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSearchListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the check above.
    this.target = null;

    target.mSmoothRefreshLayout = null;
  }
}
