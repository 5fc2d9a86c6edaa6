/*
 * Binds the fragment's refresh layout and record list from the inflated view, and clears them
 * again on unbind. findRequiredViewAsType throws if a view id is missing or has the wrong type,
 * naming the field in the message. unbind may run only once: a second call finds target null and
 * throws IllegalStateException.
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

public class RechargeRecordFragment_ViewBinding implements Unbinder {
    private RechargeRecordFragment target;

    @UiThread
    public RechargeRecordFragment_ViewBinding(RechargeRecordFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smoothrefreshlayout_srl, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
        target.mRecordContentRv = Utils.findRequiredViewAsType(source, R.id.record_content_rv, "field 'mRecordContentRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecordContentRv = null;
    }
}
