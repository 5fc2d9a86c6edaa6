/*
 * Shows a dialog built from the dialog_appointment layout, with its window stretched to the full
 * width of the default display and its title taken from the constructor argument. The constructor
 * sizes the window after setContentView and then calls initViews. The close icon is the only view
 * wired to onClick, where a tap dismisses the dialog.
 */
package com.ralnero.cheers.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnero.cheers.R;

public class AppointmentDialog extends Dialog implements View.OnClickListener {
    private TextView mTitleTv;
    private ImageView mCloseIv;
    private Context mContext;
    private String mTitle;
    public AppointmentDialog(Context context, String title) {
        super(context, R.style.AppDialogTheme);
        mContext = context;
        mTitle = title;
        setContentView(R.layout.dialog_appointment);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        // Only the width changes; the height and gravity stay as they already are.
        layoutParams.width = d.getWidth();
        dialogWindow.setAttributes(layoutParams);
        initViews();
    }

    /**
     * Must run after setContentView, because findViewById looks up views in the inflated layout.
     */
    private void initViews() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleTv.setText(TextUtils.isEmpty(mTitle) ? "" : mTitle);
        mCloseIv = (ImageView) findViewById(R.id.close_iv);
        mCloseIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.close_iv) {
            dismiss();
        }
    }

}
