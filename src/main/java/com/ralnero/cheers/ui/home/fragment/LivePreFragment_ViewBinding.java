/*
 * Connects LivePreFragment's four view fields to the views in an inflated layout and sends clicks
 * on each of them to target.onClick. Each clicked view is kept in a field so unbind can detach its
 * listener. findRequiredView throws if an id is absent, and castView throws if the view has the
 * wrong type. unbind clears the fragment's fields and the listeners. It may run only once; a
 * second call throws IllegalStateException.
 */
package com.ralnero.cheers.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class LivePreFragment_ViewBinding implements Unbinder {
  private LivePreFragment target;

  private View view2131231658;

  private View view2131231665;

  private View view2131231365;

  private View view2131231327;

  @UiThread
  public LivePreFragment_ViewBinding(final LivePreFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_cover_iv, "field 'item_cover_iv' and method 'onClick'");
    target.item_cover_iv = Utils.castView(view, R.id.item_cover_iv, "field 'item_cover_iv'", ImageView.class);
    view2131231665 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // reset on the main thread. This stops a double tap from starting two activities or sending
    // two reservation requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_btn, "field 'item_btn' and method 'onClick'");
    target.item_btn = Utils.castView(view, R.id.item_btn, "field 'item_btn'", Button.class);
    view2131231658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_im_live_share, "field 'id_im_live_share' and method 'onClick'");
    target.id_im_live_share = Utils.castView(view, R.id.id_im_live_share, "field 'id_im_live_share'", ImageView.class);
    view2131231327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_live_share_rl, "field 'id_live_share_rl' and method 'onClick'");
    target.id_live_share_rl = Utils.castView(view, R.id.id_live_share_rl, "field 'id_live_share_rl'", RelativeLayout.class);
    view2131231365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePreFragment target = this.target;
    // target doubles as the "still bound" marker, which is why it is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_cover_iv = null;
    target.item_btn = null;
    target.id_im_live_share = null;
    target.id_live_share_rl = null;

    // Removing the listeners stops these views from keeping a reference to the fragment through
    // the anonymous classes.
    view2131231665.setOnClickListener(null);
    view2131231665 = null;
    view2131231658.setOnClickListener(null);
    view2131231658 = null;
    view2131231327.setOnClickListener(null);
    view2131231327 = null;
    view2131231365.setOnClickListener(null);
    view2131231365 = null;
  }
}
