/*
 * Fills the dialog's two TextView fields and attaches click handling to three views, each
 * forwarding to onViewClicked. References to the clicked views are kept so unbind can detach their
 * listeners. By default, lookup runs under the window's decor view, and a missing required view
 * fails while the binding is constructed.
 */
package com.ralnero.cheers.ui.vod.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class VodErrorShowDialog_ViewBinding implements Unbinder {
  private VodErrorShowDialog target;

  private View viewVodResultRightUserText;

  private View viewVodResultRightOtherText;

  private View viewVodResultRightCloseLayout;

  @UiThread
  public VodErrorShowDialog_ViewBinding(VodErrorShowDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodErrorShowDialog_ViewBinding(final VodErrorShowDialog target, View source) {
    this.target = target;

    View view;
    target.vodResultCouponInfoText = Utils.findRequiredViewAsType(source, R.id.vod_result_coupon_info_text, "field 'vodResultCouponInfoText'", TextView.class);
    // One lookup serves both the vodUseCouponTv field and the click target, since both use the
    // same id.
    view = Utils.findRequiredView(source, R.id.vod_result_right_user_text, "field 'vodUseCouponTv' and method 'onViewClicked'");
    target.vodUseCouponTv = Utils.castView(view, R.id.vod_result_right_user_text, "field 'vodUseCouponTv'", TextView.class);
    viewVodResultRightUserText = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vod_result_right_other_text, "method 'onViewClicked'");
    viewVodResultRightOtherText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vod_result_right_close_layout, "method 'onViewClicked'");
    viewVodResultRightCloseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VodErrorShowDialog target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vodResultCouponInfoText = null;
    target.vodUseCouponTv = null;

    // Detaching each listener drops the anonymous classes that capture target, so the views stop
    // referencing the dialog.
    viewVodResultRightUserText.setOnClickListener(null);
    viewVodResultRightUserText = null;
    viewVodResultRightOtherText.setOnClickListener(null);
    viewVodResultRightOtherText = null;
    viewVodResultRightCloseLayout.setOnClickListener(null);
    viewVodResultRightCloseLayout = null;
  }
}
