/*
 * Connects the dialog's two buttons to its onClick method and can later undo that. The constructor
 * finds each button in the given root view, keeps it in a field and installs a debouncing listener
 * on it; unbind() clears those listeners and references.
 */
package com.ralnero.cheers.ui.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class VipLevelHintDialog_ViewBinding implements Unbinder {
  private VipLevelHintDialog target;

  private View view2131231704;

  private View view2131231694;

  @UiThread
  public VipLevelHintDialog_ViewBinding(VipLevelHintDialog target) {
    // Without a root view, the dialog window's decor view is searched, so the content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipLevelHintDialog_ViewBinding(final VipLevelHintDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.live_exit_game_text, "method 'onClick'");
    view2131231704 = view;
    // Debouncing drops further taps on any debounced view until the main thread enables clicks
    // again, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_cancel_watch_game_text, "method 'onClick'");
    view2131231694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231704.setOnClickListener(null);
    view2131231704 = null;
    view2131231694.setOnClickListener(null);
    view2131231694 = null;
  }
}
