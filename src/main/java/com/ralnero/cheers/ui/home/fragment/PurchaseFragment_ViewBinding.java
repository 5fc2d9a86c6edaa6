/*
 * Binds PurchaseFragment's four view fields from an inflated layout. Only the header gets click
 * routing, so it is the only view kept for unbind. findRequiredViewAsType and findRequiredView
 * throw if an id is missing, and the type checks throw if a view has the wrong class. unbind
 * clears the fields and the header listener. It may run only once; a second call throws
 * IllegalStateException.
 */
package com.ralnero.cheers.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.view.PurchaseVpVideoView;

public class PurchaseFragment_ViewBinding implements Unbinder {
  private PurchaseFragment target;

  private View view2131231458;

  @UiThread
  public PurchaseFragment_ViewBinding(final PurchaseFragment target, View source) {
    this.target = target;

    View view;
    target.JzVideoView = Utils.findRequiredViewAsType(source, R.id.purchar_jzvideo, "field 'JzVideoView'", PurchaseVpVideoView.class);
    target.id_tag_bt = Utils.findRequiredViewAsType(source, R.id.id_tag_bt, "field 'id_tag_bt'", TextView.class);
    target.id_product_title = Utils.findRequiredViewAsType(source, R.id.id_product_title, "field 'id_product_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_purchase_view_head_rl, "field 'id_purchase_view_head_rl' and method 'onClick'");
    target.id_purchase_view_head_rl = Utils.castView(view, R.id.id_purchase_view_head_rl, "field 'id_purchase_view_head_rl'", RelativeLayout.class);
    view2131231458 = view;
    // The debouncing listener ignores a repeat tap that arrives before the first has been reset,
    // so one tap opens one activity.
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
    PurchaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.JzVideoView = null;
    target.id_tag_bt = null;
    target.id_product_title = null;
    target.id_purchase_view_head_rl = null;

    // Detaching the listener drops the header's reference to the fragment through the anonymous
    // class.
    view2131231458.setOnClickListener(null);
    view2131231458 = null;
  }
}
