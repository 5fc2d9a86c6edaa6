/*
 * Wires the layout's views into the fields of PlayLuckyCardShowDialog and sends clicks on the
 * decrease, increase and guess views to its onViewClicked method. The binding looks views up under
 * the dialog window's decor view, and each lookup fails at once if a required view is missing or
 * has the wrong type. unbind reverses all of it by clearing the fields and the listeners, and it
 * may run only once.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class PlayLuckyCardShowDialog_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private PlayLuckyCardShowDialog target;

    /**
     * The clickable views are kept here so unbind can remove their listeners.
     */
    private View view2131231020;
    private View view2131231019;
    private View view2131231024;

    @UiThread
    public PlayLuckyCardShowDialog_ViewBinding(PlayLuckyCardShowDialog target) {
        // The dialog's window decor view is the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayLuckyCardShowDialog_ViewBinding(final PlayLuckyCardShowDialog target, View source) {
        this.target = target;

        View view;
        target.dialogGuessCountDownText = Utils.findRequiredViewAsType(source, R.id.dialog_guess_count_down_text, "field 'dialogGuessCountDownText'", TextView.class);
        target.dialogCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_card_recycler_view, "field 'dialogCardRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.dialog_lucky_card_dec, "field 'dialogLuckyCardDec' and method 'onViewClicked'");
        target.dialogLuckyCardDec = Utils.castView(view, R.id.dialog_lucky_card_dec, "field 'dialogLuckyCardDec'", ImageView.class);
        view2131231020 = view;
        // A debouncing listener drops rapid repeat clicks, so a double tap does not change the
        // rate twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.dialogLuckyRateText = Utils.findRequiredViewAsType(source, R.id.dialog_lucky_rate_text, "field 'dialogLuckyRateText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dialog_lucky_card_add, "field 'dialogLuckyCardAdd' and method 'onViewClicked'");
        target.dialogLuckyCardAdd = Utils.castView(view, R.id.dialog_lucky_card_add, "field 'dialogLuckyCardAdd'", ImageView.class);
        view2131231019 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.dialogGuessRightPointText = Utils.findRequiredViewAsType(source, R.id.dialog_guess_right_point_text, "field 'dialogGuessRightPointText'", TextView.class);
        target.dialogLuckyGuessValueText = Utils.findRequiredViewAsType(source, R.id.dialog_lucky_guess_value_text, "field 'dialogLuckyGuessValueText'", TextView.class);
        target.dialogCardMaxNumTv = Utils.findRequiredViewAsType(source, R.id.dialog_card_max_num_text, "field 'dialogCardMaxNumTv'", TextView.class);
        target.dialogOverLayout = Utils.findRequiredViewAsType(source, R.id.dialog_lucky_card_over_layout, "field 'dialogOverLayout'", RelativeLayout.class);
        // The guess layout only needs a click handler, so it is not stored in a field of the
        // dialog.
        view = Utils.findRequiredView(source, R.id.dialog_lucky_guess_layout, "method 'onViewClicked'");
        view2131231024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayLuckyCardShowDialog target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogGuessCountDownText = null;
        target.dialogCardRecyclerView = null;
        target.dialogLuckyCardDec = null;
        target.dialogLuckyRateText = null;
        target.dialogLuckyCardAdd = null;
        target.dialogGuessRightPointText = null;
        target.dialogLuckyGuessValueText = null;
        target.dialogCardMaxNumTv = null;
        target.dialogOverLayout = null;

        // Removing the listeners drops the last references from these views back to the dialog.
        view2131231020.setOnClickListener(null);
        view2131231020 = null;
        view2131231019.setOnClickListener(null);
        view2131231019 = null;
        view2131231024.setOnClickListener(null);
        view2131231024 = null;
    }
}
