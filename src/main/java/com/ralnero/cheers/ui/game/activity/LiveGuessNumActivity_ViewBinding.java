/*
 * Links LiveGuessNumActivity's onClick to the comment, play intro, share and close buttons through
 * ButterKnife. The constructor finds each view under the given root, keeps it in a field and gives
 * it a DebouncingOnClickListener that forwards the clicked view. unbind removes those listeners
 * and drops the references.
 */
package com.ralnero.cheers.ui.game.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class LiveGuessNumActivity_ViewBinding implements Unbinder {
  private LiveGuessNumActivity target;

  private View view2131231696;

  private View view2131231720;

  private View view2131231748;

  private View view2131231695;

  @UiThread
  public LiveGuessNumActivity_ViewBinding(LiveGuessNumActivity target) {
    // Searches the window's decor view, so every id must be in the activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveGuessNumActivity_ViewBinding(final LiveGuessNumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the bound method if the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.live_comment_menu_img, "method 'onClick'");
    view2131231696 = view;
    // The debouncing wrapper drops a click that arrives before the main thread has finished
    // handling the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_play_intro_img, "method 'onClick'");
    view2131231720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_share_img, "method 'onClick'");
    view2131231748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_close_img, "method 'onClick'");
    view2131231695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws instead of clearing twice; the views are kept in fields only so
    // this method can remove their listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131231696.setOnClickListener(null);
    view2131231696 = null;
    view2131231720.setOnClickListener(null);
    view2131231720 = null;
    view2131231748.setOnClickListener(null);
    view2131231748 = null;
    view2131231695.setOnClickListener(null);
    view2131231695 = null;
  }
}
