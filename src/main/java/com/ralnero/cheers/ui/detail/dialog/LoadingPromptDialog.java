/*
 * Wraps a CheersProgressBar in a dialog with a transparent background, starting the bar's
 * animation before the dialog is shown and stopping it before the dialog is dismissed.
 */
package com.ralnero.cheers.ui.detail.dialog;

import android.content.Context;
import android.graphics.Color;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseDialog;
import com.ralnero.cheers.view.CheersProgressBar;

/**
 * A Dialog implementation for showing loading.
 */
public class LoadingPromptDialog extends BaseDialog {

    /**
     * Field initializers run after the BaseDialog constructor returns, so the layout passed to
     * super is already in place when this lookup runs.
     */
    private final CheersProgressBar mProBar = (CheersProgressBar)findViewById(R.id.category_progress);


    public LoadingPromptDialog(Context context) {
        super(context, R.layout.loading_dialog);
        mProBar.setBackgroundColor(Color.parseColor("#00000000"));
    }

    @Override
    public void dismiss() {
        mProBar.hide();
        super.dismiss();
    }

    public void setLoadingText(String text) {
    }

    @Override
    public void show() {
        mProBar.show();
        super.show();
    }
}
