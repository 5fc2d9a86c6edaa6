package com.ralnero.cheers.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;

import com.ralnero.cheers.R;
import com.ralnero.cheers.dialog.ConfirmDialog;

/**
 * The "new version" question of the older version: update opens the download page; unless the
 * update is a must, the user may go on without it. Also the message style of the unbind question.
 */
public class UpdateChecker {

    /**
     * Typeface style of the unbind question's message.
     */
    public static final int UNBIND_MESSAGE_STYLE = Typeface.BOLD;

    private static ConfirmDialog dialog;

    public static void show(final Context context, final String updateUrl, boolean mustUpdate,
                            DialogInterface.OnClickListener laterListener) {
        dismiss();
        dialog = new ConfirmDialog(context);
        dialog.setTitle(R.string.oldcore_update_title);
        dialog.setMessage(R.string.oldcore_update_message);
        dialog.setCancelable(!mustUpdate);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(R.string.oldcore_update_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
            }
        });
        if (!mustUpdate) {
            dialog.setNegativeButton(R.string.oldcore_update_later, laterListener);
        }
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
