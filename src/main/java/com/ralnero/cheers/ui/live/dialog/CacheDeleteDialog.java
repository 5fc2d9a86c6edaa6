/*
 * Asks the user to confirm deleting a cached file and shows the file name in corner brackets as
 * the title. The choice goes back to the caller through onClickListener. Both buttons route to
 * onClick, which calls the matching callback and then dismisses the dialog.
 */
package com.ralnero.cheers.ui.live.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseDialog;

public class CacheDeleteDialog extends BaseDialog implements View.OnClickListener {

    private  Context context;
    private  onClickListener listener;

    public interface onClickListener {
        void onClickDelete();
        void onClickCancel();
    }

    public CacheDeleteDialog(Context context, String fileName, onClickListener listener) {
        super(context, R.layout.cache_delete_dialog);
        this.listener = listener;
        this.context = context;
        
        final Window window = getWindow();
        window.setWindowAnimations(R.style.AppDialogTheme);
        TextView tv = findViewById(R.id.id_tv_title);
        // A null or empty name leaves the title blank instead of showing bare brackets; "a.mp4"
        // becomes 「a.mp4」.
        tv.setText(TextUtils.isEmpty(fileName) ? "" : "「" + fileName + "」");

        findViewById(R.id.dialog_delete).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_delete:
                // With no listener set, a tap on either button returns before dismiss, so the
                // dialog stays open.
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

        dismiss();
    }
}
