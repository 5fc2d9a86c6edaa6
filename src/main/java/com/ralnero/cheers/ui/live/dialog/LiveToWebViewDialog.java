/*
 * Two-button confirmation dialog built on BaseDialog with its own layout: the cancel button just
 * closes it, while the other button calls the caller's onClickYao and then closes it.
 */
package com.ralnero.cheers.ui.live.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseDialog;

//直播间 是否去兑换界面
public class LiveToWebViewDialog extends BaseDialog implements View.OnClickListener {
    private final Button dialog_cancel;
    private final Button id_bu_yaoqing;
    private onClickListener listener;

    public LiveToWebViewDialog(Context context, final onClickListener listener) {
        super(context, R.layout.live_to_webview_dialog);
        this.listener = listener;
        this.context = context;
        this.getWindow().setWindowAnimations(R.style.AppDialogTheme);
        dialog_cancel = findViewById(R.id.dialog_cancel);
        id_bu_yaoqing = findViewById(R.id.id_bu_yaoqing);
        dialog_cancel.setOnClickListener(this);

        id_bu_yaoqing.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.id_bu_yaoqing:
                // With no listener this button does nothing and the dialog stays open;
                // onClickCancel is not called anywhere in this class.
                if (listener == null) {
                    return;
                }
                listener.onClickYao();
                dismiss();
                break;
        }
    }

    public interface onClickListener {
        void onClickYao();

        void onClickCancel();
    }

    private Context context;
}
