/*
 * Binds the view fields of VipVideoListFragment from a root view and wires its two clickable
 * layouts to its onClick. unbind undoes this once: it clears the fields and removes the click
 * listeners.
 */
package com.ralnero.cheers.ui.vip.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.home.view.VideoCategoryRelativeLayout;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

public class VipVideoListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private VipVideoListFragment target;

  /**
   * Kept so unbind can detach the click listener after the target's field is cleared.
   */
  private View viewTopRl;

  private View viewVideoCategoryBuRl;

  @UiThread
  public VipVideoListFragment_ViewBinding(final VipVideoListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change fails at bind time.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smoothRefreshLayout_test_base_recyclerView_adapter, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_test_base_recyclerView_adapter, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_top_rl, "field 'id_top_rl' and method 'onClick'");
    target.id_top_rl = Utils.castView(view, R.id.id_top_rl, "field 'id_top_rl'", RelativeLayout.class);
    viewTopRl = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_video_category_bu_rl, "field 'id_video_category_bu_rl' and method 'onClick'");
    target.id_video_category_bu_rl = Utils.castView(view, R.id.id_video_category_bu_rl, "field 'id_video_category_bu_rl'", RelativeLayout.class);
    viewVideoCategoryBuRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.id_video_category_rl = Utils.findRequiredViewAsType(source, R.id.id_video_category_rl, "field 'id_video_category_rl'", VideoCategoryRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipVideoListFragment target = this.target;
    // Calling unbind twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.id_top_rl = null;
    target.id_video_category_bu_rl = null;
    target.id_video_category_rl = null;

    // Removing the listener drops its reference to the target, so the view does not keep the
    // fragment alive.
    viewTopRl.setOnClickListener(null);
    viewTopRl = null;
    viewVideoCategoryBuRl.setOnClickListener(null);
    viewVideoCategoryBuRl = null;
  }
}
