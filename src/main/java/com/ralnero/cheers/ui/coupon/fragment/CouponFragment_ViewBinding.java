/*
 * Connects CouponFragment to its inflated layout using ButterKnife. The constructor looks up the
 * recycler view and the empty-state layout into the fragment's fields, and hooks five clickable
 * views so that each click goes to CouponFragment.onClick. It keeps its own references to those
 * clickable views because unbind must still reach them. unbind detaches the listeners and clears
 * every reference, and may run only once per binding.
 */
package com.ralnero.cheers.ui.coupon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  private View viewBackLayout;

  private View viewUnuseTv;

  private View viewUsedTv;

  private View viewOverdueTv;

  private View viewGetMoreImg;

  @UiThread
  public CouponFragment_ViewBinding(final CouponFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so a layout that drops one of these ids breaks binding.
    target.mCouponContentRv = Utils.findRequiredViewAsType(source, R.id.coupon_content_rv, "field 'mCouponContentRv'", RecyclerView.class);
    target.mCouponEmptySumLayout = Utils.findRequiredViewAsType(source, R.id.coupon_empty_sum_layout, "field 'mCouponEmptySumLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.coupon_back_layout, "method 'onClick'");
    viewBackLayout = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so one tap
    // runs onClick once. All five listeners pass on the clicked view, and onClick tells them apart
    // by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
          target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_unuse_tv, "method 'onClick'");
    viewUnuseTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
          target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_used_tv, "method 'onClick'");
    viewUsedTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
          target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_overdue_tv, "method 'onClick'");
    viewOverdueTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
          target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_get_more_img, "method 'onClick'");
    viewGetMoreImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
          target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragment target = this.target;
    // Nulling target before anything else makes a second unbind throw instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCouponContentRv = null;
    target.mCouponEmptySumLayout = null;

    // Removing each listener drops the anonymous class that holds the fragment, so these views no
    // longer keep the fragment reachable.
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewUnuseTv.setOnClickListener(null);
    viewUnuseTv = null;
    viewUsedTv.setOnClickListener(null);
    viewUsedTv = null;
    viewOverdueTv.setOnClickListener(null);
    viewOverdueTv = null;
    viewGetMoreImg.setOnClickListener(null);
    viewGetMoreImg = null;
  }
}
