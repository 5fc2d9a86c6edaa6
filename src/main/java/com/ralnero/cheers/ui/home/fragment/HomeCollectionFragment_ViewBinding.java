/*
 * Binds HomeCollectionFragment's tab layout, view pager and delete TextView from the source view,
 * and routes delete clicks through a debouncing listener to target.onClick. Unbind clears those
 * fields and the click listener.
 */
package com.ralnero.cheers.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.tablayout.SlidingTabLayout;

public class HomeCollectionFragment_ViewBinding implements Unbinder {
  private HomeCollectionFragment target;

  private View idTvDeleteClickView;

  @UiThread
  public HomeCollectionFragment_ViewBinding(final HomeCollectionFragment target, View source) {
    this.target = target;

    View view;
    target.mTb_layout = Utils.findRequiredViewAsType(source, R.id.id_collection_tb_layout, "field 'mTb_layout'", SlidingTabLayout.class);
    target.mView_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mView_pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.id_tv_delete, "field 'id_tv_delete' and method 'onClick'");
    target.id_tv_delete = Utils.castView(view, R.id.id_tv_delete, "field 'id_tv_delete'", TextView.class);
    // The delete view is kept so that unbind can remove its listener.
    idTvDeleteClickView = view;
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
    HomeCollectionFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTb_layout = null;
    target.mView_pager = null;
    target.id_tv_delete = null;

    idTvDeleteClickView.setOnClickListener(null);
    idTvDeleteClickView = null;
  }
}
