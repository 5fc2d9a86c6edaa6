/*
 * Shows one loading dialog at a time from a static field: each show dismisses the previous dialog
 * before creating a new one.
 */
package com.ralnero.cheers.utils;

import android.app.Activity;
import android.content.Context;

import com.ralnero.cheers.ui.detail.dialog.LoadingPromptDialog;

/**
 * 全局的加载提示框，同一时间只显示一个
 */
public class PromptUtils {

    private static LoadingPromptDialog sProgressDialog;

    public static void showProgressDialog(Context context, String message) {
        showProgressDialog(context, message, true);
    }

    public static void showProgressDialog(Context context, String message, boolean cancelable) {
        // A null context or a finishing activity shows nothing, since the dialog needs that
        // activity's window.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dismissProgressDialog();
        sProgressDialog = new LoadingPromptDialog(context);
        sProgressDialog.setLoadingText(message);
        sProgressDialog.setCancelable(cancelable);
        // Touching outside never closes it; the back key closes it only when cancelable.
        sProgressDialog.setCanceledOnTouchOutside(false);
        sProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (sProgressDialog != null) {
            if (sProgressDialog.isShowing()) {
                sProgressDialog.dismiss();
            }
            // Cleared even when not showing, so the old dialog and its context are no longer held.
            sProgressDialog = null;
        }
    }
}
