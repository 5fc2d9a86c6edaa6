package com.ralnero.cheers.activity;

import android.content.DialogInterface;

/**
 * "Cancel" in the unbind question: the bind did not take, so the box is unchecked again.
 */
class UnbindCancelListener implements DialogInterface.OnClickListener {

    private final BindAccountActivity activity;

    UnbindCancelListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.currentCheckBox != null) {
            activity.setCheckedSilently(activity.currentCheckBox, !activity.currentCheckBox.isChecked());
        }
    }
}
