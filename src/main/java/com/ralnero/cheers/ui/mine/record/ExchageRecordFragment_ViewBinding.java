/*
 * Binds ExchageRecordFragment's refresh layout and record RecyclerView from a source view, failing
 * if either is missing or has the wrong type. unbind nulls both fields and can run only once.
 */
package com.ralnero.cheers.ui.mine.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

public class ExchageRecordFragment_ViewBinding implements Unbinder {
  private ExchageRecordFragment target;

  @UiThread
  public ExchageRecordFragment_ViewBinding(ExchageRecordFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smoothrefreshlayout_srl, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
    target.mRecordContentRv = Utils.findRequiredViewAsType(source, R.id.record_content_rv, "field 'mRecordContentRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchageRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecordContentRv = null;
  }
}
