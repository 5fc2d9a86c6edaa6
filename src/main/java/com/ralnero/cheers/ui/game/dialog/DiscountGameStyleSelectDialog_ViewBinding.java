/*
 * Binds three click targets in a DiscountGameStyleSelectDialog to that dialog's onClick, and
 * undoes the binding on unbind. The one-argument constructor looks the views up in the dialog's
 * window decor view, while the two-argument one accepts any root. Each view gets a debouncing
 * listener that passes along the clicked view, so the dialog tells the three apart by id.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class DiscountGameStyleSelectDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the binding as cleared.
   */
  private DiscountGameStyleSelectDialog target;

  private View discountGameClickTv;

  private View discountGameShakeTv;

  private View discountGameVoiceTv;

  @UiThread
  public DiscountGameStyleSelectDialog_ViewBinding(DiscountGameStyleSelectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountGameStyleSelectDialog_ViewBinding(final DiscountGameStyleSelectDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, so a layout missing any of the
    // three ids fails when the binding is built.
    view = Utils.findRequiredView(source, R.id.discount_game_click_tv, "method 'onClick'");
    discountGameClickTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.discount_game_shake_tv, "method 'onClick'");
    discountGameShakeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.discount_game_voice_tv, "method 'onClick'");
    discountGameVoiceTv = view;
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
    // A second unbind throws instead of passing silently. Removing the listeners drops the views'
    // references to the dialog, which the anonymous listeners capture.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    discountGameClickTv.setOnClickListener(null);
    discountGameClickTv = null;
    discountGameShakeTv.setOnClickListener(null);
    discountGameShakeTv = null;
    discountGameVoiceTv.setOnClickListener(null);
    discountGameVoiceTv = null;
  }
}
