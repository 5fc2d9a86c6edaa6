/*
 * Binds LuckyCardPointListDialog's no-data panel and OK text from the dialog's window, and routes
 * taps on the OK text to onViewClicked. The OK view is also kept in its own field so unbind can
 * remove the click listener as well as null the dialog's fields.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class LuckyCardPointListDialog_ViewBinding implements Unbinder {
    private LuckyCardPointListDialog target;

    private View viewPlayCardOkText;

    @UiThread
    public LuckyCardPointListDialog_ViewBinding(LuckyCardPointListDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LuckyCardPointListDialog_ViewBinding(final LuckyCardPointListDialog target, View source) {
        this.target = target;

        target.pointNoDataSumLayout = Utils.findRequiredViewAsType(source, R.id.point_no_data_sum_layout, "field 'pointNoDataSumLayout'", RelativeLayout.class);
        View view;
        // The description names both the field and the method, so a missing view reports both
        // uses. castView then checks the view's type on its own.
        view = Utils.findRequiredView(source, R.id.play_card_ok_text, "field 'playCardOkText' and method 'onViewClicked'");
        target.playCardOkText = Utils.castView(view, R.id.play_card_ok_text, "field 'playCardOkText'", TextView.class);
        viewPlayCardOkText = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables
        // clicking after the first one, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LuckyCardPointListDialog target = this.target;
        // A second unbind throws IllegalStateException here, because target was nulled the first
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pointNoDataSumLayout = null;
        target.playCardOkText = null;

        // Removing the listener drops the view's reference to the dialog, which the anonymous
        // class holds.
        viewPlayCardOkText.setOnClickListener(null);
        viewPlayCardOkText = null;
    }
}
