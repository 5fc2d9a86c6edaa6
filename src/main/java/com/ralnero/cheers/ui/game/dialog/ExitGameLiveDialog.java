/*
 * Shows a non-cancelable exit prompt with a points line, an exit button and a cancel button. Every
 * constructor runs the same two steps: it turns off back-key and outside-touch dismissal, then
 * inflates the layout and binds views through ButterKnife. The exit button notifies an optional
 * listener and closes the dialog, while cancel only closes it. Callers can set the listener and
 * the point text right after construction, since the views are bound by then.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnero.cheers.R;

public class ExitGameLiveDialog extends Dialog {
    @BindView(R.id.live_exit_game_point_text)
    TextView mLiveExitGamePointText;
    @BindView(R.id.live_exit_game_text)
    TextView mLiveExitGameText;
    @BindView(R.id.live_cancel_watch_game_text)
    TextView mLiveCancelWatchGameText;
    /**
     * Optional; while it is null, the exit click only dismisses the dialog.
     */
    private LiveEixtResultListener mLiveEixtResultListener;

    public ExitGameLiveDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        init();
        initView();
    }

    public ExitGameLiveDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
        initView();
    }

    protected ExitGameLiveDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
        initView();
    }


    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * ButterKnife.bind must follow setContentView, because it looks the ids up in the inflated
     * window content.
     */
    private void initView() {
        setContentView(R.layout.dialog_game_live_exit_layout);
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
                break;
            default:
                // Ids other than the two buttons return before dismiss, so the dialog stays open.
                return;
        }
        dismiss();
    }

    public void setLiveEixtResultListener(LiveEixtResultListener liveEixtResultListener) {
        this.mLiveEixtResultListener = liveEixtResultListener;
    }

    public void setLivePointValue(String pointValue) {
        // A null or empty value keeps whatever text the layout already shows.
        if (!TextUtils.isEmpty(pointValue) && mLiveExitGamePointText != null) {
            mLiveExitGamePointText.setText(pointValue);
        }
    }

    public interface LiveEixtResultListener{
        void exitGameClick();
    }
}
