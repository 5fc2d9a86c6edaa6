/*
 * Dialog with a single button whose tap finishes the hosting activity.
 */
package com.ralnero.cheers.ui.live.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseDialog;
import com.ralnero.cheers.ui.live.activity.LiveActivity;

public class LiveNetDialog extends BaseDialog implements View.OnClickListener{
    private onClickListener listener;
    private Context context;
    private Button id_bu;

    public LiveNetDialog(Context context, onClickListener listener) {
        super(context, R.layout.live_net_dialog);
        this.listener = listener;
        this.context = context;

        getWindow().setWindowAnimations(R.style.AppDialogTheme);
        id_bu = (Button) findViewById(R.id.id_bu);
        id_bu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_bu:
                ((LiveActivity)context).finish();
                break;

        }
    }

    public interface onClickListener {
        void onClickDelete();
        void onClickCancel();
    }
}
