/*
 * A dialog with a single exit text. Tapping it first notifies the listener set by
 * setLiveEixtResultListener, if one is set, and then closes the dialog. Back presses and outside
 * touches do not close it.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnero.cheers.R;

public class OverGameLiveDialog extends Dialog {

    @BindView(R.id.live_exit_game_text)
    TextView mLiveExitGameText;

    /**
     * Null until the setter is called. It holds one listener, and each setter call replaces the
     * previous one.
     */
    private LiveEixtResultListener mLiveEixtResultListener;

    public OverGameLiveDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        init();
        initView();
    }

    public OverGameLiveDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
        initView();
    }

    protected OverGameLiveDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
        initView();
    }

    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        setContentView(R.layout.dialog_game_live_over_layout);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.live_exit_game_text)
    public void onClick() {
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        // With no listener, the tap only closes the dialog.
        if (mLiveEixtResultListener != null) {
            mLiveEixtResultListener.exitGameClick();
        }
        dismiss();
    }


    /**
     * Callback for the exit tap. exitGameClick takes no arguments and returns nothing.
     */
    public interface LiveEixtResultListener {
        public void exitGameClick();
    }

    public void setLiveEixtResultListener(LiveEixtResultListener liveEixtResultListener) {
        this.mLiveEixtResultListener = liveEixtResultListener;
    }
}
