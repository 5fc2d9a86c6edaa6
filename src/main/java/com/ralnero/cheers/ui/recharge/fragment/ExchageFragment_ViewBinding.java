/*
 * Binds the exchange screen's views into an ExchageFragment and sends six clickable views to its
 * single onClick(View) handler, which tells them apart by view id. The constructor looks up each
 * view in the source hierarchy and stores it on the fragment's fields. For each clickable view it
 * also keeps the view in a private field so unbind() can detach that view's listener later.
 * unbind() clears every fragment field and listener, and it may run only once per binding.
 */
package com.ralnero.cheers.ui.recharge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

/**
 * Implements ButterKnife's Unbinder. Each instance serves one fragment and holds strong references
 * to the fragment's views until unbind() is called.
 */
public class ExchageFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind(), which treats a null value here as a second
   * call.
   */
  private ExchageFragment target;

  /**
   * Kept only so unbind() can remove the click listener; the fragment field for the same view is
   * cleared separately.
   */
  private View viewCreditToGoldTvParent;

  private View viewGoldToCreditTvParent;

  private View viewCreditToGoldTvConmmit;

  private View viewGoldToCreditTvConmmit;

  /**
   * The two rule views get a listener but no fragment field, so these private references are
   * unbind()'s only handle on them.
   */
  private View viewCreditRule;

  private View viewGoldRule;

  /**
   * Must run on the UI thread. Each required lookup throws if the id is absent from source, and
   * the quoted description names the field or method in that error. castView also fails if the
   * view is not of the stated type.
   */
  @UiThread
  public ExchageFragment_ViewBinding(final ExchageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_credit_to_gold_tv_parent, "field 'id_credit_to_gold_tv_parent' and method 'onClick'");
    target.id_credit_to_gold_tv_parent = Utils.castView(view, R.id.id_credit_to_gold_tv_parent, "field 'id_credit_to_gold_tv_parent'", TextView.class);
    viewCreditToGoldTvParent = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding. Every bound view
    // forwards to the same target.onClick, so any new clickable view needs a matching id case
    // there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_gold_to_credit_tv_parent, "field 'id_gold_to_credit_tv_parent' and method 'onClick'");
    target.id_gold_to_credit_tv_parent = Utils.castView(view, R.id.id_gold_to_credit_tv_parent, "field 'id_gold_to_credit_tv_parent'", TextView.class);
    viewGoldToCreditTvParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two containers, and the five views from id_rate_tv onward, are bound as fields only
    // and receive no listener here.
    target.credit_to_gold_view = Utils.findRequiredViewAsType(source, R.id.credit_to_gold_view, "field 'credit_to_gold_view'", RelativeLayout.class);
    target.gold_to_credit_view = Utils.findRequiredViewAsType(source, R.id.gold_to_credit_view, "field 'gold_to_credit_view'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.credit_to_gold_tv_conmmit, "field 'credit_to_gold_tv_conmmit' and method 'onClick'");
    target.credit_to_gold_tv_conmmit = Utils.castView(view, R.id.credit_to_gold_tv_conmmit, "field 'credit_to_gold_tv_conmmit'", TextView.class);
    viewCreditToGoldTvConmmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gold_to_credit_tv_conmmit, "field 'gold_to_credit_tv_conmmit' and method 'onClick'");
    target.gold_to_credit_tv_conmmit = Utils.castView(view, R.id.gold_to_credit_tv_conmmit, "field 'gold_to_credit_tv_conmmit'", TextView.class);
    viewGoldToCreditTvConmmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.id_rate_tv = Utils.findRequiredViewAsType(source, R.id.id_rate_tv, "field 'id_rate_tv'", TextView.class);
    target.id_credit_input_edit = Utils.findRequiredViewAsType(source, R.id.id_credit_input_edit, "field 'id_credit_input_edit'", EditText.class);
    target.id_gold_input_edit = Utils.findRequiredViewAsType(source, R.id.id_gold_input_edit, "field 'id_gold_input_edit'", EditText.class);
    target.id_credit_to_gold_result_tv = Utils.findRequiredViewAsType(source, R.id.id_credit_to_gold_result_tv, "field 'id_credit_to_gold_result_tv'", TextView.class);
    target.id_gold_to_credit_result_tv = Utils.findRequiredViewAsType(source, R.id.id_gold_to_credit_result_tv, "field 'id_gold_to_credit_result_tv'", TextView.class);
    // Looked up only for its click, but it is still required, so a missing view makes construction
    // fail.
    view = Utils.findRequiredView(source, R.id.id_credit_rule, "method 'onClick'");
    viewCreditRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_gold_rule, "method 'onClick'");
    viewGoldRule = view;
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
    ExchageFragment target = this.target;
    // Rejects a double unbind, throwing before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as released even if a later step throws.
    this.target = null;

    target.id_credit_to_gold_tv_parent = null;
    target.id_gold_to_credit_tv_parent = null;
    target.credit_to_gold_view = null;
    target.gold_to_credit_view = null;
    target.credit_to_gold_tv_conmmit = null;
    target.gold_to_credit_tv_conmmit = null;
    target.id_rate_tv = null;
    target.id_credit_input_edit = null;
    target.id_gold_input_edit = null;
    target.id_credit_to_gold_result_tv = null;
    target.id_gold_to_credit_result_tv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that reference the fragment.
    viewCreditToGoldTvParent.setOnClickListener(null);
    viewCreditToGoldTvParent = null;
    viewGoldToCreditTvParent.setOnClickListener(null);
    viewGoldToCreditTvParent = null;
    viewCreditToGoldTvConmmit.setOnClickListener(null);
    viewCreditToGoldTvConmmit = null;
    viewGoldToCreditTvConmmit.setOnClickListener(null);
    viewGoldToCreditTvConmmit = null;
    viewCreditRule.setOnClickListener(null);
    viewCreditRule = null;
    viewGoldRule.setOnClickListener(null);
    viewGoldRule = null;
  }
}
