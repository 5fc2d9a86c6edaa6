/*
 * Binds the result dialog's coupon text field and forwards clicks on its three controls to
 * onViewClicked. Each control is kept here until unbind runs once, which clears the field and
 * detaches the listeners.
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

public class VodRightShowDialog_ViewBinding implements Unbinder {
  private VodRightShowDialog target;

  /**
   * Only the clickable views are kept, because unbind must remove their listeners and the dialog
   * has no fields for them.
   */
  private View viewUserText;

  private View viewOtherText;

  private View viewCloseLayout;

  /**
   * Uses the decor view of the dialog window, which holds the layout that
   * VodRightShowDialog.initView sets before it binds.
   */
  @UiThread
  public VodRightShowDialog_ViewBinding(VodRightShowDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodRightShowDialog_ViewBinding(final VodRightShowDialog target, View source) {
    this.target = target;

    View view;
    target.vodResultCouponInfoText = Utils.findRequiredViewAsType(source, R.id.vod_result_coupon_info_text, "field 'vodResultCouponInfoText'", TextView.class);
    // These views are looked up only for their click handler, so the description names just the
    // method; a missing id still throws.
    view = Utils.findRequiredView(source, R.id.vod_result_right_user_text, "method 'onViewClicked'");
    viewUserText = view;
    // The debouncing listener ignores a tap that arrives while another is still being handled, so
    // onViewClicked does not notify and dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vod_result_right_other_text, "method 'onViewClicked'");
    viewOtherText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vod_result_right_close_layout, "method 'onViewClicked'");
    viewCloseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VodRightShowDialog target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vodResultCouponInfoText = null;

    // Removing each listener drops the view's reference to the dialog held by the anonymous class;
    // the view reference is then released.
    viewUserText.setOnClickListener(null);
    viewUserText = null;
    viewOtherText.setOnClickListener(null);
    viewOtherText = null;
    viewCloseLayout.setOnClickListener(null);
    viewCloseLayout = null;
  }
}
