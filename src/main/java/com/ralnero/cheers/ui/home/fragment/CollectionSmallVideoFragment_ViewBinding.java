/*
 * Looks up the fragment's refresh layout and recycler view by id in the inflated view and assigns
 * them to its fields, then nulls them again on unbind. unbind works once: a second call throws
 * because the target reference is already cleared.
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

public class CollectionSmallVideoFragment_ViewBinding implements Unbinder {
  private CollectionSmallVideoFragment target;

  @UiThread
  public CollectionSmallVideoFragment_ViewBinding(CollectionSmallVideoFragment target,
      View source) {
    this.target = target;

    // Fails if the view with this id is missing or is not of the requested type, and the quoted
    // field name identifies it in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smoothRefreshLayout_collection_recyclerView_adapter, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_collection_recyclerView_adapter, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionSmallVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
