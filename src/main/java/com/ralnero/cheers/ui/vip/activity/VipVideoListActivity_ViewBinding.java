/*
 * Binds the activity's back layout to its no-argument onClick, which finishes the activity, and
 * removes that listener in unbind().
 */
package com.ralnero.cheers.ui.vip.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class VipVideoListActivity_ViewBinding implements Unbinder {
  private VipVideoListActivity target;

  private View view2131232062;

  @UiThread
  public VipVideoListActivity_ViewBinding(VipVideoListActivity target) {
    // Searches the activity window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipVideoListActivity_ViewBinding(final VipVideoListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.setting_back_layout, "method 'onClick'");
    view2131232062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is ignored because the target method takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws if unbind() is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131232062.setOnClickListener(null);
    view2131232062 = null;
  }
}
