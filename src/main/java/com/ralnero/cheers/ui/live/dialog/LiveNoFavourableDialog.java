/*
 * Dialog with a cancel button and an invite button, each of which records LIVE_GUANZAN as true in
 * PrefsCache and then dismisses the dialog. The invite button also calls onClickYao between the
 * write and the dismiss. A dismiss listener writes the same flag again on every close.
 */
package com.ralnero.cheers.ui.live.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseDialog;
import com.ralnero.cheers.utils.Constant;

public class LiveNoFavourableDialog extends BaseDialog implements View.OnClickListener{
    private onClickListener listener;
    private Context context;
    private final Button dialog_cancel;
    private final Button id_bu_yaoqing;

    public LiveNoFavourableDialog(Context context, onClickListener listener) {
        super(context, R.layout.live_no_favourable_dialog);
        this.listener = listener;
        this.context = context;

        getWindow().setWindowAnimations(R.style.AppDialogTheme);
        dialog_cancel = (Button) findViewById(R.id.dialog_cancel);
        id_bu_yaoqing = (Button) findViewById(R.id.id_bu_yaoqing);
        dialog_cancel.setOnClickListener(this);
        id_bu_yaoqing.setOnClickListener(this);

        // Every dismissal, including ones not started by a button here, passes LIVE_GUANZAN and
        // true to PrefsCache.putBoolean. So the flag is set however the dialog closes.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PrefsCache.getInstance()
                        .putBoolean(Constant.LIVE_GUANZAN, true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                // Cancel needs no listener and calls none; it only stores the flag before falling
                // through to dismiss.
                PrefsCache.getInstance().putBoolean(Constant.LIVE_GUANZAN, true);
                break;
            case R.id.id_bu_yaoqing:
                // With no listener, an invite tap returns before the flag write and the dismiss,
                // so the dialog stays open.
                if (listener == null) {
                    return;
                }
                PrefsCache.getInstance().putBoolean(Constant.LIVE_GUANZAN, true);
                // The flag is stored before the callback runs, so it is already set by the time
                // the listener acts.
                listener.onClickYao();
                break;
            default:
                return;
        }

        // Dismissing also fires the dismiss listener set in the constructor, so each button path
        // writes the same true value twice.
        this.dismiss();
    }

    public interface onClickListener {
        void onClickYao();
        void onClickCancel();
    }
}
