/*
 * Binds PointDetailActivity's content frame to its mContent field and clears that field again on
 * unbind.
 */
package com.ralnero.cheers.ui.point.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class PointDetailActivity_ViewBinding implements Unbinder {
    private PointDetailActivity target;

    @UiThread
    public PointDetailActivity_ViewBinding(PointDetailActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PointDetailActivity_ViewBinding(PointDetailActivity target, View source) {
        this.target = target;

        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PointDetailActivity target = this.target;
        // A second unbind call fails here because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContent = null;
    }
}
