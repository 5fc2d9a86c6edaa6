/*
 * Wires the trip fragment to its layout. The constructor looks up each view by id, stores it in
 * the fragment's fields, and routes clicks on the follow icon, follow layout and back layout to
 * the fragment's onClick. unbind reverses this and can run only once; the three stored views exist
 * so their click listeners can be removed there.
 */
package com.ralnero.cheers.ui.trip.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

public class CheerTripFragment_ViewBinding implements Unbinder {
    private CheerTripFragment target;

    /**
     * Click targets saved by the constructor, in this order: follow icon, back layout, follow
     * layout. They are kept so unbind can detach their listeners.
     */
    private View view2131230893;
    private View view2131230886;
    private View view2131230894;

    @UiThread
    public CheerTripFragment_ViewBinding(final CheerTripFragment target, View source) {
        this.target = target;

        // Required lookups throw when the id is missing or the view has another type, so a layout
        // change fails here rather than later.
        target.mCheerTripBriefTv = Utils.findRequiredViewAsType(source, R.id.cheer_trip_brief_tv, "field 'mCheerTripBriefTv'", TextView.class);
        target.mCheerTripFollowCntTv = Utils.findRequiredViewAsType(source, R.id.cheer_trip_follow_cnt_tv, "field 'mCheerTripFollowCntTv'", TextView.class);
        target.mCheerTripFollowedCntTv = Utils.findRequiredViewAsType(source, R.id.cheer_trip_followed_cnt_tv, "field 'mCheerTripFollowedCntTv'", TextView.class);
        target.mCheerTripHeadImg = Utils.findRequiredViewAsType(source, R.id.cheer_trip_head_img, "field 'mCheerTripHeadImg'", ImageView.class);
        target.mCheerTripContentRv = Utils.findRequiredViewAsType(source, R.id.cheer_trip_content_rv, "field 'mCheerTripContentRv'", RecyclerView.class);
        target.mCheerNameTv = Utils.findRequiredViewAsType(source, R.id.cheer_trip_name_tv, "field 'mCheerNameTv'", TextView.class);
        target.mSmoothRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smooth_refresh_layout, "field 'mSmoothRefreshLayout'", SmoothRefreshLayout.class);
        View view;
        // The follow icon is both a field and a click target, so one lookup is cast into the field
        // and then given the listener.
        view = Utils.findRequiredView(source, R.id.cheer_trip_follow_img, "field 'cheerFollowImg' and method 'onClick'");
        target.cheerFollowImg = Utils.castView(view, R.id.cheer_trip_follow_img, "field 'cheerFollowImg'", ImageView.class);
        view2131230893 = view;
        // The debouncing wrapper skips clicks that arrive before it re-enables itself, so a fast
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cheer_trip_back_layout, "method 'onClick'");
        view2131230886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cheer_trip_follow_img_layout, "method 'onClick'");
        view2131230894 = view;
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
        CheerTripFragment target = this.target;
        // The target is cleared before the fields, so a second call fails with this exception
        // instead of touching views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mCheerTripBriefTv = null;
        target.mCheerTripFollowCntTv = null;
        target.mCheerTripFollowedCntTv = null;
        target.mCheerTripHeadImg = null;
        target.mCheerTripContentRv = null;
        target.mCheerNameTv = null;
        target.mSmoothRefreshLayout = null;
        target.cheerFollowImg = null;

        // Listeners are removed so these views no longer reference the fragment.
        view2131230893.setOnClickListener(null);
        view2131230893 = null;
        view2131230886.setOnClickListener(null);
        view2131230886 = null;
        view2131230894.setOnClickListener(null);
        view2131230894 = null;
    }
}
