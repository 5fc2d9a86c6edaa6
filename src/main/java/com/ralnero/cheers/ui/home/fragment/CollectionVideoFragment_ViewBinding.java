/*
 * Binds the fragment's refresh layout and recycler view by id from the inflated view, failing if
 * either is missing or has the wrong type. unbind nulls both fields.
 */
package com.ralnero.cheers.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

public class CollectionVideoFragment_ViewBinding implements Unbinder {
  private CollectionVideoFragment target;

  @UiThread
  public CollectionVideoFragment_ViewBinding(CollectionVideoFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smoothRefreshLayout_collection_recyclerView_adapter, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_collection_recyclerView_adapter, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionVideoFragment target = this.target;
    // target acts as the bound flag: it is null once unbind has run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
