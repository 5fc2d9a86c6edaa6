package com.ralnero.cheers.activity;

import android.content.DialogInterface;

/**
 * "Unbind" in the question shown when the account type is already bound: unbinds the account of
 * that type first (the id the screen was started with, or the one last sent to bind); the user may
 * then bind again.
 */
class UnbindConfirmListener implements DialogInterface.OnClickListener {

    private final BindAccountActivity activity;

    UnbindConfirmListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String type = activity.currentType;
        String account;
        if ("1".equals(type)) {
            account = activity.wechatId;
        } else if ("2".equals(type)) {
            account = activity.weiboId;
        } else if ("3".equals(type)) {
            account = activity.qqId;
        } else {
            account = activity.phone;
        }
        activity.unbindAccount(account, type);
    }
}
