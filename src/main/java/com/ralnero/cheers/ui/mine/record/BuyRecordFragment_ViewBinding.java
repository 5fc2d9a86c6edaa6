/*
 * Connects BuyRecordFragment's fields to views under a source view and routes three clickable
 * views to its onClick. Each required lookup fails if the id is absent or the view has a different
 * type. The two tab containers are stored in fields and also get click listeners, while the back
 * area only gets a listener. The clicked views are remembered so unbind can detach their listeners
 * and null every field, after which this binding cannot be used again.
 */
package com.ralnero.cheers.ui.mine.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class BuyRecordFragment_ViewBinding implements Unbinder {
  private BuyRecordFragment target;

  /**
   * These view references are kept only so unbind can remove the listeners set here.
   */
  private View rechargeParentView;

  private View exchargeParentView;

  private View backLayoutView;

  @UiThread
  public BuyRecordFragment_ViewBinding(final BuyRecordFragment target, View source) {
    this.target = target;

    target.mBuyRecordRechargeTabTv = Utils.findRequiredViewAsType(source, R.id.buy_record_recharge_tab_tv, "field 'mBuyRecordRechargeTabTv'", TextView.class);
    target.mBuyRecordRechargeTabLine = Utils.findRequiredView(source, R.id.buy_record_recharge_tab_line, "field 'mBuyRecordRechargeTabLine'");
    target.mBuyRecordTabExchangeTv = Utils.findRequiredViewAsType(source, R.id.buy_record_tab_exchange_tv, "field 'mBuyRecordTabExchangeTv'", TextView.class);
    target.mBuyRecordExchangeTabLine = Utils.findRequiredView(source, R.id.buy_record_exchange_tab_line, "field 'mBuyRecordExchangeTabLine'");
    target.mBuyRecordCenterViewpager = Utils.findRequiredViewAsType(source, R.id.buy_record_center_viewpager, "field 'mBuyRecordCenterViewpager'", ViewPager.class);
    View view;
    // A single lookup serves both the field and the click wiring: castView checks the type, and
    // the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.id_recharge_parent_rl, "field 'id_recharge_parent_rl' and method 'onClick'");
    target.id_recharge_parent_rl = Utils.castView(view, R.id.id_recharge_parent_rl, "field 'id_recharge_parent_rl'", RelativeLayout.class);
    rechargeParentView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a rapid double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_excharge_parent__rl, "field 'id_excharge_parent__rl' and method 'onClick'");
    target.id_excharge_parent__rl = Utils.castView(view, R.id.id_excharge_parent__rl, "field 'id_excharge_parent__rl'", RelativeLayout.class);
    exchargeParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The back layout has no field. It is looked up only so the click handler can be attached.
    view = Utils.findRequiredView(source, R.id.buy_record_back_layout, "method 'onClick'");
    backLayoutView = view;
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
    BuyRecordFragment target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuyRecordRechargeTabTv = null;
    target.mBuyRecordRechargeTabLine = null;
    target.mBuyRecordTabExchangeTv = null;
    target.mBuyRecordExchangeTabLine = null;
    target.mBuyRecordCenterViewpager = null;
    target.id_recharge_parent_rl = null;
    target.id_excharge_parent__rl = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // fragment.
    rechargeParentView.setOnClickListener(null);
    rechargeParentView = null;
    exchargeParentView.setOnClickListener(null);
    exchargeParentView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
