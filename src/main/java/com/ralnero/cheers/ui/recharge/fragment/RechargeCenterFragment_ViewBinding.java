/*
 * Binds RechargeCenterFragment's header, tab and pager views into its fields and wires five
 * clickable views to its onClick(View), which dispatches by id. The constructor looks up and
 * stores each view, and also keeps each clickable one in a private field. unbind() later nulls the
 * fragment's fields and removes those listeners, and it can be called only once.
 */
package com.ralnero.cheers.ui.recharge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class RechargeCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), which uses that null to reject a second call.
   */
  private RechargeCenterFragment target;

  /**
   * These five fields exist so unbind() can clear the click listeners. The back and
   * purchase-record views have no fragment field, so these fields are their only references.
   */
  private View viewRechargeRl;

  private View viewExchangeRl;

  private View viewRechargeProblemIm;

  private View viewRechargeBackLayout;

  private View viewRechargeBuyRecordTv;

  /**
   * Must run on the UI thread. A required id missing from source, or a view of the wrong type,
   * makes construction throw with the quoted description in the message, so the layout and the
   * fragment's fields must stay in step.
   */
  @UiThread
  public RechargeCenterFragment_ViewBinding(final RechargeCenterFragment target, View source) {
    this.target = target;

    View view;
    target.mRechargeCenterViewpager = Utils.findRequiredViewAsType(source, R.id.recharge_center_viewpager, "field 'mRechargeCenterViewpager'", ViewPager.class);
    target.mRechargeTabTv = Utils.findRequiredViewAsType(source, R.id.recharge_tab_tv, "field 'mRechargeTabTv'", TextView.class);
    // The tab lines are declared as plain View on the fragment, so no cast is needed.
    target.mRechargeTabLine = Utils.findRequiredView(source, R.id.recharge_tab_line, "field 'mRechargeTabLine'");
    target.mRechargeTabHintTv = Utils.findRequiredViewAsType(source, R.id.recharge_tab_hint_tv, "field 'mRechargeTabHintTv'", TextView.class);
    target.mRechargeCenterTabExchangeTv = Utils.findRequiredViewAsType(source, R.id.recharge_center_tab_exchange_tv, "field 'mRechargeCenterTabExchangeTv'", TextView.class);
    target.mRechargeExchangeTabLine = Utils.findRequiredView(source, R.id.recharge_exchange_tab_line, "field 'mRechargeExchangeTabLine'");
    target.recharge_center_author_im = Utils.findRequiredViewAsType(source, R.id.recharge_center_author_im, "field 'recharge_center_author_im'", ImageView.class);
    target.id_vip_level_im = Utils.findRequiredViewAsType(source, R.id.id_vip_level_im, "field 'id_vip_level_im'", ImageView.class);
    target.id_author_name = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'id_author_name'", TextView.class);
    target.id_vip_number_tv = Utils.findRequiredViewAsType(source, R.id.id_vip_number_tv, "field 'id_vip_number_tv'", TextView.class);
    target.id_credit_tv = Utils.findRequiredViewAsType(source, R.id.id_credit_tv, "field 'id_credit_tv'", TextView.class);
    target.id_gold_tv = Utils.findRequiredViewAsType(source, R.id.id_gold_tv, "field 'id_gold_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_recharge_rl, "field 'id_recharge_rl' and method 'onClick'");
    target.id_recharge_rl = Utils.castView(view, R.id.id_recharge_rl, "field 'id_recharge_rl'", RelativeLayout.class);
    viewRechargeRl = view;
    // The debounced listener forwards to the fragment's onClick, where the view's id selects the
    // action. The fragment's switch therefore needs a case for every view wired here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_exchange_rl, "field 'id_exchange_rl' and method 'onClick'");
    target.id_exchange_rl = Utils.castView(view, R.id.id_exchange_rl, "field 'id_exchange_rl'", RelativeLayout.class);
    viewExchangeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_recharge_problem_im, "field 'id_recharge_problem_im' and method 'onClick'");
    target.id_recharge_problem_im = Utils.castView(view, R.id.id_recharge_problem_im, "field 'id_recharge_problem_im'", ImageView.class);
    viewRechargeProblemIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for its click only; the fragment's @OnClick list names this id as well.
    view = Utils.findRequiredView(source, R.id.recharge_back_layout, "method 'onClick'");
    viewRechargeBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_buy_record_tv, "method 'onClick'");
    viewRechargeBuyRecordTv = view;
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
    RechargeCenterFragment target = this.target;
    // Thrown before anything is cleared, so a second call leaves state untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so the binding counts as released even if a later step throws.
    this.target = null;

    target.mRechargeCenterViewpager = null;
    target.mRechargeTabTv = null;
    target.mRechargeTabLine = null;
    target.mRechargeTabHintTv = null;
    target.mRechargeCenterTabExchangeTv = null;
    target.mRechargeExchangeTabLine = null;
    target.recharge_center_author_im = null;
    // Because this field is cleared here, updateUserLevel checks it for null before use.
    target.id_vip_level_im = null;
    target.id_author_name = null;
    target.id_vip_number_tv = null;
    target.id_credit_tv = null;
    target.id_gold_tv = null;
    target.id_recharge_rl = null;
    target.id_exchange_rl = null;
    target.id_recharge_problem_im = null;

    // Listeners are removed before the references are dropped, so the views stop forwarding clicks
    // to the released fragment.
    viewRechargeRl.setOnClickListener(null);
    viewRechargeRl = null;
    viewExchangeRl.setOnClickListener(null);
    viewExchangeRl = null;
    viewRechargeProblemIm.setOnClickListener(null);
    viewRechargeProblemIm = null;
    viewRechargeBackLayout.setOnClickListener(null);
    viewRechargeBackLayout = null;
    viewRechargeBuyRecordTv.setOnClickListener(null);
    viewRechargeBuyRecordTv = null;
  }
}
