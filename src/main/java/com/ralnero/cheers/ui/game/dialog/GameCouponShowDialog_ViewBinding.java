/*
 * Binds a GameCouponShowDialog to views found under a source view. Three display fields are looked
 * up by id with a type check. Two clickable views, cancel and buy, get debouncing listeners that
 * forward to the dialog's single onClick. The one-argument constructor uses the dialog window's
 * decor view as the source. unbind undoes all of this and may run only once.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class GameCouponShowDialog_ViewBinding implements Unbinder {
  private GameCouponShowDialog target;

  /**
   * Kept only so unbind can detach the cancel view's listener; view2 does the same for the buy
   * view.
   */
  private View view1;

  private View view2;

  @UiThread
  public GameCouponShowDialog_ViewBinding(GameCouponShowDialog target) {
    // The decor view is the lookup root, so the dialog's content view must already be set, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameCouponShowDialog_ViewBinding(final GameCouponShowDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing from source or has
    // another type, so the layout and these bindings must stay in step.
    target.mDialogCouponInfoText = Utils.findRequiredViewAsType(source, R.id.dialog_coupon_info_text, "field 'mDialogCouponInfoText'", TextView.class);
    target.mDialogCouponProdcutImg = Utils.findRequiredViewAsType(source, R.id.dialog_coupon_prodcut_img, "field 'mDialogCouponProdcutImg'", ImageView.class);
    target.mDialogProductNameTv = Utils.findRequiredViewAsType(source, R.id.dialog_product_name_tv, "field 'mDialogProductNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_coupon_cancel_text, "method 'onClick'");
    view1 = view;
    // The debouncing wrapper drops rapid repeat taps; both listeners call the same target.onClick,
    // which must tell cancel from buy by the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_coupon_buy_text, "method 'onClick'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    GameCouponShowDialog target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogCouponInfoText = null;
    target.mDialogCouponProdcutImg = null;
    target.mDialogProductNameTv = null;

    // Detaching the listeners drops the anonymous classes' reference to the dialog.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
