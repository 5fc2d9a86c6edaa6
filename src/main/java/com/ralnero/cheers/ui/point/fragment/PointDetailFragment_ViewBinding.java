/*
 * Connects PointDetailFragment's four view fields and its four clickable header views to the
 * layout passed as source, and undoes all of it in unbind. Each click listener forwards the
 * clicked view to the fragment's single onClick, which switches on the view id.
 */
package com.ralnero.cheers.ui.point.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

public class PointDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind; that null is what makes a second
     * unbind fail.
     */
    private PointDetailFragment target;

    /**
     * The clickable views are kept here so that unbind can remove their listeners.
     */
    private View pointTitleBackLayoutView;
    private View pointSignView;
    private View pointExchangeView;
    private View pointRuleView;

    @UiThread
    public PointDetailFragment_ViewBinding(final PointDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // type, and the quoted field name goes into the message.
        target.mPointDetailSumPointTv = Utils.findRequiredViewAsType(source, R.id.point_detail_sum_point_tv, "field " +
                "'mPointDetailSumPointTv'", TextView.class);
        target.mPointDetailContentRv = Utils.findRequiredViewAsType(source, R.id.point_detail_content_rv, "field " +
                "'mPointDetailContentRv'", RecyclerView.class);
        target.mSmoothRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smooth_refresh_layout, "field " +
                "'mSmoothRefreshLayout'", SmoothRefreshLayout.class);
        target.pointDetailSumLayout = Utils.findRequiredViewAsType(source, R.id.point_detail_max_layout, "field " +
                "'pointDetailSumLayout'", RelativeLayout.class);
        pointTitleBackLayoutView = Utils.findRequiredView(source, R.id.point_title_back_layout, "method 'onClick'");
        // DebouncingOnClickListener shares one enabled flag across all its instances, so a second
        // tap that arrives before the main thread re-enables it is dropped, even when it lands on
        // another of these views.
        pointTitleBackLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        pointSignView = Utils.findRequiredView(source, R.id.point_sign_tv, "method 'onClick'");
        pointSignView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        pointExchangeView = Utils.findRequiredView(source, R.id.point_exchange_tv, "method 'onClick'");
        pointExchangeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        pointRuleView = Utils.findRequiredView(source, R.id.point_detail_point_rule_tv, "method 'onClick'");
        pointRuleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PointDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the fragment's view fields are null, so any code that touches them later
        // must expect null.
        target.mPointDetailSumPointTv = null;
        target.mPointDetailContentRv = null;
        target.mSmoothRefreshLayout = null;
        target.pointDetailSumLayout = null;

        // Removing the listeners drops their reference to the fragment, so a view that outlives
        // the binding cannot call onClick on it.
        pointTitleBackLayoutView.setOnClickListener(null);
        pointTitleBackLayoutView = null;
        pointSignView.setOnClickListener(null);
        pointSignView = null;
        pointExchangeView.setOnClickListener(null);
        pointExchangeView = null;
        pointRuleView.setOnClickListener(null);
        pointRuleView = null;
    }
}
