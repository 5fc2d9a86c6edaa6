/*
 * Shows a modal dialog with exit and keep-watching buttons plus a point-value text, which the host
 * fills through setLivePointValue. Every constructor makes it non-cancelable and binds the layout
 * with ButterKnife. A button press calls the matching LiveErrorResultListener method if a listener
 * is set, then dismisses the dialog.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnero.cheers.R;

/**
 * description 直播卡顿弹框
 */

public class LiveErrorShowDialog extends Dialog {

    /**
     * Optional; each button still dismisses the dialog when it is null.
     */
    private LiveErrorResultListener mLiveErrorResultListener;

    @BindView(R.id.live_error_exit_game_text)
    TextView mLiveErrorExitGameText;
    @BindView(R.id.live_error_watch_game_text)
    TextView mLiveErrorWatchGameText;
    @BindView(R.id.live_error_game_point_text)
    TextView mLiveErrorGamePointText;

    /**
     * Each constructor runs init then initView, so every instance is non-cancelable and has its
     * views bound.
     */
    public LiveErrorShowDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        init();
        initView();
    }

    public LiveErrorShowDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
        initView();
    }

    protected LiveErrorShowDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
        initView();
    }

    private void init() {
        // Back and outside touches are ignored, leaving the two buttons as the only ways to close.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        setContentView(R.layout.dialog_live_error_show_layout);
        // Binding must follow setContentView because ButterKnife looks the annotated ids up in the
        // content view.
        ButterKnife.bind(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.live_error_exit_game_text, R.id.live_error_watch_game_text})
    public void onClick(View view) {
        // Any other id returns without dismissing; both handled buttons fall through to dismiss
        // after the callback.
        switch (view.getId()) {
            case R.id.live_error_exit_game_text:
                if (mLiveErrorResultListener != null)
                    mLiveErrorResultListener.exitGameClick();
                break;
            case R.id.live_error_watch_game_text:
                if (mLiveErrorResultListener != null)
                    mLiveErrorResultListener.watchGameClcik();
                break;
            default:
                return;
        }
        dismiss();
    }


    public void setLiveErrorResultListener(LiveErrorResultListener liveErrorResultListener) {
        mLiveErrorResultListener = liveErrorResultListener;
    }

    /**
     * Empty text is ignored, keeping whatever the point field already shows.
     */
    public void setLivePointValue(String value) {
        if (!TextUtils.isEmpty(value) && mLiveErrorGamePointText != null) {
            mLiveErrorGamePointText.setText(value);
        }
    }

    public interface LiveErrorResultListener {
        void exitGameClick();

        void watchGameClcik();
    }

}
