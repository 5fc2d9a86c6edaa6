/*
 * A dialog with fixed content whose only behaviour is closing when its OK view is tapped. Back
 * presses and outside touches are ignored, so that tap or a caller's dismiss is what closes it.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;

import com.ralnero.cheers.R;

public class PlayGuessBallNoResultDialog extends Dialog {

    private Context context;

    /**
     * Each constructor stores the context, then runs init before initView, so the close listener
     * is attached before the dialog can be shown.
     */
    public PlayGuessBallNoResultDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        this.context = context;
        init();
        initView();
    }

    public PlayGuessBallNoResultDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
        initView();
    }

    protected PlayGuessBallNoResultDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
        initView();
    }

    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        setContentView(R.layout.dialog_play_guess_ball_no_result_layout);
        // The layout must contain play_card_ok_text. findViewById returns null for a missing id,
        // and the chained setOnClickListener would then throw NullPointerException during
        // construction.
        findViewById(R.id.play_card_ok_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
