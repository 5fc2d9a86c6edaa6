/*
 * Confirmation dialog that shows a bracketed title and passes a tap on its delete or cancel button
 * to the listener, then dismisses itself.
 */
package com.ralnero.cheers.ui.live.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseDialog;

public class LiveInstructionDialog extends BaseDialog implements View.OnClickListener{
    private onClickListener listener;
    private Context context;

    public LiveInstructionDialog(Context context, String title, onClickListener listener) {
        super(context, R.layout.live_instuction_dialog);
        this.listener = listener;
        this.context = context;

        getWindow().setWindowAnimations(R.style.AppDialogTheme);
        ((TextView)findViewById(R.id.id_tv_title)).setText(TextUtils.isEmpty(title) ? "" : "「" + title + "」");
        findViewById(R.id.dialog_delete).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_delete:
                // Returning here skips dismiss, so with no listener both buttons leave the dialog
                // open.
                if (listener == null) {
                    return;
                }
                listener.onClickDelete();
                break;

            case R.id.dialog_cancel:
                if (listener == null) {
                    return;
                }
                listener.onClickCancel();

                break;

            default:
                return;
        }

        // Reached only after onClickDelete or onClickCancel has run, because the default case
        // returns first.
        this.dismiss();
    }

    public interface onClickListener {
        void onClickDelete();
        void onClickCancel();
    }
}
