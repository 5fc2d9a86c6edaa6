/*
 * Shows a non-cancelable prompt after a game ends, with a points line and two buttons that each
 * report to a listener before closing. Both constructors turn off back-key and outside-touch
 * dismissal, then inflate the layout and bind views. The exit button calls exitGameClick and the
 * other button calls startPlayWatch. With no listener set, either button just dismisses, and the
 * setters work right after construction because binding happens in the constructor.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnero.cheers.R;

public class ExitGameSuccessDialog extends Dialog {
    @BindView(R.id.live_exit_game_point_text)
    TextView mLiveExitGamePointText;
    @BindView(R.id.live_exit_game_text)
    TextView mLiveExitGameText;
    @BindView(R.id.live_cancel_watch_game_text)
    TextView mLiveCancelWatchGameText;
    private LiveEixtResultListener mLiveEixtResultListener;

    public ExitGameSuccessDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        init();
        initView();
    }

    public ExitGameSuccessDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
        initView();
    }

    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        // Binding must come after setContentView, since ButterKnife searches the inflated content
        // for the ids.
        setContentView(R.layout.dialog_game_live_exit_success_layout);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.live_exit_game_text, R.id.live_cancel_watch_game_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_exit_game_text:
                if (mLiveEixtResultListener != null) {
                    mLiveEixtResultListener.exitGameClick();
                }
                break;
            case R.id.live_cancel_watch_game_text:
                if (mLiveEixtResultListener != null) {
                    mLiveEixtResultListener.startPlayWatch();
                }
                break;
            default:
                // Any other id returns before dismiss, so the dialog stays open.
                return;
        }
        dismiss();
    }

    public void setLiveEixtResultListener(LiveEixtResultListener liveEixtResultListener) {
        this.mLiveEixtResultListener = liveEixtResultListener;
    }

    public void setLivePointValue(String pointValue) {
        // A null or empty value leaves the layout's own text unchanged.
        if (!TextUtils.isEmpty(pointValue) && mLiveExitGamePointText != null) {
            mLiveExitGamePointText.setText(pointValue);
        }
    }

    public interface LiveEixtResultListener{
        void startPlayWatch();
        void exitGameClick();
    }

}
