/*
 * Live room prompt with a cancel button and a use-card button that closes itself five seconds
 * after construction if neither is pressed. Building it removes two resurrection entries from
 * PrefsCache. A Handler message drives the timeout, and both button handlers cancel that message
 * before acting. On dismissal, the two click flags decide whether LIVE_GUANZAN is stored and
 * whether the no-click case is reported through onNeverClick.
 */
package com.ralnero.cheers.ui.live.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseDialog;
import com.ralnero.cheers.utils.Constant;

import java.lang.ref.WeakReference;

//直播间添加复活码是否是以后手动添加
public class LiveUseResurrectionDialog extends BaseDialog implements View.OnClickListener {
    private final Button dialog_cancel;
    private final Button dialog_use_kown;
    private final TextView id_tv_title;
    private onClickListener listener;

    public LiveUseResurrectionDialog(Context context, String last_type, final onClickListener listener) {
        super(context, R.layout.live_use_resurrec_dialog);
        this.listener = listener;
        this.context = context;
        this.last_type = last_type;
        this.getWindow().setWindowAnimations(R.style.AppDialogTheme);
        dialog_cancel = findViewById(R.id.dialog_cancel);
        dialog_use_kown = findViewById(R.id.dialog_use_kown);
        id_tv_title = findViewById(R.id.id_tv_title);
        dialog_cancel.setOnClickListener(this);

        dialog_use_kown.setOnClickListener(this);
        //复活码清空
        PrefsCache.getInstance().remove(Constant.LIVE_SUB_RESURRECTION);
        PrefsCache.getInstance().remove(Constant.LIVE_SUB_RESURRECTION_USE_NUMBER);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal path. The flag is stored unless only the use-card button
                // was pressed: cancel stores it, and a timeout or back press stores it and also
                // calls onNeverClick. Use-card stores nothing here.
                if (!(isClickOne || isClickTwo) || isClickOne) {
                    PrefsCache.getInstance().putBoolean(Constant.LIVE_GUANZAN, true);
                    if (!isClickOne && !isClickTwo) {
                        if (listener != null) {
                            listener.onNeverClick();
                        }
                    }

                }

            }
        });

        liveUseResurrectionDialogHandler = new LiveUseResurrectionDialogHandler(this);
        // Schedules the automatic dismiss 5000 ms later; both buttons and onDetachedFromWindow
        // remove this message.
        liveUseResurrectionDialogHandler.sendEmptyMessageDelayed(WHAT_RESULT_LIVEUSERESURRECTION, 5000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                isClickOne = true;
                if (listener != null) {
                    // The flag is stored here only when a listener exists; the dismiss listener
                    // stores it again once the dialog closes.
                    PrefsCache.getInstance().putBoolean(Constant.LIVE_GUANZAN, true);
                    listener.onClickCancel();
                }
                if (liveUseResurrectionDialogHandler != null) {
                    liveUseResurrectionDialogHandler.removeMessages(WHAT_RESULT_LIVEUSERESURRECTION);
                }

                break;
            case R.id.dialog_use_kown:
                isClickTwo = true;
                // Disabled before the callback so a second tap cannot call onClickUseCard again;
                // without a listener the method returns early and the dialog stays open.
                dialog_use_kown.setClickable(false);
                dialog_use_kown.setEnabled(false);
                if (liveUseResurrectionDialogHandler != null) {
                    liveUseResurrectionDialogHandler.removeMessages(WHAT_RESULT_LIVEUSERESURRECTION);
                }
                if (listener == null) {
                    return;
                }
                listener.onClickUseCard();
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending timeout so it cannot call dismiss after the window is gone.
        if (liveUseResurrectionDialogHandler != null) {
            liveUseResurrectionDialogHandler.removeMessages(WHAT_RESULT_LIVEUSERESURRECTION);
        }
    }

    private LiveUseResurrectionDialogHandler liveUseResurrectionDialogHandler;

    public interface onClickListener {
        void onClickCancel();

        void onClickUseCard();

        void onNeverClick();
    }

    /**
     * Non-static inner class, so dismiss in handleMessage closes the enclosing dialog; any message
     * it receives triggers that dismiss.
     */
    private class LiveUseResurrectionDialogHandler extends Handler {
        private WeakReference<LiveUseResurrectionDialog> liveAnswerViewWeakReference;

        public LiveUseResurrectionDialogHandler(LiveUseResurrectionDialog liveAnswerViewIn) {
            liveAnswerViewWeakReference = new WeakReference<>(liveAnswerViewIn);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    }

    /**
     * Message code shared by the delayed send and every removeMessages call.
     */
    private int WHAT_RESULT_LIVEUSERESURRECTION = 109;
    private Context context;
    private String last_type;
    private boolean isClickOne = false;
    private boolean isClickTwo = false;
}
