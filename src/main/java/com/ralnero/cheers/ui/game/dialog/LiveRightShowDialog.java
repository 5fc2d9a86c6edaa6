/*
 * A dialog showing the in-game point total and the points available for the next question, which
 * closes itself three seconds after each show. Back presses and outside touches do not close it.
 * Callers set the two texts, can hide the next-question row with setLast, and then call show. show
 * starts the shared countdown timer, whose finish calls dismiss, and dismiss cancels that same
 * timer.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnero.cheers.R;

public class LiveRightShowDialog extends Dialog {

    @BindView(R.id.live_in_game_point_text)
    TextView mLiveInGamePointText;

    @BindView(R.id.live_next_question_point_text)
    TextView mLiveNextQuestionPointText;

    @BindView(R.id.live_game_next_layout)
    LinearLayout nextLayout;

    /**
     * Each constructor runs init before initView, so the content view and bound fields are ready
     * once construction returns. The one-argument form applies the LiveDialogTheme style.
     */
    public LiveRightShowDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        init();
        initView();
    }

    public LiveRightShowDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
        initView();
    }

    protected LiveRightShowDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
        initView();
    }

    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        setContentView(R.layout.dialog_live_right_show_layout);
        ButterKnife.bind(this);
    }

    /**
     * Manual closes and the timer's onFinish both come through here. Cancelling after a manual
     * close stops a pending countdown from calling dismiss later.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the next-question row's space in the layout. Nothing in
     * this class makes the row visible again on the same instance.
     */
    public void setLast() {
        if (nextLayout != null) {
            nextLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 下一轮可能得到的积分
     */
    public void setLiveNextPointValue(String value) {
        // A null or empty value is ignored, and the view keeps whatever text it already had.
        if (!TextUtils.isEmpty(value)) {
            if (mLiveNextQuestionPointText != null) {
                mLiveNextQuestionPointText.setText(value);
            }
        }
    }

    /**
     * 直播中的积分
     */
    public void setLivePointValue(String allContribution) {
        // Same rule as the next-question text: null or empty input leaves the current total
        // untouched.
        if (!TextUtils.isEmpty(allContribution)) {
            if (mLiveInGamePointText != null) {
                mLiveInGamePointText.setText(allContribution);
            }
        }
    }

    // Closes the dialog automatically three seconds after it is shown
    private CountDownTimer mCountDownTimer = new CountDownTimer(3 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        // With a 3 * 1000 ms total and a 1000 ms interval, this runs about three seconds after
        // start; onTick does nothing.
        @Override
        public void onFinish() {
            // The isShowing check skips dismiss when the dialog was already closed before the
            // count ran out.
            if (isShowing()) {
                dismiss();
            }

        }
    };


    @Override
    public void show() {
        // super.show runs first so the window is up before the three-second count begins.
        super.show();
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
    }
}
