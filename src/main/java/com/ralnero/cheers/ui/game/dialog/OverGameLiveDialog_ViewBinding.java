/*
 * Finds the exit text in OverGameLiveDialog's window, stores it in the dialog's field, and sends
 * debounced taps to the dialog's onClick. unbind clears that field and the click listener, and
 * throws IllegalStateException if the bindings were already cleared.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class OverGameLiveDialog_ViewBinding implements Unbinder {
    private OverGameLiveDialog target;
    private View viewLiveExitGameText;

    @UiThread
    public OverGameLiveDialog_ViewBinding(OverGameLiveDialog target) {
        // The search starts at the window's decor view, so the dialog must have set its content
        // view before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OverGameLiveDialog_ViewBinding(final OverGameLiveDialog target, View source) {
        this.target = target;

        View view;
        // If live_exit_game_text is missing, this throws with a message naming both the field and
        // the onClick method.
        view = Utils.findRequiredView(source, R.id.live_exit_game_text, "field 'mLiveExitGameText' and method 'onClick'");
        target.mLiveExitGameText = Utils.castView(view, R.id.live_exit_game_text, "field 'mLiveExitGameText'", TextView.class);
        viewLiveExitGameText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        OverGameLiveDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLiveExitGameText = null;

        // Detaching the listener stops the view from reaching the dialog through the anonymous
        // class.
        viewLiveExitGameText.setOnClickListener(null);
        viewLiveExitGameText = null;
    }
}
